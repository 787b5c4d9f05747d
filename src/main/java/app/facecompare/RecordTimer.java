/*
 * Process-wide recording clock. start schedules a java.util.Timer task that ticks once a second,
 * advancing both an hours:minutes:seconds display and a running total of elapsed seconds, and
 * passes both to the listener. pause cancels the timer but keeps the counts, so a later start
 * resumes from them; release also discards the instance. Ticks and the public accessors
 * synchronize on the instance.
 */
package app.facecompare;

import com.garnonia.base.utils.TimeUtil;

import java.util.Timer;
import java.util.TimerTask;

import app.face.listener.TimeListener;

/**
 * 录制中计时器
 */
public class RecordTimer {
    public static RecordTimer instance;

    public Timer timer;

    public TimerTask timerTask;

    public int seconds;

    public int minutes;

    public int hours;

    public boolean running;

    /**
     * 已记录时长（秒）
     */
    public long elapsedSeconds;

    public String timeText = "00:00:00";

    public TimeListener listener;

    public static RecordTimer getInstance() {
        if (instance == null) {
            instance = new RecordTimer();
        }
        return instance;
    }

    public synchronized void start() {
        running = true;
        // A cancelled Timer cannot be reused, so each start makes a new one.
        timer = new Timer();
        // Steps back one because the task first runs with zero delay, so the first tick reports the
        // current count (0 on a fresh start).
        seconds = Math.max(seconds, 0) - 1;
        elapsedSeconds = Math.max(elapsedSeconds, 0) - 1;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (RecordTimer.this) {
                    seconds++;
                    elapsedSeconds++;
                    updateTime();
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    public synchronized void pause() {
        if (running) {
            running = false;
            timer.cancel();
            timerTask.cancel();
        }
    }

    public void release() {
        pause();
        timer = null;
        timerTask = null;
        listener = null;
        timeText = "00:00:00";
        // Cleared so the next getInstance builds a fresh timer with zero counts.
        instance = null;
    }

    public synchronized String getTimeText() {
        return timeText + "";
    }

    public synchronized long getElapsedSeconds() {
        return elapsedSeconds;
    }

    public synchronized void resetTime() {
        timeText = "00:00:00";
        // Set to -1 so the next tick shows 00:00:00; elapsedSeconds is not reset here.
        seconds = -1;
        minutes = 0;
        hours = 0;
    }

    public final void updateTime() {
        if (running) {
            // Rollover at 60: after seconds 59 the next tick makes 60, which becomes 0 with
            // minutes plus one; minutes at 60 likewise carry into hours.
            if (seconds == 60) {
                seconds = 0;
                minutes++;
                if (minutes == 60) {
                    minutes = 0;
                    hours++;
                }
            }
            timeText = TimeUtil.getRecordTime(seconds, minutes, hours);
            if (null != listener) {
                listener.onTime(timeText, elapsedSeconds);
            }
        } else {
            timeText = "00:00:00";
        }
    }

    public void setListener(TimeListener listener) {
        this.listener = listener;
    }
}
