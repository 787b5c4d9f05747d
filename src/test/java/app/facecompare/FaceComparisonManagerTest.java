/*
 * Exercises the face-comparison manager singleton by feeding result codes to handleResultCode and
 * reading its fields. Codes "7" and "8" each raise a separate frame-pending flag without recording
 * an inspection. Code "99" records one inspection with result type "02". resetAll empties the
 * inspection list and sets the comparison counter back to 1.
 */
package app.facecompare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.garnonia.base.bean.Command;
import com.garnonia.base.utils.CommonConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Remote face comparison: each tick asks one party for a frame or records that none came. */
@RunWith(RobolectricTestRunner.class)
public class FaceComparisonManagerTest {

    @Test
    public void aTickRequestsTheRolesFrameOrRecordsNoFace() {
        CommonConstants.AICHECK = "1111111111111";
        // Clearing the static instance makes getInstance build a new manager after the flag string
        // above is set, instead of returning one left over from another test.
        FaceComparisonManager.instance = null;
        FaceComparisonManager manager = FaceComparisonManager.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(manager.enabled);
        manager.resetAll();
        Command command = new Command();

        manager.handleResultCode("7", command);
        assertTrue(manager.holderFramePending.get());
        assertFalse(manager.insured1FramePending.get());
        manager.handleResultCode("8", command);
        assertTrue(manager.insured1FramePending.get());
        // Asking for frames records no inspection yet.
        assertEquals(0, manager.inspectionList.size());

        // a role without a frame source: the comparison fails as "no face"
        manager.handleResultCode("99", command);
        assertEquals("02", manager.resultsType);
        assertEquals(1, manager.inspectionList.size());
        assertEquals(4, manager.faceComparisonNum);

        // After resetAll the counter is back at 1 and the list is empty.
        manager.resetAll();
        assertEquals(1, manager.faceComparisonNum);
        assertEquals(0, manager.inspectionList.size());
        manager.release();
    }
}
