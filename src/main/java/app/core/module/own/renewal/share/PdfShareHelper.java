/*
 * Hands a local PDF to another app by wrapping it in a content Uri and opening a chooser for an
 * ACTION_SEND intent.
 */
package app.core.module.own.renewal.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** Shares a downloaded policy PDF through the system share sheet. */
public class PdfShareHelper {

    public static void shareFile(Activity activity, File file) {
        // The authority is the package name plus ".fileprovider"; it must match a provider in the
        // manifest whose paths cover the file, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content Uri, which it could not open without this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享保单"));
    }
}
