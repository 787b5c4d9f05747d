package cn.org.bjca.anysign.android.api.plugin.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Stand-in for the BJCA video view's "settings" button (the SDK is not served): opens this app's
 * settings page, where the camera, microphone and storage permissions are granted.
 */
final class SettingsClickListener implements DialogInterface.OnClickListener {
    private final AnysignVideoView view;

    SettingsClickListener(AnysignVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", view.getContext().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
        dialog.dismiss();
    }
}
