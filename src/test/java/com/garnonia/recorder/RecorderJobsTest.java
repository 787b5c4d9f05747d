/*
 * Drives four SDK jobs under Robolectric with no server: the AI quality detail with and without
 * data, the video player, and config lookup across organisation and employee maps. The fragment
 * tests go through show, which hosts a fragment in a bare FragmentActivity and returns its view.
 * The other two tests build their activity or util directly from plain inputs.
 */
package com.garnonia.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garnonia.recorder.activity.PaRecoredExoPlayerVideoActivity;
import com.garnonia.recorder.bean.AiAudioResultItem;
import com.garnonia.recorder.bean.PaRecordedConfigInfo;
import com.garnonia.recorder.fragment.DrAiQualityFragment;
import com.garnonia.recorder.util.ConfigInfoDetailUtil;
import com.garnonia.sdkbuilder.R;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Map;

/** Jobs of the double-recording SDK. */
@RunWith(RobolectricTestRunner.class)
public class RecorderJobsTest {

    private static View show(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the add synchronously, so the fragment has its view by the time getView
        // is read on the next line; after a plain commit it could still be null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void aiQualityDetailHidesUncheckedSections() {
        ArrayList<AiAudioResultItem> audio = new ArrayList<>();
        audio.add(new AiAudioResultItem("告知", "03", "", ""));
        audio.add(new AiAudioResultItem("确认", "01", "", ""));
        // Two audio items are passed, so the node list below should hold exactly two rows.
        View root = show(DrAiQualityFragment.getInstance(false, "01", "01", "03", audio));
        assertEquals("质检通过", ((TextView) root.findViewById(R.id.ai_quality_res)).getText().toString());
        // the applicant was not checked ("03"): its section and the line under it go
        assertEquals(View.GONE, root.findViewById(R.id.app_res).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.app_sep_line).getVisibility());
        // Only the employee's separator stays, so the hiding is limited to the section with the
        // "03" code.
        assertEquals(View.VISIBLE, root.findViewById(R.id.emp_sep_line).getVisibility());
        assertEquals(2, ((ListView) root.findViewById(R.id.nodeNames)).getAdapter().getCount());
    }

    @Test
    public void aiQualityDetailWithoutDataSaysSo() {
        // With every data argument null, the no-data view replaces the whole result block instead
        // of an empty result being shown.
        View root = show(DrAiQualityFragment.getInstance(true, null, null, null, null));
        assertEquals(View.VISIBLE, root.findViewById(R.id.dr_history_nodata).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.dr_ai_result).getVisibility());
    }

    @Test
    public void videoPlaysUntilBack() {
        Intent intent = new Intent().putExtra("videoPath", "file:///sdcard/AD1.mp4");
        ActivityController<PaRecoredExoPlayerVideoActivity> c =
                Robolectric.buildActivity(PaRecoredExoPlayerVideoActivity.class, intent).setup();
        PlayerView view = c.get().findViewById(R.id.playerView);
        // The test checks only that a player is attached and set to play when ready, not that the
        // file is read.
        assertNotNull(view.getPlayer());
        assertTrue(view.getPlayer().getPlayWhenReady());
        // After the back view calls finish, isFinishing is already true, so no lifecycle step has
        // to follow.
        c.get().findViewById(R.id.back).performClick();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void employeeConfigWinsOverOrganisation() {
        PaRecordedConfigInfo info = new PaRecordedConfigInfo();
        info.setOrgConfigInfo(Map.of("nextForcePassCommand", "1", "a", "org"));
        info.setEmpConfigInfo(Map.of("a", "emp", "b", ""));
        ConfigInfoDetailUtil util = ConfigInfoDetailUtil.getInstance();
        // "nextForcePassCommand" exists only in the organisation map, so its value "1" comes back.
        assertEquals("1", util.getSingleConfigString("nextForcePassCommand", "0", info));
        // Key "a" is in both maps, and the employee's "emp" is returned over "org".
        assertEquals("emp", util.getSingleConfigString("a", "0", info));
        // Key "b" is empty for the employee and absent for the organisation, so the default "0"
        // comes back rather than the empty string.
        assertEquals("0", util.getSingleConfigString("b", "0", info));
        // A null info gives the default instead of an exception.
        assertEquals("0", util.getSingleConfigString("x", "0", null));
    }
}
