/*
 * Shows the privacy-agreement screen as a dialog-style activity at the route "/dialog/privacy",
 * with a text containing four tappable document titles, a confirm button and a close icon.
 * onCreate builds that text through buildAgreementText. Each title's span forwards taps to an
 * open* method that routes to a page for that document. The confirm button sends the signing
 * request in submitAgreement, which returns RESULT_OK and closes only when the server answers with
 * the success code. The close icon finishes without setting a result, so the caller gets
 * RESULT_CANCELED.
 */
package com.zalberex.fibp.main.privacy;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.own.activity.bean.WebViewBean;

import androidx.core.content.ContextCompat;

import app.search.StringUtils2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.router.navigation.Router2;
import app.api.ApiUrls;

import androidx.collection.ArrayMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/dialog/privacy")
public class PrivacyDialog extends Activity implements View.OnClickListener {


    public TextView privacyText;
    public Button confirmButton;
    public ImageView closeImage;

    /**
     * 自定义点击事件的ClickSpan
     */
    public class ListenerClickSpan extends ClickableSpan implements View.OnClickListener {

        /**
         * Receives each tap that onClick forwards; every caller in this class passes a method
         * reference, so it is non-null here.
         */
        public View.OnClickListener listener;

        public ListenerClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        /**
         * UI改变渲染时需要做的
         *
         * @param textPaint
         */
        @Override
        public void updateDrawState(TextPaint textPaint) {
            //修改文字颜色
            textPaint.setColor(ContextCompat.getColor(PrivacyDialog.this, R.color.color_518FFF));
            //修改文字是否有下划线
            textPaint.setUnderlineText(false);
        }

        /**
         * Clears the TextView highlight before delegating, so the tapped title does not flash the
         * default selection background; widgets that are not TextViews go straight to the
         * listener.
         */
        @Override
        public void onClick(View widget) {
            if (widget instanceof TextView) {
                //去除ClickSpan默认的背景颜色
                ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
            }
            //点击事件会在此回调
            listener.onClick(widget);
        }
    }


