/*
 * Sets build numbers on ReactManager.INSTANCE and checks isAfterBuildNo, which answers false when
 * no build number is set and false for an equal one. INSTANCE keeps its value between tests, so
 * the test first clears it. With "1.9" set, "1.10" is not earlier, showing that parts compare as
 * numbers; a string comparison would put "1.9" after "1.10".
 */
package com.zalberex.fibp.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bundle version the JS side reports decides which features the native screens offer. */
@RunWith(RobolectricTestRunner.class)
public class ReactManagerTest {
    @Test
    public void buildNumbersCompareByParts() {
        ReactManager manager = ReactManager.INSTANCE;
        manager.setBuildNo(null);
        assertFalse(manager.isAfterBuildNo("1.67.0"));
        manager.setBuildNo("1.70.2");
        assertEquals("1.70.2", manager.getBuildNo());
        assertTrue(manager.isAfterBuildNo("1.67.0"));
        assertFalse(manager.isAfterBuildNo("1.70.2"));
        manager.setBuildNo("1.9");
        assertFalse(manager.isAfterBuildNo("1.10"));
    }
}
