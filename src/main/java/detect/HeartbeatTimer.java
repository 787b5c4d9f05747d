package detect;

import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sends a heartbeat HTTP request on a fixed schedule: start hands pollTask to a Timer that runs it
 * at once and then every intervalMillis, and each run calls requestHeartbeat on the timer thread.
 * stop cancels both the Timer and the task, and a cancelled Timer or task cannot be scheduled
 * again, so start after stop, or a second start, throws IllegalStateException.
 */
public class HeartbeatTimer {

    public static PatchChange $redirect;

    public long intervalMillis;
    public Timer timer;

    public TimerTask pollTask = new TimerTask() {

        public static PatchChange $redirect;

        @Override
        public void run() {
            if (PatchDispatcher.proxy(new Object[0], this, $redirect, false, 2463, new Class[0], void.class).isSupport) {
                return;
            }

            requestHeartbeat();
        }
    };

    public HeartbeatTimer(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        // timer is always null at this point, so every instance creates its own Timer thread when
        // constructed.
        if (timer == null)
            timer = new Timer();
    }

    public void start() {
        if (PatchDispatcher.proxy(new Object[0], this, $redirect, false, 2459, new Class[0], void.class).isSupport) {
            return;
        }

        // intervalMillis must be positive, otherwise Timer.schedule throws
        // IllegalArgumentException.
        timer.schedule(pollTask, 0, intervalMillis);
    }

    public void stop() {
        if (PatchDispatcher.proxy(new Object[0], this, $redirect, false, 2460, new Class[0], void.class).isSupport) {
            return;
        }

        if (timer != null) {
            timer.cancel();
            if (pollTask != null) {
                pollTask.cancel();
            }
        }
    }

    public final void requestHeartbeat() {
        if (PatchDispatcher.proxy(new Object[0], this, $redirect, false, 2461, new Class[0], void.class).isSupport) {
            return;
        }

        // Request "2" is looked up afresh on each tick and sent with no parameters; if none is
        // registered the tick does nothing.
        ICommonHttpRequest httpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("2");
        if (httpRequest != null)
            httpRequest.startHttpRequest(null);
    }

}
