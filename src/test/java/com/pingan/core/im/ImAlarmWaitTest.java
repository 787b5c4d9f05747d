/*
 * Checks that a wait requested through AlarmWaitUtil schedules an alarm and stays blocked until
 * that alarm's PendingIntent is sent. The wait runs on its own thread because waitLock blocks its
 * caller for up to 30 seconds. The test finds the alarm through Robolectric's AlarmManager shadow,
 * fires it and expects the thread to finish.
 */
package com.pingan.core.im;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.pingan.core.im.utils.AlarmWaitUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Job: the alarm wake-up receiver: a wait on the IM's socket work ends when its alarm goes off. */
@RunWith(RobolectricTestRunner.class)
public class ImAlarmWaitTest {

    @Test
    public void waitEndsWhenItsAlarmFires() throws Exception {
        ImTestSupport.freshIm();
        Application app = RuntimeEnvironment.getApplication();
        AlarmWaitUtil.init(app);
        Thread waiter = new Thread(() -> AlarmWaitUtil.requestWait(AlarmWaitUtil.WAIT_TYPE_PING_NEXT).waitLock(30000));
        waiter.start();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        // Polls up to 100 times at 20 ms, about 2 seconds, because the waiter thread schedules the
        // alarm at some point after it starts.
        for (int i = 0; i < 100 && alarm == null; i++) {
            Thread.sleep(20);
            alarm = alarms.peekNextScheduledAlarm();
        }
        assertNotNull(alarm);
        waiter.join(200);
        // A 200 ms join that leaves the thread alive shows the wait does not end before the alarm.
        assertTrue(waiter.isAlive());

        // Sending the alarm's PendingIntent and idling the main looper delivers it, which must
        // release the wait well before its 30-second limit.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        waiter.join(2000);
        assertFalse(waiter.isAlive());
    }
}
