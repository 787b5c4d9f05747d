package app.image;

import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/** The "me" page's countdown label: the time left of the current day, ticking each second. */
public class DateUtils {

    public static void startCountDown(final TextView view) {
        if (view == null) {
            return;
        }
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                Calendar end = Calendar.getInstance();
                end.set(Calendar.HOUR_OF_DAY, 23);
                end.set(Calendar.MINUTE, 59);
                end.set(Calendar.SECOND, 59);
                long left = Math.max(0, (end.getTimeInMillis() - System.currentTimeMillis()) / 1000);
                view.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
                if (view.isAttachedToWindow()) {
                    view.postDelayed(this, 1000);
                }
            }
        };
        tick.run();
    }
}
