/*
 * Shows one withdrawal, identified by the applyNo intent extra, together with an ad banner.
 * onCreate seeds the first two step titles and binds the views, then starts two independent
 * requests. loadDetail's WithdrawDetailCallback fills the amounts, status and step view, and
 * loadBanner's DetailBannerCallback fills the ad and its link fields. Views and fields are public
 * because those callbacks and the agreement popup chain write into them directly. Tapping the
 * agreement line opens a ContentPopup; a successful agreement makes SubmitResponseCallback call
 * startClickAnimation and then read scaleAnimation.
 */
package com.zalberex.fibp.own.activity;

import app.search.StringUtils2;
import app.net.ssl.ApiClient;
import app.http.JsonParams;
import app.http.CmuHttpClient;
import app.details.DetailsNavigator;
import app.api.ApiUrls;
import com.zalberex.fibp.track.ScreenTrackEnum;
import androidx.collection.ArrayMap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.widget.stepview.StepView;

import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.ui.MessageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * CMU-ACTIVITY 提现明细详情
 * CMU-ACTIVITY 逻辑：
 * <ol>
 * <li>获取提现详情数据</li>
 * <li>获取广告图片</li>
 * </ol>
 */
@Route(path = "/money/withdrawal/detail")
public class ShowCashDetailsActivity extends CMUBaseActivity
        implements View.OnClickListener, PageSource {
    /**
     * 提现金额
     */
    public TextView txnAmountView;
    /**
     * 到账金额
     */
    public TextView withdrawAmountView;
    /**
     * 税金
     */
    public TextView taxAmountView;
    /**
     * 到账银行
     */
    public TextView bankAccountView;
    /**
     * 提现状态
     */
    public TextView statusView;
    /**
     * 说明
     */
    public TextView remarkView;
    /**
     * 生活服务税
     */
    public TextView lifeTaxView;
    /**
     * 综合服务费
     */
    public TextView synthesizeTaxView;
    /**
     * 展示广告
     */
    public ImageView adImageView;
    /**
     * 跳转地址
     */
    public String hrefUrl;
    /**
     * 跳转标题
     */
    public String title;
    /**
     * 业务类型
     */
    public String infoType;
    /**
     * 跳转的业务id
     */
    public String refId;
    /**
     * 提现流程控件
     */
    public StepView stepView;
    //提现详情id
    public String detailId;
    /**
     * These are parallel lists handed to stepView: the title and time at the same index describe
     * one step.
     */
    public List<String> stepTitles = new ArrayList<>();
    public List<String> stepTimes = new ArrayList<>();
    /**
     * onCreate reads this to show or hide the tax block, and WithdrawDetailCallback reads it to
     * decide whether to fill the tax views.
     */
    public boolean showTaxDetail = false;
    /**
     * SubmitResponseCallback stores the raw body of the agreement reply here.
     */
    public String transferTime;
    /**
     * 自定义弹窗
     */
    public MessageDialog popupWindow;
    /**
     * Set by startClickAnimation so that SubmitResponseCallback can attach its listener to the
     * running animation.
     */
    public ScaleAnimation scaleAnimation;
    public TextView agreementView;
    //是否是从提现过来的
    public boolean fromWithdraw;
    //是否中奖图片(现金)
    public ImageView prizeIcon;

    /**
     * [初始化页面]
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_cash_details);
        setTitleTxt("提现详情");
        // loadDetail sends detailId, and AgreeClickListener sends it as applyNo.
        detailId = getIntent().getStringExtra("applyNo");
        // Both flags default to false when their extra is absent; fromWithdraw makes
        // WithdrawDetailCallback show a fixed status text.
        fromWithdraw = getIntent().getBooleanExtra("fromWithdrawMoney", false);
        showTaxDetail = getIntent().getBooleanExtra("isShow", false);
        // The first two steps always stand; WithdrawDetailCallback adds the final one.
        stepTitles.add("发起提现");
        stepTitles.add("银行处理中");
        // initView must run before the listener is set on agreementView and before either request
        // starts, since every callback writes into the views it binds.
        initView();
        findViewById(R.id.ll_tax_detail).setVisibility(showTaxDetail ? View.VISIBLE : View.GONE);
        agreementView.setOnClickListener(this);
        loadDetail();
        loadBanner();
    }

    /*
       加载banner图片
    */
    public final void loadBanner() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("position", "withdraw_detail");
        ApiClient.getInstance().getApiService().get(ApiUrls.AD_LIST, params, new DetailBannerCallback(this, this));
    }

    /**
     * The withdrawal's amounts, account, status and steps; WithdrawDetailCallback fills them.
     */
    public final void loadDetail() {
        JsonParams params = new JsonParams();
        params.addParam("applyNo", detailId);
        // getApiListener is passed to the handler base; on failure WithdrawDetailCallback also
        // shows a toast.
        CmuHttpClient.postJson(this, ApiUrls.WITHDRAW_INFO, params, new WithdrawDetailCallback(this, getApiListener()));
    }

    /**
     * [初始化控件]
     * @现象描述: NA
     * @用户操作: NA
     * CMU-UI onCreate-view 初始化控件
     */
    public final void initView() {
        txnAmountView = findViewById(R.id.trans_amount);
        withdrawAmountView = findViewById(R.id.withdraw_total);
        taxAmountView = findViewById(R.id.tax);
        bankAccountView = findViewById(R.id.deposit);
        statusView = findViewById(R.id.tv_status);
        stepView = findViewById(R.id.step_view);
        remarkView = findViewById(R.id.remark);
        lifeTaxView = findViewById(R.id.tv_life_server_tax);
        synthesizeTaxView = findViewById(R.id.tv_synthesize_server_tax);
        adImageView = findViewById(R.id.iv_ad_image_view);
        prizeIcon = findViewById(R.id.prize_icon);//是否中奖
        agreementView = findViewById(R.id.agreement);

        //点击事件
        adImageView.setOnClickListener(this);
    }

    @Override public void onLeftClick(View v) {
        finish();
    }

    /**
     * The ad opens its page; the agreement line opens the service agreement to agree to.
     */
    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_ad_image_view) {
            // An empty hrefUrl, as stored when the ad reply has no link, makes the tap do nothing.
            if (!StringUtils2.isEmpty(hrefUrl)) {
                DetailsNavigator.openWebPage(this, hrefUrl);
            }
        } else if (id == R.id.agreement) {
            // A new popup is built on every tap and kept in popupWindow; its content view wires
            // the agree and cancel buttons.
            popupWindow = new ContentPopup(this, this, 2, true);
            popupWindow.show();
        }
    }

    /**
     * Keeps the part before the first space, e.g. "A B" gives "预计到账\nA". A null argument throws
     * inside the try, and an empty string is returned.
     */
    public final String formatTransferTime(String transferTime) {
        String transferTimeText = "";
        try {
            String[] spliteTimes = transferTime.split(" ");
            transferTimeText = String.format("预计到账\n%s", spliteTimes[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return transferTimeText;
    }

    /**
     * Parses a decimal and keeps two places, e.g. "12.5" gives "¥12.50". Text that does not parse,
     * or null, yields an empty string.
     */
    public final String formatAmountText(String amountText) {
        String text = "";
        try {
            text = String.format("¥%.2f", Double.parseDouble(amountText));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Maps the server status to the title of the final step, e.g. "待支付" gives "支付中". Any other
     * value gives an empty string, and null would throw from the switch.
     */
    public final String formatStatusText(String status) {
        switch (status) {
            case "待支付":
                return "支付中";
            case "支付成功":
                return "已支付";
            case "支付失败":
                return "支付失败";
            case "未知":
                return "未知";
            default:
                return "";
        }
    }

    /**
     * 启动点击时动画效果
     */
    public final void startClickAnimation(View view) {
        // The animation is stored in the field before it starts, so a caller can set a listener on
        // it right after this returns.
        scaleAnimation = buildScaleAnimation(view);
        view.startAnimation(scaleAnimation);
    }

    //创建缩放动画效果
    public final ScaleAnimation buildScaleAnimation(View view) {
        // Grows the view from its own size to 1.35 times, about its centre, over 200 ms. The
        // single reversed repeat then shrinks it back, for 400 ms in all.
        ScaleAnimation scaleAnimation =
                new ScaleAnimation(1f, 1.35f, 1f, 1.35f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        return scaleAnimation;
    }

    /**
     * CMU-TOOL getPageInfo-mapping 返回页面对应的统计字段
     */
    @Override public PageInfo getPageInfo() {
        return ScreenTrackEnum.SHOW_CASH_DETAILS;
    }

    @Override public Map<String, Object> getExtras2() {
        return null;
    }
}
