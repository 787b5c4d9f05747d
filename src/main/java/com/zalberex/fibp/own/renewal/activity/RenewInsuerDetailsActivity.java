/*
 * Shows the details of one renewal policy slip passed in through the intent extra "SlipList". The
 * constructor reads the current user from the application, and initView then runs initData, which
 * picks the row titles by whether that user is an agent and fills every text view from the slip
 * bean. Money strings are parsed as doubles and shown with two decimals, rounded half up, behind a
 * "¥" sign. The policy holder and insured sections are shown by default, hidden when either name
 * contains "/", and filled only while still visible.
 */
package com.zalberex.fibp.own.renewal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.mvp.CMUMvpBaseActivity;
import com.zalberex.fibp.own.renewal.fragment.bean.SlipBean;

import app.search.StringUtils2;
import app.util2.DateUtils;
import app.insurance.dict.CertificateLabels;
import app.renewal.slip.detail.SlipListPresenter;
import app.renewal.slip.detail.SlipListView;

import java.math.RoundingMode;
import java.text.DecimalFormat;

@Route(path = "/insurance/details")
public class RenewInsuerDetailsActivity extends CMUMvpBaseActivity<SlipListPresenter> implements SlipListView {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_product_name)
    public TextView tvProductName;
    @BindView(R.id.tv_customer_name)
    public TextView tvCustomerName;
    @BindView(R.id.tv_policy_number)
    public TextView tvPolicyNumber;
    @BindView(R.id.tv_policy_status)
    public TextView tvPolicyStatus;
    @BindView(R.id.tv_title_trade_time)
    public TextView tvTitleTradeTime;
    @BindView(R.id.tv_trade_time)
    public TextView tvTradeTime;
    @BindView(R.id.tv_pay_way)
    public TextView tvPayWay;
    @BindView(R.id.tv_title_trade_money)
    public TextView tvTitleTradeMoney;
    @BindView(R.id.tv_trade_money)
    public TextView tvTradeMoney;
    @BindView(R.id.tv_insured_amount)
    public TextView tvInsuredAmount;
    @BindView(R.id.tv_insured_start_time)
    public TextView tvInsuredStartTime;
    @BindView(R.id.tv_insured_end_time)
    public TextView tvInsuredEndTime;
    @BindView(R.id.tv_title_money)
    public TextView tvTitleMoney;
    @BindView(R.id.tv_propaganda_money)
    public TextView tvPropagandaMoney;
    @BindView(R.id.ll_insured_amount)
    public LinearLayout llInsuredAmount;
    @BindView(R.id.ll_policy_holder)
    public LinearLayout llPolicyHolder;
    @BindView(R.id.tv_ph_name)
    public TextView tvPhName;
    @BindView(R.id.tv_ph_phone_number)
    public TextView tvPhPhoneNumber;
    @BindView(R.id.tv_ph_id_type)
    public TextView tvPhIdType;
    @BindView(R.id.tv_ph_id_number)
    public TextView tvPIdNumber;
    @BindView(R.id.ll_insured)
    public LinearLayout llInsured;
    @BindView(R.id.tv_insured_name)
    public TextView tvInsuredName;
    @BindView(R.id.tv_insured_phone_number)
    public TextView tvInsuredPhoneNumber;
    @BindView(R.id.tv_insured_id_type)
    public TextView tvInsuredIdType;
    @BindView(R.id.tv_insured_id_number)
    public TextView tvInsuredIdNumber;
    @BindView(R.id.tv_iSName)
    public TextView tvISName;

    /**
     * Read once, when the activity object is constructed, so it reflects the user signed in at
     * that moment; its agent flag picks the labels in initData.
     */
    public final UserInfoBean userInfo;
    /**
     * Set by initData from the intent and then read by setStatusText, so setStatusText only works
     * after initData has loaded it; a missing extra leaves it null.
     */
    public SlipBean.SlipListBean slipListBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_renewlnsuer_details;
    }

    public RenewInsuerDetailsActivity() {
        this.userInfo = CMUApplication.getInstance().getUserInfo();
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            // The extra must hold a SlipBean.SlipListBean, or the cast throws ClassCastException.
            slipListBean = (SlipBean.SlipListBean) getIntent().getSerializableExtra("SlipList");
        }
        // Pattern "0.00" always prints two decimals: "7" becomes "7.00" and "3.456" becomes
        // "3.46".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        //格式化小数，不足的补0
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // The two branches differ only in the titles of the money and time rows; both make all
        // three sections visible. A ratio that is not numeric makes Double.valueOf throw
        // NumberFormatException.
        if (userInfo.isAgentFlag()) {
            if (!StringUtils2.isEmpty(slipListBean.getRatio()))
                tvPropagandaMoney.setText("¥" + decimalFormat.format(Double.valueOf(slipListBean.getRatio())));
            tvTitleMoney.setText(getString(R.string.insurance_commission));
            tvTitleTradeMoney.setText(getString(R.string.insurance_premium));
            tvTitleTradeTime.setText(getString(R.string.trade_insure_time));
            llPolicyHolder.setVisibility(View.VISIBLE);
            llInsured.setVisibility(View.VISIBLE);
            llInsuredAmount.setVisibility(View.VISIBLE);
        } else {
            tvTitleMoney.setText(getString(R.string.insurance_publicity_money));
            if (!TextUtils.isEmpty(slipListBean.getRatio()))
                tvPropagandaMoney.setText("¥" + decimalFormat.format(Double.valueOf(slipListBean.getRatio())));
            llPolicyHolder.setVisibility(View.VISIBLE);
            llInsured.setVisibility(View.VISIBLE);
            tvTitleTradeMoney.setText(getString(R.string.trade_amount));
            tvTitleTradeTime.setText(getString(R.string.insurance_trade_Time));
            llInsuredAmount.setVisibility(View.VISIBLE);
        }
        tvName.setText(slipListBean.getProductName());
        // The header status and the policy status row both use setStatusText, so they always show
        // the same label.
        setStatusText(tvStatus);
        tvProductName.setText(slipListBean.getProductName());
        tvCustomerName.setText(slipListBean.getApplicantName());
        tvPolicyNumber.setText(slipListBean.getOrderNo());
        setStatusText(tvPolicyStatus);
        tvTradeTime.setText(DateUtils.formatDate(slipListBean.getTxnDate(), "yyyy-MM-dd HH:mm:ss"));
        // The pay-way row has no source in the bean and always shows "--".
        tvPayWay.setText("--");
        // An empty amount leaves whatever text the layout already gives this view.
        if (!TextUtils.isEmpty(slipListBean.getTxnAmount()))
            tvTradeMoney.setText("¥" + decimalFormat.format(Double.valueOf(slipListBean.getTxnAmount())));
        if (!TextUtils.isEmpty(slipListBean.getPolAmount())) {
            tvInsuredAmount.setText("¥" + decimalFormat.format(Double.valueOf(slipListBean.getPolAmount())));
        }
        tvInsuredStartTime.setText(slipListBean.getBeginTime());
        tvInsuredEndTime.setText(slipListBean.getEndTime());
        // This runs after both branches have made the sections visible, so it overrides them: an
        // applicant named "A/B" hides both the policy holder and the insured sections.
        if (slipListBean.getApplicantName().contains("/") || slipListBean.getInsurantName().contains("/")) {
            llPolicyHolder.setVisibility(View.GONE);
            llInsured.setVisibility(View.GONE);
        }
        // Visibility is read back here so that sections hidden by the "/" rule are not filled.
        if (llPolicyHolder.getVisibility() == View.VISIBLE) {
            tvPhName.setText(slipListBean.getApplicantName());
            tvPhPhoneNumber.setText(slipListBean.getApplPhone());
            tvPhIdType.setText(CertificateLabels.getCertificateLabel(slipListBean.getApplType()));
            tvPIdNumber.setText(slipListBean.getApplNo());
        }
        if (llInsured.getVisibility() == View.VISIBLE) {
            // "是" (yes) or "否" (no) shows whether the insured person is the applicant themselves.
            if (slipListBean.isPersonSelf()) {
                tvISName.setText("是");
            } else {
                tvISName.setText("否");
            }
            tvInsuredName.setText(slipListBean.getInsurantName());
            tvInsuredPhoneNumber.setText(slipListBean.getInsuPhone());
            tvInsuredIdType.setText(CertificateLabels.getCertificateLabel(slipListBean.getInsuType()));
            tvInsuredIdNumber.setText(slipListBean.getInsuNo());
        }
    }

    @Override
    public SlipListPresenter createPresenter() {
        return new SlipListPresenter(this);
    }

    /**
     * Shows "可续保" (renewable) only when source is "H" and renewal is "Y"; otherwise it looks up
     * the label for the order state. TextUtils.equals accepts null without throwing.
     */
    public void setStatusText(TextView statusText) {
        if (TextUtils.equals(slipListBean.getSource(), "H") && TextUtils.equals(slipListBean.getRenewal(), "Y")) {
            statusText.setText("可续保");
        } else {
            statusText.setText(CertificateLabels.getInsuranceStatusLabel(slipListBean.getOrderState()));
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Filling the views waits until the base class has finished its own initView work.
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTxt(getResources().getString(R.string.renewal_details));
    }
}
