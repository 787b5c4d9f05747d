/*
 * Drives the name card and medal picker screens against the test server's OwnEndpoints. setUp
 * signs the agent in and stores a U1001 profile that has earned only medal "2". Each test starts a
 * screen, polls with runUntil until the server has answered, then checks the stored profile the
 * server updated.
 */
package com.zalberex.fibp.own;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.Phone;
import com.zalberex.fibp.R;
import com.zalberex.fibp.own.person_card.MedalSelectActivity;
import com.zalberex.fibp.own.person_card.PersonCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import server.OwnEndpoints;

/** The name card (/own/person_card/preview) and its medal picker (/own/person_card/edite_medal). */
@RunWith(RobolectricTestRunner.class)
public class PersonCardTest {
    /**
     * The same object the server reads and writes, so the assertions see each save directly.
     */
    OwnEndpoints.Profile profile;

    @Before
    public void setUp() throws Exception {
        OwnSupport.signIn();
        profile = new OwnEndpoints.Profile();
        profile.userId = "U1001";
        profile.userName = "代理人8000";
        profile.mobileNo = OwnSupport.MOBILE;
        // Only medal "2" is earned, so only the second picker row should offer a box.
        profile.medalsEarned.add("2");
        OwnEndpoints.profiles.put("U1001", profile);
    }

    @Test
    public void aSwitchTurnedOffIsKeptOnTheCard() throws Exception {
        PersonCardActivity card = OwnSupport.start(PersonCardActivity.class, null);
        // personCard turns non-null once the card has loaded from the server.
        OwnSupport.runUntil(() -> card.personCard != null);
        assertEquals("代理人8000", card.mTvNamePersonCard.getText().toString());
        // Tapping this switch saves productSwitch as 0, while advisorySwitch stays 1, so only the
        // tapped switch changes.
        card.mSwitchCompatQ3.performClick();
        OwnSupport.runUntil(() -> profile.productSwitch == 0);
        assertEquals(1, profile.advisorySwitch);
    }

    @Test
    public void aQuickSecondTapLeavesTheSwitchAsSaved() throws Exception {
        PersonCardActivity card = OwnSupport.start(PersonCardActivity.class, null);
        OwnSupport.runUntil(() -> card.personCard != null);
        card.mSwitchCompatQ3.performClick(); // off, saved
        card.mSwitchCompatQ3.performClick(); // at once again: not taken
        OwnSupport.runUntil(() -> profile.productSwitch == 0);
        // The second tap is ignored, so the switch still shows the saved off state.
        assertFalse(card.mSwitchCompatQ3.isChecked());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")   // a phone's screen
    public void onlyEarnedMedalsCanBeShown() throws Exception {
        MedalSelectActivity picker = OwnSupport.start(MedalSelectActivity.class, null);
        RecyclerView list = picker.adapter.recyclerView;
        OwnSupport.runUntil(() -> list.getChildCount() == 3);
        assertFalse(list.getChildAt(0).findViewById(R.id.cb_isshown).isShown()); // not earned: no box to tap
        // Taps the box of the second row, the earned medal "2".
        Phone.touch(list.getChildAt(1).findViewById(R.id.cb_isshown), 0);
        Phone.touch(picker.findViewById(R.id.base_right_btn), 0);   // 保存
        // The picker finishes once its save is answered, and only the earned medal is stored as
        // shown.
        OwnSupport.runUntil(picker::isFinishing);
        assertEquals(Arrays.asList("2"), profile.medalsShown);
    }
}
