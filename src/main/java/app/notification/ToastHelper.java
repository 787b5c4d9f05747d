/*
 * Shows one shared banner popup at the top of the first tracked activity's window. Tapping it
 * opens the web details page for the given URL and reports a click event. A handler message hides
 * it three seconds after the latest show.
 */
package app.notification;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;

import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;

public class ToastHelper {
    public static PopupWindow popupWindow;

    public static PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public static void showToast(final Context context, final String url) {
        // The popup is built once with the application context and reused by every later call.
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
            Context appContext = context.getApplicationContext();
            LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.header_toast, new LinearLayout(appContext));
            popupWindow.setContentView(popupView);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.PopupTopAnim);
        }
        ActivityTracker tracker = ActivityTracker.getInstance();
        Activity topActivity = tracker.getFirstActivity();
        popupWindow.showAtLocation(topActivity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        // The listener is replaced on every call, so a tap opens the URL from the most recent
        // call.
        popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailsBean detailsBean = new DetailsBean();
                detailsBean.setUrl(url);
                Router2.getInstance().build("/web/details").withSerializable("detailsBean", detailsBean).navigate(context);
                TalkingDataReporter.trackPageEventRemark("", "", "C_20", "消息提醒", "CLICK", "", "消息推送类别");
            }
        });
        // Removing the pending message restarts the timer: a banner shown at 0 s and again at 2 s
        // hides at 5 s.
        dismissHandler.removeMessages(1);
        dismissHandler.sendEmptyMessageDelayed(1, 3000);
    }

    // Hides the popup a few seconds after it was shown
    public static Handler dismissHandler = new Handler() {
        // The no-argument Handler is bound to the looper of the thread that first initializes
        // ToastHelper.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getPopupWindow().dismiss();
        }
    };
}
