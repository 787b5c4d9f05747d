/*
 * Opens the questions page from MyOrderActivity by routing with a WebViewBean of type 1, the same
 * request OrderDetailsHelpListener makes from the details screen.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import app.router.navigation.Router2;
import com.zalberex.fibp.own.activity.bean.WebViewBean;
import android.view.View;

public class OrderHelpClickListener implements View.OnClickListener {
    public final MyOrderActivity activity;

    public OrderHelpClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the questions-and-answers page.
     */
    @Override
    public void onClick(View v) {
        WebViewBean bean = new WebViewBean();
        bean.setWebViewType(1);
        Router2.getInstance().build("/own/question").withSerializable("WebViewBean", bean).navigate(activity);
    }
}
