/*
 * A clickable text span that, when tapped, opens a web page inside the app by passing a title and
 * URL to the router. It also colors the span's text with a caller-supplied color resource or, if
 * none was given, a default one.
 */
package app.verify;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.own.activity.bean.WebViewBean;

import app.router.navigation.Router2;

public class LinkSpan extends ClickableSpan {

    public String title;
    public String url;
    public Activity activity;

    /**
     * -1 means no custom color was given, and updateDrawState then uses the default color
     * resource. The three-argument constructor leaves it at -1.
     */
    public int colorResId = -1;

    public LinkSpan(String title, String url, Activity activity) {
        super();
        this.title = title;
        this.url = url;
        this.activity = activity;
    }
    public LinkSpan(String title, String url, int colorResId, Activity activity) {
        super();
        this.title = title;
        this.url = url;
        this.colorResId = colorResId;
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // Setting a transparent highlight stops the TextView from painting a colored background
        // behind the span when it is tapped.
        if (widget instanceof TextView) {
            ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
        }
        WebViewBean webViewBean = new WebViewBean();
        webViewBean.setWebViewType(2);
        webViewBean.setTitleName(title);
        webViewBean.setUrl(url);

        // The bean is sent to the "/own/question" route as a serializable extra under the key
        // "WebViewBean", and the stored activity is the context used for navigation.
        Router2.getInstance().build("/own/question").withSerializable("WebViewBean", webViewBean).navigate(activity);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's default link color and underline are never
        // applied; only the text color is set.
        ds.setColor(androidx.core.content.ContextCompat.getColor(activity, colorResId == -1 ? com.zalberex.fibp.R.color.color_e63137 : colorResId));
    }
}
