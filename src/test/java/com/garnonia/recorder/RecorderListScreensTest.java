/*
 * Presses the task list's floating icons and upload rows at a fixed phone size. Each test starts
 * from the server state and the home activity that RecorderHomeListTest provides. pressIcon finds
 * an icon by its content description, touches it where it is drawn, and returns the intent that
 * the touch started. The tests then check that intent's target, build the person centre from it to
 * read its labels, or switch tabs to inspect an upload row's buttons.
 */
package com.garnonia.recorder;

import static com.zalberex.fibp.login.LoginTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.recorder.activity.PaRecordedHomeActivity;
import com.garnonia.recorder.fragment.PaRecoredStayUploadFragment;
import com.garnonia.sdkbuilder.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The task list's screens at a phone's size, pressed where drawn: its rows, its floating icons and the person centre.
 * (Apart from RecorderHomeListTest: the SDK's network receiver, registered once per process, would no longer reach
 * that class's network test after these.)
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderListScreensTest {

    @Before
    public void server() throws Exception {
        // Reuses RecorderHomeListTest's own setup instance method, so these tests see the same
        // tasks and endpoints.
        new RecorderHomeListTest().server();
    }

    /** The home's floating icon a user finds by its description, pressed where drawn. */
    static Intent pressIcon(PaRecordedHomeActivity home, String description) throws Exception {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The search is by content description rather than text, so icons with no visible label
        // are found. It covers only iv_help and the views under it.
        home.findViewById(R.id.iv_help).findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Exactly one match is required, so a duplicated description fails here instead of
        // pressing whichever match came first.
        assertEquals(1, found.size());
        // A touch is used rather than performClick, so the press lands where the icon is drawn, as
        // the class comment describes.
        com.zalberex.fibp.Phone.touch(found.get(0), 0);
        return nextStarted();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theFloatingHelpIconOpensTheHelp() throws Exception {
        // The intent's component class name identifies which activity the help icon opened.
        assertEquals(com.garnonia.recorder.activity.PaRecordedHelpActivity.class.getName(), pressIcon(RecorderHomeListTest.home(), "帮助").getComponent().getClassName());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void thePersonCentreLabelsItsValues() throws Exception {
        Intent started = pressIcon(RecorderHomeListTest.home(), "个人中心");
        // The person centre is built from the very intent the icon started, so it gets whatever
        // extras the home put in. The decor view covers every drawn text.
        View page = Robolectric.buildActivity(com.garnonia.recorder.activity.PaPersonCenterActivity.class, started).setup().get().getWindow().getDecorView();
        String shown = RecorderHomeListTest.shown(page);
        for (String label : new String[]{"姓名", "手机号", "工号", "机构代码", "版本号"}) {
            // Passing shown as the message prints the whole page text when a label is absent.
            assertTrue(shown, shown.contains(label + "|"));
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void uploadRowsOfferRerecordingWithoutQualityDetails() throws Exception {
        PaRecordedHomeActivity home = RecorderHomeListTest.home();
        // Tab index 2 is touched where drawn, the same way a user would switch to it, before its
        // list is looked up by fragment class.
        com.zalberex.fibp.Phone.touch(((TabLayout) home.findViewById(R.id.tablayout_home)).getTabAt(2).view, 0);
        RecyclerView toUpload = RecorderHomeListTest.list(home, PaRecoredStayUploadFragment.class);
        View row = toUpload.getChildAt(0);
        // isShown also requires every ancestor to be visible, so this checks that the button
        // really appears on screen, not just its own flag.
        assertTrue(row.findViewById(R.id.item_right_btn).isShown());
        assertEquals("重新录制", RecorderHomeListTest.text(toUpload, 0, R.id.item_right_btn));
        // Both quality-failure blocks, old and new, must be hidden on an upload row.
        assertFalse(row.findViewById(R.id.ocft_quality_nopass_body_ll).isShown());
        assertFalse(row.findViewById(R.id.ocft_quality_nopass_body_ll_new).isShown());
    }
}
