/*
 * Opens the upgrade prompt through its static newInstance from a plain host activity, then builds
 * the prompt from the Intent that call started, so the tip and resultMsg arrive as Intent data.
 * With resultMsg "Y" and a null tip, the title falls back to the default string, the later button
 * is gone, and back is refused. With "N", the given tip shows and the later button finishes the
 * screen.
 */
package com.garnonia.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.garnonia.recorder.activity.OcftUgUpgradeActivity;
import com.garnonia.sdkbuilder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SDK's upgrade prompt: a forced upgrade ("Y") leaves no way but the upgrade button. */
@RunWith(RobolectricTestRunner.class)
public class RecorderUpgradePromptTest {

    private static OcftUgUpgradeActivity open(String tip, String resultMsg) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OcftUgUpgradeActivity.newInstance(host, tip, resultMsg);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(OcftUgUpgradeActivity.class, started).setup().get();
    }

    @Test
    public void forcedUpgradeHidesLaterAndIgnoresBack() {
        OcftUgUpgradeActivity a = open(null, "Y");
        assertEquals(a.getString(R.string.upgrade_tip_content_ug),
                ((TextView) a.findViewById(R.id.ug_upgrade_title)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.item_right).getVisibility());
        // onKeyDown returns false for back and the activity does not start finishing, so a forced
        // prompt stays open.
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(a.isFinishing());
    }

    @Test
    public void optionalUpgradeCanBeLeftForLater() {
        OcftUgUpgradeActivity a = open("新版本可用", "N");
        assertEquals("新版本可用", ((TextView) a.findViewById(R.id.ug_upgrade_title)).getText().toString());
        a.findViewById(R.id.item_right).performClick();
        assertTrue(a.isFinishing());
    }
}
