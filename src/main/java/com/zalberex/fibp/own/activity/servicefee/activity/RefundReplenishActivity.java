/*
 * Screen where a refund order gets its return-shipment details. It shows the product passed in the
 * intent, loads refund, logistics-company and supplier data through SupplierPresenter, and submits
 * the chosen company, tracking number and reason. Results come back through the ServiceFeeCallback
 * methods. onRefundLoaded stores refundBean and may lock the form, onLogisticsLoaded fills the
 * company picker, and onServiceFeeSupplier fills the receiver fields. Submitting checks refundBean
 * and three inputs, then asks for confirmation, and only the dialog's confirm button calls
 * submitLogistics. onServiceFeeSaved decides from the response code whether the screen closes.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.mvp.CMUMvpBaseActivity;
import com.zalberex.fibp.own.activity.servicefee.bean.LogisticBean;
import com.zalberex.fibp.own.activity.servicefee.bean.ProductOrderBean;
import com.zalberex.fibp.own.activity.servicefee.bean.RefundApplyEvent;
import com.zalberex.fibp.own.activity.servicefee.bean.RefundBean;
import com.zalberex.fibp.own.activity.servicefee.bean.SupplierBean;
import com.zalberex.fibp.widget.CMUImageView;
import com.zalberex.fibp.widget.pickmenu.PickMenuBuilder;

import app.ui.MessageDialog;
import servicefee.orders.presenter.SupplierPresenter;
import app.servicefee.callback.ServiceFeeCallback;
import app.stats.TalkingDataReporter;
import app.search.StringUtils2;
import app.account.cancel.pickmenu.PickMenuHelper;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/money/refund_info")
public class RefundReplenishActivity extends CMUMvpBaseActivity<SupplierPresenter> implements ServiceFeeCallback {

    /**
     * Filled only by onLogisticsLoaded; while it is empty, tapping the company row does nothing.
     */
    public List<String> companyNames = new ArrayList<>();
    /**
     * -1 means nothing has been picked yet. Each index is passed to the picker as its preselection
     * and is updated on every pick: reasonIndex indexes R.array.refund_reason and companyIndex
     * indexes companyNames.
     */
    public int reasonIndex = -1;
    public int companyIndex = -1;

    @BindView(R.id.tv_crops_name)
    public TextView tvCropsName;
    @BindView(R.id.tv_logistic_number)
    public EditText etLogisNum;
    @BindView(R.id.tv_refund_reason)
    public TextView tvRefundReason;
    @BindView(R.id.tv_return_money_desc)
    public TextView tvReturnMoneyDesc;
    @BindView(R.id.tv_return_money)
    public TextView tvReturnMoney;
    @BindView(R.id.iv_product)
    public CMUImageView ivProductImage;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_quantity)
    public TextView tvQuantity;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.rl_refund_reason)
    public RelativeLayout rlReason;
    @BindView(R.id.rl_logistic_crops)
    public RelativeLayout rlCompanyName;

    @BindView(R.id.tv_receiver)
    public TextView tvReceiver;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_phhone)
    public TextView tvPhone;
    @BindView(R.id.tv_postalcode)
    public TextView tvPostalCode;
    @BindView(R.id.ll_receiver_info)
    public LinearLayout llReceiverInfo;

    /**
     * Comes from the intent extra intent_key_bean; when it is null, initView closes the screen and
     * initData starts no loads.
     */
    public ProductOrderBean.ListProductBean productBean;

    /**
     * Assigned only from a non-null onRefundLoaded result; submit stops while it is null, and its
     * order id is the one submitLogistics sends.
     */
    public RefundBean refundBean;

    /**
     * Rebuilt on each showConfirmDialog call; the button listeners reach it through this field to
     * dismiss it.
     */
    public MessageDialog confirmDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_replenish;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so productBean is already set if the base class calls
        // initData or initView from there; a missing extra gives null.
        productBean = (ProductOrderBean.ListProductBean) getIntent().getSerializableExtra("intent_key_bean");
        super.onCreate(savedInstanceState);
        // is_check only chooses the title; whether the form is locked is decided by
        // onRefundLoaded.
        if (getIntent() != null && getIntent().getBooleanExtra("is_check", false)) {
            setTitleTxt(getString(R.string.check_return_logistics_information));
        } else {
            setTitleTxt(getString(R.string.refund_reple_title));
        }
    }

    @Override
    public SupplierPresenter createPresenter() {
        return new SupplierPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        if (productBean != null) {
            // All three loads use the same order id, and their results arrive through
            // onRefundLoaded, onLogisticsLoaded and onServiceFeeSupplier.
            presenter.loadRefundInfo(productBean.getOrderId());
            presenter.loadLogisticCompanies();
            presenter.loadSupplierInfo(productBean.getOrderId());
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Without a product there is nothing to show, so the screen closes; the return keeps the
        // setup below from dereferencing null.
        if (productBean == null) {
            finish();
            return;
        }
        ivProductImage.setImageUrl(productBean.getMainPath());
        tvTitle.setText(productBean.getProductName());
        // An empty attribute text leaves the line blank instead of formatting the template around
        // nothing.
        tvDesc.setText(StringUtils2.isEmpty(productBean.getAttrDesc()) ? "" : String.format(getString(R.string.refund_top_desc), productBean.getAttrDesc()));
        // parseFloat with 0f as default turns a missing or unparsable amount into 0. A delivery
        // fee above zero picks the two-value template: amount "98.5" with fee "10" passes 98.5f
        // and 10f to refund_return_money, while a fee of "0" or "" uses refund_money with the
        // amount alone.
        if (StringUtils2.parseFloat(productBean.getDeliverMoney(), 0f) > 0) {
            tvReturnMoneyDesc.setText(String.format(getString(R.string.refund_return_money), StringUtils2.parseFloat(productBean.getAmount(), 0f), StringUtils2.parseFloat(productBean.getDeliverMoney(), 0f)));
        } else {
            tvReturnMoneyDesc.setText(String.format(getString(R.string.refund_money), StringUtils2.parseFloat(productBean.getAmount(), 0f)));
        }
        tvPrice.setText(String.format(getString(R.string.refund_price), StringUtils2.parseFloat(productBean.getPrice(), 0f)));
        tvQuantity.setText(String.format(getString(R.string.refund_quantity), productBean.getQuantity()));
        tvReturnMoney.setText(String.format(getString(R.string.refund_price), StringUtils2.parseFloat(productBean.getAmount(), 0f)));
        // For the Done action the keyboard is closed and true consumes the event; any other action
        // returns false and keeps its default handling.
        etLogisNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ((InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(etLogisNum.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Opens a single-choice picker over mDataList with defaultIndex preselected, which is -1
     * before any pick; listener.onPick receives the chosen position in mDataList.
     */
    public final void showPickMenu(List<String> mDataList, String title, PickMenuHelper.PickMenuListener listener, int defaultIndex) {
        PickMenuHelper.from(this)
                .setSelectMode(PickMenuBuilder.SelectMode.singleSelect)
                .setTitle(title)
                .setTitleRes(R.layout.pickpopup_layout_refund)
                .setTextColor(R.layout.pickpopup_refund_single_confirm_item)
                .setData(mDataList)
                .setDefaultIndex(defaultIndex)
                .setOnItemClickListener(listener)
                .build()
                .show();
    }

    /**
     * The three values appear in a custom content view. The positive button carries the cancel
     * text and only dismisses; the negative button carries the confirm text and is the one that
     * submits.
     */
    public final void showConfirmDialog(String corpName, String cropNo, String refundReason) {
        confirmDialog = new MessageDialog(this, 3) {
            @Override
            public View createContentView() {
                View contentView = View.inflate(RefundReplenishActivity.this, R.layout.dialog_bind_recepirnt_account, null);
                TextView tvCorpName = (TextView) contentView.findViewById(R.id.tv_corp_name);
                TextView tvCropNo = (TextView) contentView.findViewById(R.id.tv_crop_number);
                TextView tvReasons = (TextView) contentView.findViewById(R.id.tv_refund_reason);
                tvCorpName.setText(corpName);
                tvCropNo.setText(cropNo);
                tvReasons.setText(refundReason);
                return contentView;
            }
        };
        confirmDialog.setContentText("物流信息只能修改一次，且无法修改");
        confirmDialog.setPositiveText("取消");
        confirmDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setNegativeText("好的");
        confirmDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // refundBean is non-null here, because onClick returns before opening the dialog
                // whenever it is null.
                presenter.submitLogistics(refundBean.getOrderId(), corpName, cropNo, refundReason);
            }
        });
        confirmDialog.show();
    }

    @OnClick({R.id.rl_refund_reason, R.id.rl_logistic_crops, R.id.rl_logistic_number, R.id.tv_submit})
    public void onClick(View view) {
        // One handler serves four ids and switches on the tapped view's id; once onRefundLoaded
        // locks the form, three of these rows are unclickable and their taps no longer arrive
        // here.
        switch (view.getId()) {
            case R.id.rl_logistic_crops:
                // The company picker opens only after onLogisticsLoaded has supplied names, and
                // the keyboard is hidden first so the picker is not shown behind it.
                if (companyNames.size() > 0) {
                    ((InputMethodManager) etLogisNum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(etLogisNum.getWindowToken(), 0);
                    showPickMenu(companyNames, "物流公司", new PickMenuHelper.PickMenuListener() {
                        @Override
                        public void onPick(int index) {
                            // Stored so the next opening of the picker preselects this company.
                            companyIndex = index;
                            tvCropsName.setText(companyNames.get(index));
                        }
                    }, companyIndex);
                }
                break;
            case R.id.rl_logistic_number:
                // Tapping the number row moves focus into the field and opens the keyboard, so the
                // whole row acts as the input.
                etLogisNum.setFocusable(true);
                etLogisNum.setFocusableInTouchMode(true);
                etLogisNum.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etLogisNum, 0);
                break;
            case R.id.rl_refund_reason:
                // The picker and the onPick lookup both use this array, so index i in the picker
                // is arrayReason[i].
                String[] arrayReason = getResources().getStringArray(R.array.refund_reason);
                ((InputMethodManager) etLogisNum.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(etLogisNum.getWindowToken(), 0);
                showPickMenu(Arrays.asList(arrayReason), "退货原因", new PickMenuHelper.PickMenuListener() {
                    @Override
                    public void onPick(int index) {
                        reasonIndex = index;
                        tvRefundReason.setText(arrayReason[index]);

                    }
                }, reasonIndex);
                break;
            case R.id.tv_submit:
                // The event is reported on every tap, even when the checks below stop the submit.
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action),
                        "5061101", "我的-电商订单-补充物流信息-提交", "");
                // Checks run in order and stop at the first failure with a toast: refund info
                // loaded, company chosen, number entered, reason chosen. Company and reason are
                // read back from their text views, so values prefilled by onRefundLoaded count as
                // chosen.
                if (refundBean == null) {
                    showToast("获取退款信息失败，请稍后再试", 2000);
                    return;
                }
                String corpName = tvCropsName.getText().toString();
                if (StringUtils2.isEmpty(corpName)) {
                    showToast("请选择物流公司", 2000);
                    return;
                }
                String cropNo = etLogisNum.getText().toString();
                if (StringUtils2.isEmpty(cropNo)) {
                    showToast("请选择物流单号", 2000);
                    return;
                }
                String refundReason = tvRefundReason.getText().toString();
                if (StringUtils2.isEmpty(refundReason)) {
                    showToast("请选择退货原因", 2000);
                    return;
                }
                showConfirmDialog(corpName, cropNo, refundReason);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLogisticsLoaded(List<LogisticBean> logisticBeans) {
        // Clearing first makes a repeated load replace the list instead of appending duplicates; a
        // null list throws in the loop.
        companyNames.clear();
        for (LogisticBean companyBean : logisticBeans) {
            companyNames.add(companyBean.getCompanyName());
        }
    }

    @Override
    public void onServiceFeeSaved(String responseCode, String responseMsg) {
        // The message is shown for every code. An empty code or 111111 returns and leaves the form
        // as it was; 000000 also posts RefundApplyEvent on the EventBus for its subscribers; any
        // other non-empty code only closes the screen.
        showToast(responseMsg, 2000);
        if (StringUtils2.isEmpty(responseCode) || "111111".equals(responseCode)) {
            return;
        }
        if ("000000".equals(responseCode)) {
            EventBus.getDefault().post(new RefundApplyEvent(responseCode));
        }
        finish();
    }

    @Override
    public void onServiceFeeSupplier(SupplierBean supplierBean) {
        // A null bean leaves the receiver fields as the layout has them.
        if (supplierBean != null) {
            tvPhone.setText(supplierBean.getReceiverPhone());
            tvAddress.setText(supplierBean.getAddress());
            tvPostalCode.setText(supplierBean.getPostalCode());
            tvReceiver.setText(supplierBean.getReceiver());
        }
    }

    @Override
    public void onRefundLoaded(RefundBean refundBean) {
        // A null result leaves refundBean unset, so submit keeps refusing.
        if (refundBean == null) {
            return;
        }
        this.refundBean = refundBean;
        tvRefundReason.setText(refundBean.getReturnReason());
        // When both number and company are present, the logistics are final: submit is hidden, the
        // number field is disabled and three rows are made unclickable, so the screen becomes
        // read-only. When only one is present, that one is prefilled and the form stays editable.
        if (!StringUtils2.isEmpty((String) refundBean.getLogisticsNo()) && !StringUtils2.isEmpty((String) refundBean.getLogisticsCompany())) {
            tvSubmit.setVisibility(View.GONE);
            etLogisNum.setText((String) refundBean.getLogisticsNo());
            etLogisNum.setEnabled(false);
            etLogisNum.setFocusable(false);
            tvCropsName.setText((String) refundBean.getLogisticsCompany());
            rlCompanyName.setClickable(false);
            rlReason.setClickable(false);
            // This row has no bound field, so it is found by id here.
            findViewById(R.id.rl_logistic_number).setClickable(false);
        } else if (!StringUtils2.isEmpty((String) refundBean.getLogisticsNo())) {
            etLogisNum.setText((String) refundBean.getLogisticsNo());
        } else if (!StringUtils2.isEmpty((String) refundBean.getLogisticsCompany())) {
            tvCropsName.setText((String) refundBean.getLogisticsCompany());
        }
    }
}
