package com.pingan.aicertification.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garnonia.sdkbuilder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The certification prompt: its tip, "left" only closes it, "right" closes it and goes on. */
@RunWith(RobolectricTestRunner.class)
public class CertificationDialogTest {
    private int rights;

    private CertificationDialog show(FragmentActivity host) {
        CertificationDialog dialog = new CertificationDialog("请确认投保人已到场");
        dialog.setOnCompleteListener(new OnCompleteListener() {
            @Override public boolean onRight(DialogInterface d) { rights++; return true; }
            @Override public boolean onLeft(DialogInterface d) { return true; }
        });
        dialog.show(host.getSupportFragmentManager(), "certification");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void rightGoesOnAndLeftOnlyCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CertificationDialog dialog = show(host);
        assertEquals("请确认投保人已到场", ((TextView) dialog.getView().findViewById(R.id.tv_tip)).getText().toString());
        dialog.getView().findViewById(R.id.tv_left).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rights);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("certification"));

        dialog = show(host);
        dialog.getView().findViewById(R.id.tv_right).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rights);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("certification"));
    }
}