    /**
     * The no-title feature is requested before setContentView because window features must be set
     * before content is added.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //标题不可用
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);

        privacyText = findViewById(R.id.tv_dialog_privacy_third);
        confirmButton = findViewById(R.id.btn_dialog_privacy_confirm);
        closeImage = findViewById(R.id.iv_dialog_privacy_close);
        //协议
        SpannableStringBuilder builder = buildAgreementText();
        privacyText.setText(builder);
        // LinkMovementMethod is what routes touches to the ClickableSpans; without it the titles
        // would show in the link color but ignore taps.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        //事件监听
        confirmButton.setOnClickListener(this);
        // Both views share this activity as listener, and onClick tells them apart by view id.
        closeImage.setOnClickListener(this);


    }

    /**
     * Joins a plain lead-in, four linked titles separated by "、" and a closing sentence; each
     * title gets its own ListenerClickSpan bound to a different handler.
     */
    public final SpannableStringBuilder buildAgreementText() {
        //协议长文本
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String text = "请您务必仔细阅读";
        builder.append(text);
        //《客户告知书》
        String customerNoticeBook = "《客户告知书》";
        SpannableString customerNoticeBookSpan = new SpannableString(customerNoticeBook);
        // The span covers exactly the title, from 0 to its length, and SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps the separator appended next from joining the link.
        customerNoticeBookSpan.setSpan(new ListenerClickSpan(this::onCustomerNoticeClick), 0, customerNoticeBook.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(customerNoticeBookSpan);
        builder.append("、");
        //隐私权政策
        String ffgoneLittlePrivacyStrategy = "《示例集团隐私权政策》";
        SpannableString ffgoneLittlePrivacyStrategySpan = new SpannableString(ffgoneLittlePrivacyStrategy);
        ffgoneLittlePrivacyStrategySpan.setSpan(new ListenerClickSpan(this::onPrivacyPolicyClick), 0, ffgoneLittlePrivacyStrategy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(ffgoneLittlePrivacyStrategySpan);
        builder.append("、");

        //《拓展业务功能个人信息处理单独授权补充条款》
        String thinkExtendedPrivacy = "《拓展业务功能个人信息处理单独授权补充条款》";
        SpannableString thinkExtendedPrivacySpan = new SpannableString(thinkExtendedPrivacy);
        thinkExtendedPrivacySpan.setSpan(new ListenerClickSpan(this::onExtensionTermsClick), 0, thinkExtendedPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(thinkExtendedPrivacySpan);
        builder.append("、");
        //《单独授权书》
        String letterOfAttorney = "《单独授权书》";
        SpannableString letterOfAttorneySpan = new SpannableString(letterOfAttorney);
        letterOfAttorneySpan.setSpan(new ListenerClickSpan(this::onPowerOfAttorneyClick), 0, letterOfAttorney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(letterOfAttorneySpan);
        builder.append("，并确保您已全部了解关于您个人信息的收集使用规则。");
        return builder;
    }


    /**
     * These handlers only adapt the View.OnClickListener signature; the tapped view is ignored.
     */
    private void onCustomerNoticeClick(View view) {
        openCustomerNotice();
    }

    /**
     * Three of the documents open through the "/web/details" route with a DetailsBean carrying
     * only the URL.
     */
    public final void openCustomerNotice() {
        DetailsBean detailsBean = new DetailsBean();
        detailsBean.setUrl(ApiUrls.CUSTOMER_NOTICE_URL);
        Router2.getInstance().build("/web/details")//跳转
                .withObject("detailsBean", detailsBean)
                .navigate(this);
    }

    private void onPrivacyPolicyClick(View view) {
        openPrivacyPolicy();
    }

    private void onExtensionTermsClick(View view) {
        openExtensionTerms();
    }

    private void onPowerOfAttorneyClick(View view) {
        openPowerOfAttorney();
    }

    public final void openPowerOfAttorney() {
        DetailsBean detailsBean = new DetailsBean();
        detailsBean.setUrl(ApiUrls.POWER_OF_ATTORNEY_URL);
        Router2.getInstance().build("/web/details")//跳转
                .withObject("detailsBean", detailsBean)
                .navigate(this);
    }


    public final void openExtensionTerms() {
        DetailsBean detailsBean = new DetailsBean();
        detailsBean.setUrl(ApiUrls.EXTENSION_TERMS_URL);
        Router2.getInstance().build("/web/details")//跳转
                .withObject("detailsBean", detailsBean)
                .navigate(this);
    }


    /**
     * Unlike the other three documents, passes a Serializable WebViewBean with type 2 and an
     * explicit title to the "/own/question" route.
     */
    public final void openPrivacyPolicy() {
        WebViewBean bean = new WebViewBean();
        bean.setWebViewType(2);
        bean.setTitleName("示例集团隐私权政策");
        bean.setUrl(ApiUrls.PRIVACY_POLICY_URL);
        Router2.getInstance().build("/own/question")//跳转
                .withSerializable("WebViewBean", bean)
                .navigate(this);
    }

    /**
     * Finishes without setResult, so the caller sees the default cancelled result.
     */
    public final void closeDialog() {
        finish();
    }

    /**
     * 提交同意隐私协议
     */
    public final void submitAgreement() {
        // operateType "1" is the only parameter sent; the reply is parsed as JSON in the callback.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("operateType", "1");
        ApiClient.getInstance().getService()
                .get(ApiUrls.SIGN_AGREEMENT_URL, params, new BaseApiCallback() {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            String code = json.optString("result");
                            // Only the exact code "000000" counts as success; RESULT_OK is set
                            // before finish so the caller can read it.
                            if ("000000".equals(code)) {
                                //发送成功
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                String msg = json.optString("msg");
                                // Falls back to a fixed failure text when the server sends no msg
                                // or an empty one.
                                if (StringUtils2.isEmpty(msg)) {
                                    msg = "签署失败";
                                }
                                Toast.makeText(PrivacyDialog.this, msg, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is only logged, so the dialog stays open and
                            // no message is shown.
                            e.printStackTrace();
                        }
                    }
                });

    }


    @Override
    public void onClick(View v) {
        // Ids other than these two are ignored.
        switch (v.getId()) {
            case R.id.btn_dialog_privacy_confirm://点击确定
                submitAgreement();
                break;
            case R.id.iv_dialog_privacy_close://点击关闭
                closeDialog();
                break;
        }
    }


}
