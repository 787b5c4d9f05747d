/*
 * Invoice request form with three modes chosen in initView by the "status" extra. "compile" fixes
 * the heading type to the "type" extra, "examine" shows the stored InvoiceBean read-only, and
 * other values leave an editable form. Text watchers copy each input into a field and, except for
 * the tax number, recheck updateConfirmButton, which enables confirm only for valid input; the
 * radio group switches between personal and company headings. Confirm bundles the fields with the
 * order id for the presenter's submitInvoice. onResume sets no pending transition, finish goes
 * through finishWithAnim(0, 0), and the container plays its own entry animation.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.mvp.CMUMvpBaseActivity;
import com.zalberex.fibp.own.activity.servicefee.bean.InvoiceBean;
import com.zalberex.fibp.own.activity.servicefee.bean.OrderDetailBean;

import app.account.cancel.SimpleTextWatcher;
import app.search.StringUtils2;
import app.servicefee.callback.MessageCallback2;
import app.track.aop.ScreenLifecycleAspect;
import app.ui.MessageDialog;
import servicefee.orders.presenter.ListErrorCallback;

import androidx.collection.ArrayMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = "/order/invoice")//发票申请的页面
public class InvoiceInformationActivity  extends CMUMvpBaseActivity<ListErrorCallback> implements MessageCallback2{


    @BindView(R.id.ll_edittext)
    public LinearLayout mLlTitleEdittext;
    @BindView(R.id.ll_edittext_title)
    public LinearLayout mLlEtTitle;
    @BindView(R.id.et_invoice_title)
    public EditText mEtTitle;
    @BindView(R.id.ll_edittext_number)
    public LinearLayout mLlEtNumber;
    @BindView(R.id.et_invoice_number)
    public EditText mEtNumeber;
    @BindView(R.id.ll_edittext_information)
    public LinearLayout mLlInfoEdittext;
    @BindView(R.id.ll_text_title)
    public LinearLayout mLlTitleText;
    @BindView(R.id.tv_text_title)
    public TextView mTvTitle;
    @BindView(R.id.ll_number)
    public LinearLayout mLlTextNumber;
    @BindView(R.id.tv_text_number)
    public TextView mTvNumber;
    @BindView(R.id.ll_text_information)
    public LinearLayout mLlImfoText;
    @BindView(R.id.tv_email)
    public TextView mTvEmail;
    @BindView(R.id.tv_phone_number)
    public TextView mTvPhoen;
    @BindView(R.id.tv_confirm)
    public TextView mTvConfirm;
    @BindView(R.id.et_email)
    public EditText mEtEmail;
    @BindView(R.id.et_phone_number)
    public EditText mEtPhone;
    @BindView(R.id.rg_invoice_title)
    public RadioGroup mGrTitle;
    @BindView(R.id.rb_personage)
    public RadioButton mRbPersonage;
    @BindView(R.id.rb_company)
    public RadioButton mCompany;
    @BindView(R.id.ll_invoice_content)
    public LinearLayout mLlContent;
    @BindView(R.id.cl_container)
    public ConstraintLayout mClContainer;
    /**
     * The "status" extra chooses the mode in initView: "compile", "examine", or any other value
     * for a blank form.
     */
    public String status;
    public String invoiceType;
    public InvoiceBean invoiceBean;
    public OrderDetailBean orderDetail;
    public String headContent;//发票抬头内容
    public String taxNumber = "";//税号
    public String mobileNo;//手机号
    public String email;//邮箱
    public long orderId;//订单id
    /**
     * billType and contentType stay at 1 and are sent as "type" and "content" with every submit.
     */
    public int billType = 1;
    public int headType = 1;//1：个人，2：公司
    public int contentType = 1;



    /**
     * Join point description for onResume, built once by ajc$preClinit in the static block and
     * used by each onResume call.
     */
    public static JoinPoint.StaticPart onResumeJoinPoint;

    static {
        ajc$preClinit();
    }


    @Override
    public void showMessage(String message) {
        // Messages that arrive through MessageCallback2 show as a short toast.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void finish() {
        // Every finish, including the close button's, goes through finishWithAnim(0, 0).
        super.finishWithAnim(0, 0);
    }


    @Override
    public void initEvent() {
        super.initEvent();
        this.mEtTitle.addTextChangedListener(new SimpleTextWatcher() {


            @Override
            public void afterTextChanged(Editable editable) {
                // A blank entry is stored as "" rather than null, and any other text is trimmed
                // before it is kept.
                headContent = StringUtils2.isBlank(editable.toString()) ? "" : editable.toString().trim();

                updateConfirmButton();
            }
        });
        this.mEtEmail.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                email = StringUtils2.isBlank(editable.toString()) ? "" : editable.toString().trim();
                updateConfirmButton();
            }


        });
        this.mEtNumeber.addTextChangedListener(new SimpleTextWatcher() {


            @Override
            public void afterTextChanged(Editable editable) {
                // Unlike the other fields, this one does not call updateConfirmButton.
                taxNumber = StringUtils2.isBlank(editable.toString()) ? "" : editable.toString().trim();

            }
        });
        this.mEtPhone.addTextChangedListener(new SimpleTextWatcher() {


            @Override
            public void afterTextChanged(Editable editable) {
                mobileNo = StringUtils2.isBlank(editable.toString()) ? "" : editable.toString().trim();

                updateConfirmButton();
            }
        });

        this.mGrTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_personage:
                        headType = 1;
                        // Choosing "personal" hides and clears the tax number input row. Choosing "company"
                        // shows the tax number input row.
                        mEtTitle.setHint("请输入b个人抬头");
                        // Clearing the text fires the tax-number watcher, which sets taxNumber
                        // back to "", so a personal heading submits an empty tax number.
                        mEtNumeber.setText("");
                        mLlEtNumber.setVisibility(View.GONE);
                        break;
                    case R.id.rb_company:
                        headType = 2;
                        mEtTitle.setHint("请输入公司抬头");
                        mLlEtNumber.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }


    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = this.getIntent();
        status = intent.getStringExtra("status");
        invoiceBean = (InvoiceBean) intent.getSerializableExtra("data");
        orderDetail = (OrderDetailBean) intent.getSerializableExtra("order");
        // A missing "id" extra gives order id 0.
        orderId = intent.getLongExtra("id", 0L);
        invoiceType = intent.getStringExtra("type");

        // Confirm starts unclickable, and only updateConfirmButton turns it on.
        mTvConfirm.setClickable(false);
        if ("compile".equals(status)) {
            // A switch on a null String throws NullPointerException, so "compile" mode needs a
            // "type" extra; values other than "1" and "2" change nothing.
            switch (invoiceType) {
                case "1":
                    headType = 1;
                    mCompany.setVisibility(View.GONE);
                    mRbPersonage.setChecked(true);
                    mRbPersonage.setClickable(false);
                    break;
                case "2":
                    headType = 2;
                    mEtTitle.setHint("请输入公司抬头");
                    mRbPersonage.setVisibility(View.GONE);
                    mCompany.setChecked(true);
                    mCompany.setClickable(false);
                    mLlEtNumber.setVisibility(View.VISIBLE);
                    break;
            }
        } else if ("examine".equals(status)) {
            // "examine" mode swaps the edit rows for text rows filled from the "data" extra, which
            // must then be present; confirm is greyed and nothing here makes it clickable.
            mLlTitleEdittext.setVisibility(View.GONE);
            mLlTitleText.setVisibility(View.VISIBLE);
            mLlImfoText.setVisibility(View.VISIBLE);
            mLlInfoEdittext.setVisibility(View.GONE);
            mTvTitle.setText(invoiceBean.getHeadContent());
            mTvPhoen.setText(invoiceBean.getMobileNo());
            mTvEmail.setText(invoiceBean.getEmail());
            mTvConfirm.setBackgroundColor(getResources().getColor(R.color.color_2E000000));
            if ("1".equals(invoiceBean.getHeadType())) {
                mCompany.setVisibility(View.GONE);
                mRbPersonage.setChecked(true);
                mRbPersonage.setClickable(false);
            } else if ("2".equals(invoiceBean.getHeadType())) {
                // For a company heading, the tax number row appears only when the stored tax
                // number is non-empty.
                if (StringUtils2.isEmpty(invoiceBean.getTaxNumber())) {
                    mLlTextNumber.setVisibility(View.GONE);
                } else {
                    mLlTextNumber.setVisibility(View.VISIBLE);
                    mTvNumber.setText(invoiceBean.getTaxNumber());
                }
                mRbPersonage.setVisibility(View.GONE);
                mCompany.setChecked(true);
                mCompany.setClickable(false);
            }
        }
        playEnterAnimation();


    }

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this turns off the base table and header and switches the
        // status bar to fullscreen whenever the base class asks for the layout.
        this.setNeedBaseTable(false);
        this.setHideHeader(true);
        this.switchStatusBarToFullscreenMode();
        return R.layout.activity_invoice_information;
    }



    @OnClick({R.id.iv_close, R.id.tv_confirm, R.id.tv_invoice_notice})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_confirm:
                // The map carries whatever the watchers and radio group last stored, plus the
                // order id from the extras; taxNumber starts as "", while the other text fields
                // stay null until typed.
                ArrayMap<String, Object> param = new ArrayMap<>();
                param.put("orderId", orderId);
                param.put("type", billType);
                param.put("headType", headType);
                param.put("headContent", headContent);
                param.put("taxNumber", taxNumber);
                param.put("mobileNo", mobileNo);
                param.put("email", email);
                param.put("content", contentType);
                // presenter is the ListErrorCallback made by createPresenter with this activity.
                presenter.submitInvoice(param);

                break;
            case R.id.tv_invoice_notice:
                // 查看发票须知
                new MessageDialog(this, 2, false) {

                    @Override
                    public View createContentView() {
                        return null;
                    }
                }.show();
                break;
        }

    }

    public final void updateConfirmButton() {
        // Confirm is enabled only when the heading is not blank and both the mobile number and the
        // email pass StringUtils2's checks; the tax number plays no part.
        if (!StringUtils2.isBlank(this.headContent) && StringUtils2.isValidMobile(this.mobileNo) && StringUtils2.isValidEmail(this.email)) {
            this.mTvConfirm.setClickable(true);
            this.mTvConfirm.setTextColor(this.getResources().getColor(R.color.white));
        } else {
            this.mTvConfirm.setClickable(false);
            this.mTvConfirm.setTextColor(this.getResources().getColor(R.color.color_4DFFFFFF));
        }
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("InvoiceInformationActivity.java", InvoiceInformationActivity.class);
        // Builds, once per class load, the join point description that onResume pairs with each
        // instance.
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "com.zalberex.fibp.own.activity.servicefee.activity.InvoiceInformationActivity", "", "", "", "void"), 274);
    }

    @Override
    public void onResume() {
        // A fresh join point is made per call, and the finally block reports it to
        // ScreenLifecycleAspect even if super.onResume throws.
        JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);

        try {
            super.onResume();
            // Passing 0, 0 requests no enter transition, leaving playEnterAnimation to animate the
            // form.
            this.overridePendingTransition(0, 0);
        } finally {
            ScreenLifecycleAspect.getInstance().onActiveIfScreen(joinPoint);
        }
    }



    @Override
    public ListErrorCallback createPresenter() {
        return new ListErrorCallback(this);
    }

    /**
     * Plays in_from_up on the whole form container; the activity transition itself is set to 0, 0
     * in onResume.
     */
    public final void playEnterAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.in_from_up);
        mClContainer.startAnimation(animation);
    }

}
