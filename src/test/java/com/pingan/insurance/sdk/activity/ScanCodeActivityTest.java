/*
 * Robolectric tests build a fresh ScanCodeActivity for each case and call its decode and
 * permission callbacks directly instead of using a camera, then check the returned intent,
 * finishing state and dialog. No state is shared between tests. One test covers Utils.recode
 * alone, and the last fixes a screen size so view positions can be compared.
 */
package com.pingan.insurance.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.garnonia.sdkbuilder.R;
import com.pingan.insurance.sdk.scan.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The SDK's policy-code scan screen: what it hands back, and the refused camera. */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeActivityTest {

    @Test
    public void aScannedCodeGoesBackAsTheScanResult() {
        ScanCodeActivity activity = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.viewfinder_view));
        assertNotNull(activity.findViewById(R.id.preview_view));
        // the camera is asked for when the screen opens
        assertEquals("android.permission.CAMERA", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // handleDecode gets a hand-built Result, with null for its second argument.
        activity.handleDecode(new Result("10086PA2024", null, null, BarcodeFormat.QR_CODE), null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // the decoded text must come back unchanged under the SCAN_RESULT extra.
        assertEquals("10086PA2024", shadowOf(activity).getResultIntent().getStringExtra("SCAN_RESULT"));
    }

    @Test
    public void anEmptyCodeKeepsTheScreenOpen() {
        ScanCodeActivity activity = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        // an empty text is not returned, so the screen keeps scanning instead of finishing.
        activity.handleDecode(new Result("", null, null, BarcodeFormat.QR_CODE), null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRefusedCameraShowsTheDialogWhoseButtonClosesTheScreen() {
        ScanCodeActivity activity = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        // this simulates the system's answer, with CAMERA denied under request code 100.
        activity.onRequestPermissionsResult(100, new String[]{"android.permission.CAMERA"},
                new int[]{PackageManager.PERMISSION_DENIED});
        // getLatestDialog returns the most recently shown dialog, so the denial dialog must be the
        // last one opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // one click on the dialog's ok view must both dismiss it and finish the activity.
        dialog.findViewById(R.id.dr_tv_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gb2312TextReadAsLatin1IsDecodedAgain() throws Exception {
        // GB2312 bytes read as ISO-8859-1 give one char per byte, the misread form recode has to
        // reverse.
        String misread = new String("你好".getBytes("GB2312"), "ISO-8859-1");
        assertEquals("你好", Utils.recode(misread));
        // plain ASCII text must pass through recode unchanged.
        assertEquals("PA-2024", Utils.recode("PA-2024"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theScanPageShowsThePreviewUnderItsTitleBarWhoseBackCloses() throws Exception {
        // the new task's 扫码新建, which starts it, is hidden on both of its host types (NewTaskTwoActivity.setRightView)
        ScanCodeActivity scan = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        android.view.View back = scan.findViewById(R.id.rl_nav_bar_arrow);
        // the fixed qualifiers give a real layout, so top and bottom are measured positions rather
        // than all zero.
        assertTrue(scan.findViewById(R.id.preview_view).getTop() >= back.getBottom());
        assertTrue(scan.findViewById(R.id.button_back).getTop() >= back.getBottom());
        // a touch on the title bar's back view must close the scan screen.
        com.zalberex.fibp.Phone.touch(back, 0);
        assertTrue(scan.isFinishing());
    }
}
