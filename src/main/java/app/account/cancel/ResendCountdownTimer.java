/*
 * Drives a TextView through a countdown. Each tick shows the label with the whole seconds left, in
 * grey and not clickable; when time runs out the plain label returns in white and the view is
 * clickable again. Nothing happens until start is called on the timer.
 */
package app.account.cancel;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.zalberex.fibp.R;

public class ResendCountdownTimer extends CountDownTimer {

    public TextView textView;
    public Context context;
    public ResendCountdownTimer(Context context,long millisInFuture, long countDownInterval,TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.context =context;
    }


    @Override
    public void onFinish() {
        textView.setText("重新发送");
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.setClickable(true);
        textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_show_foucs_bg));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setTextColor(context.getResources().getColor(R.color.color_45000000));
        // Integer division drops the fraction: 59,500 ms left shows as 59s, and anything under
        // 1,000 ms shows as 0s.
        textView.setText("重新发送" + "(" + millisUntilFinished / 1000 + "s" + ")");
        textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_show_gray_bg));
    }
}
