/*
 * Constellation sign-in dialog that shows the points earned and today's date and wires a close
 * icon, five share icons and a card area that opens the activity page. Its cover, name and text
 * views are filled from the IntegralSignFrameBean each time the dialog starts. Sharing renders a
 * SignSharePoster off the dialog window through ScreenshotManager and passes the image to the
 * share result callback. The listener classes reach the dialog through the static share and
 * getBean helpers, and they read the bean field that createContentView assigns.
 */
package app.integral.signin.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.integral.bean.IntegralSignFrameBean;
import com.zalberex.fibp.widget.CMUImageView;

import app.search.StringUtils2;
import app.capture.ScreenshotManager;
import app.ui.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SignPopupDialog extends MessageDialog {
    public String dateText;
    public CMUImageView cover;
    public TextView bookName;
    public TextView content;
    public TextView title;
    public TextView introduction;
    /**
     * Assigned from frameBean in createContentView; onStart, share and the listener classes read
     * it.
     */
    public IntegralSignFrameBean bean;

    public final String integral;
    /**
     * The second constructor context, used for inflation, toasts, navigation and the activity cast
     * in the share callback; it can differ from the context given to the base dialog.
     */
    public final Context context;
    public final ShareOptions callback;
    public final IntegralSignFrameBean frameBean;
    public final SignInDialogs owner;
    public final MessageDialog dialog = this;

    public SignPopupDialog(SignInDialogs owner, Context context, int height, boolean cancelable,
                           IntegralSignFrameBean priceRegulation, Context context2, String integral,
                           ShareOptions callback) {
        super(context, height, cancelable);
        this.owner = owner;
        this.frameBean = priceRegulation;
        this.context = context2;
        this.integral = integral;
        this.callback = callback;
    }

    public static void share(SignPopupDialog popup, String channel) {
        popup.share(channel);
    }

    public static IntegralSignFrameBean getBean(SignPopupDialog popup) {
        return popup.bean;
    }

    @Override
    public View createContentView() {
        bean = frameBean;

        View view = View.inflate(context, R.layout.dialog_signin_popup_constellation, null);

        TextView integralTv = (TextView) view.findViewById(R.id.tv_integral);
        TextView dateTv = (TextView) view.findViewById(R.id.tv_date);
        ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);
        ImageView weixinView = (ImageView) view.findViewById(R.id.iv_weixin);
        ImageView circleView = (ImageView) view.findViewById(R.id.iv_circle);
        ImageView qqView = (ImageView) view.findViewById(R.id.iv_qq);
        ImageView qzoneView = (ImageView) view.findViewById(R.id.iv_qzone);
        ImageView linkView = (ImageView) view.findViewById(R.id.iv_link);
        View clickView = view.findViewById(R.id.view_click_area);

        integralTv.setText(integral);
        Date date = new Date();
        // Locale.US keeps English month names on any device language; the pattern gives day, full
        // month name, a full-width comma and year, kept in dateText so the poster prints the same
        // string.
        SimpleDateFormat format = new SimpleDateFormat("dd MMMM，yyyy", Locale.US);
        String dateString = format.format(date);
        dateText = dateString;
        dateTv.setText(dateString);

        closeView.setOnClickListener(new SignPopupDialog$CloseClickListener(this));
        weixinView.setOnClickListener(new SignPopupDialog$WeChatClickListener(this));
        circleView.setOnClickListener(new SignPopupDialog$WeChatCircleClickListener(this));
        qqView.setOnClickListener(new SignPopupDialog$QqClickListener(this));
        qzoneView.setOnClickListener(new SignPopupDialog$QzoneClickListener(this));
        linkView.setOnClickListener(new SignPopupDialog$LinkClickListener(this));
        clickView.setOnClickListener(new SignPopupDialog$DetailClickListener(this));
        return view;
    }

    /**
     * Called by the close listener; it dismisses only while showing and notifies onShareSuccess
     * whenever the callback is non-null.
     */
    public void dismissAndNotify() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (callback != null) {
            callback.onShareSuccess();
        }
    }

    public final void share(String channel) {
        // The poster takes the dialog's decor view and the bean's fields; its link is the short
        // URL, or the href URL when the short URL is empty.
        SignSharePoster poster = new SignSharePoster((ViewGroup) getWindow().getDecorView(),
                bean.getImageUrl(),
                bean.getContent(),
                bean.getActiveTitle(),
                bean.getActiveIntroduce(),
                dateText,
                bean.getIntroduce(),
                StringUtils2.isEmpty(bean.getShortUrl()) ? bean.getHrefUrl() : bean.getShortUrl());
        // Each call starts its own asynchronous capture, whose result goes to a new callback
        // holding this channel.
        ScreenshotManager.getInstance().captureAsync(poster, new SignPopupDialog$ShareResultCallback(this, channel));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Views are looked up through the decor view and refilled from bean on every start, with
        // the bg_sign_default mipmap passed to the cover's loadImage.
        cover = (CMUImageView) getWindow().getDecorView().findViewById(R.id.iv_cover);
        bookName = (TextView) getWindow().getDecorView().findViewById(R.id.tv_bookname);
        content = (TextView) getWindow().getDecorView().findViewById(R.id.tv_content);
        title = (TextView) getWindow().getDecorView().findViewById(R.id.tv_title);
        introduction = (TextView) getWindow().getDecorView().findViewById(R.id.tv_introduction);
        cover.loadImage(bean.getImageUrl(), true, 16, (Integer) R.mipmap.bg_sign_default, null);
        bookName.setText(bean.getIntroduce());
        content.setText(bean.getContent());
        title.setText(bean.getActiveTitle());
        introduction.setText(bean.getActiveIntroduce());
    }
}
