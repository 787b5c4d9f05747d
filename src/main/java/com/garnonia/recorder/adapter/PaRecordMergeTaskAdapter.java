/*
 * Shows each record of a merge task as a RecyclerView card listing the recording type, business
 * number, staff member, applicant, insured persons, products and beneficiaries. Names, ID numbers
 * and phone numbers pass through desensitization helpers before they are displayed.
 * onBindViewHolder stores the card and its record in mHolder and mRecordListBean, empties the
 * card's dynamic containers, and calls initNewTaskInfoFragmentData. That method fills the fixed
 * rows and then calls createProduct and createBeneficiary, which inflate one child view per entry.
 * Product and beneficiary rows expand when tapped, and a tap or long press on the first card is
 * passed to OnMergerClickListener.
 */
package com.garnonia.recorder.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.recorder.bean.BeneficiaryDetail;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.ProductInfo;
import com.garnonia.recorder.manager.MultipleEmuInfoListManager;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.recorder.widget.OcftSimpleEditText;
import com.garnonia.sdkbuilder.R;
import com.pingan.insurance.DesensitizationUtil;

import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchRedirect;
import hotfix.patch.proxy.PatchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter over the list given to the constructor. It keeps that list reference and does not copy
 * it, so whoever owns the list must notify the adapter after changing it. Each method first offers
 * the call to PatchDispatcher and returns at once, with the dispatcher's result where there is
 * one, when the dispatch reports it handled.
 */
public class PaRecordMergeTaskAdapter extends RecyclerView.Adapter<PaRecordMergeTaskAdapter.ViewHolder> {

    /**
     * Static redirect shared by all instances. It is passed to every PatchDispatcher.dispatch call
     * in the outer class.
     */
    public static PatchRedirect changeQuickRedirect;

    /**
     * Beneficiary type value that sends a beneficiary to the first beneficiary container. Any
     * other value, null included, sends it to the second container.
     */
    private static final String INSURE_BENE = "1";

    /**
     * Records shown by the adapter, one card each. A null list gives a count of zero.
     */
    private List<PaRecoredRecordListBean> mList;
    /**
     * Used to get the inflater service, drawables and the screen height, so it must stay valid
     * while cards are bound and clicked.
     */
    private Activity mActivity;
    /**
     * Receives clicks, long presses and scroll requests. The listeners call it without a null
     * check, so it must be set through setMergerClickListener before the list takes input.
     */
    private OnMergerClickListener mergerClickListener;
    /**
     * Card currently being bound. onBindViewHolder sets it first, and every build helper adds its
     * views and list entries through it, not through a parameter.
     */
    private ViewHolder mHolder;
    /**
     * Record being bound right now. It is set together with mHolder. The row click listeners look
     * up their record by position when the click happens.
     */
    private PaRecoredRecordListBean mRecordListBean;
    /**
     * Screen height in pixels, read again on every bind. The expand handlers compare the on-screen
     * bottom of an opened section against it to decide how far to scroll.
     */
    private int screenHeight;

    /**
     * Only stores the references. Call setMergerClickListener separately before the cards can be
     * clicked.
     */
    public PaRecordMergeTaskAdapter(List<PaRecoredRecordListBean> list, Activity activity) {
        this.mList = list;
        this.mActivity = activity;
    }

    /**
     * Adds the main or rider heading above the first product of that kind. A heading is added only
     * while the matching holder list is still empty, so this must run before createProductLayout
     * adds the product to that list. Otherwise every product gets a heading or none does.
     * A null getIsMain(), or a value other than "Y" or "N", gets no heading.
     */
    private void addProductTitle(final ProductInfo productInfo, LayoutInflater inflater) {
        if (PatchDispatcher.dispatch(new Object[]{productInfo, inflater}, this, changeQuickRedirect, false, 4330, new Class[]{ProductInfo.class, LayoutInflater.class}, Void.TYPE).handled) {
            return;
        }
        // The heading is inflated with a null root. The LinearLayout it is added to therefore
        // gives it default layout params.
        if ("Y".equals(productInfo.getIsMain()) && mHolder.productListMain.size() == 0) {
            View titleView = inflater.inflate(R.layout.newtask_add_product_item_title_layout, null);
            TextView mainTitle = titleView.findViewById(R.id.main_subsidiary);
            mainTitle.setText("主险");
            mHolder.productContentMainLL.addView(titleView);
        } else if ("N".equals(productInfo.getIsMain()) && mHolder.productListSubsidiary.size() == 0) {
            View titleView = inflater.inflate(R.layout.newtask_add_product_item_title_layout, null);
            TextView mainTitle = titleView.findViewById(R.id.main_subsidiary);
            mainTitle.setText("附加险");
            mHolder.productContentSubsidiaryLL.addView(titleView);
        }

    }

    /**
     * 生成受益人布局 Create the beneficiary layout
     */
    private void createBeneLayout(final BeneficiaryDetail beneficiaryDetail) {
        // Inflates one beneficiary card and fills it with display values. It hides the card's edit
        // controls, attaches the expand toggle and appends the card to the container chosen by
        // beneficiary type. It also records the beneficiary in the holder list that mirrors that
        // container, so it depends on mHolder having been set by the current bind.
        if (PatchDispatcher.dispatch(new Object[]{beneficiaryDetail}, (Object) this, changeQuickRedirect, false, 4328, new Class[]{BeneficiaryDetail.class}, Void.TYPE).handled) {
            return;
        }
        LayoutInflater beneficiaryInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = beneficiaryInflater.inflate(R.layout.newtask_add_beneficiary_item_layout, null);
        //Beneficiary type
        TextView mTvBeneficiaryType = layout.findViewById(R.id.tv_beneficiary_type);
        TextView mTvBeneficiaryName = layout.findViewById(R.id.beneficiary_name);
        TextView mTvBeneficiarySex = layout.findViewById(R.id.beneficiary_sex);
        TextView mTvBeneficiaryBusType = layout.findViewById(R.id.beneficiary_businessType);
        TextView mTvBeneficiaryBusNo = layout.findViewById(R.id.beneficiary_business_no);
        TextView mTvBeneficiaryPhoneNum = layout.findViewById(R.id.beneficiary_number);
        TextView mTvBeneficiaryAge = layout.findViewById(R.id.beneficiary_age);
        LinearLayout mOperateBeneficiary = layout.findViewById(R.id.operate_beneficiary);
        View mOperateLine = layout.findViewById(R.id.operate_line);

        // The name, the ID number and the phone are masked by the desensitization helpers. The ID
        // number is masked according to its ID type. The ID type itself is turned into a label by
        // handleValueType, and the age is shown as stored.
        mTvBeneficiaryName.setText(DesensitizationUtil.desensitizeName(beneficiaryDetail.getBeneName()));
        mTvBeneficiarySex.setText(ULInsuranceHelper.sex2Value(beneficiaryDetail.getBeneGender()));
        mTvBeneficiaryBusType.setText(handleValueType(beneficiaryDetail.getBeneIdType()));
        mTvBeneficiaryBusNo.setText(DesensitizationUtil.desensitizeCardId(beneficiaryDetail.getBeneIdType(), beneficiaryDetail.getBeneIdNo()));
        mTvBeneficiaryPhoneNum.setText(DesensitizationUtil.desensitizePhone(beneficiaryDetail.getBenePhone()));
        mTvBeneficiaryAge.setText(beneficiaryDetail.getBeneAge());

        // The divider and the edit row are hidden, so the card offers no add or delete actions in
        // this list.
        mOperateLine.setVisibility(View.GONE);
        mOperateBeneficiary.setVisibility(View.GONE);

        // This is the detail section that the name toggles. The field is final in effect, so the
        // click listener and the runnable can capture it.
        LinearLayout llShowBeneficiary = layout.findViewById(R.id.ll_show_beneficiary);
        // Tapping the name toggles the detail section. A collapsed section shows a down arrow and
        // an expanded one an up arrow, and the visibility check decides which branch runs.
        mTvBeneficiaryName.setOnClickListener(new View.OnClickListener() {

            public static PatchRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchDispatcher.dispatch(new Object[]{v}, this, changeQuickRedirect, false, 4337, new Class[]{View.class}, Void.TYPE).handled) {
                    return;
                }
                if (llShowBeneficiary.getVisibility() == View.VISIBLE) {
                    llShowBeneficiary.setVisibility(View.GONE);
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.btn_arrow_down_gray);
                    mTvBeneficiaryName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.btn_arrow_up_gray);
                    mTvBeneficiaryName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    llShowBeneficiary.setVisibility(View.VISIBLE);
                    // Runs 50 ms after expanding, on the looper of the thread that handled the
                    // click, so the section has been laid out before its position and height are
                    // read. If its bottom passes screenHeight, the listener scrolls by the
                    // overflow. For example, a top of 1700 and a height of 400 give a bottom of
                    // 2100; with a screen height of 1920 the list scrolls by 180.
                    new Handler().postDelayed(new Runnable() {
                        public static PatchRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchDispatcher.dispatch(new Object[0], (Object) this, changeQuickRedirect, false, 4338, new Class[0], Void.TYPE).handled) {
                                return;
                            }
                            int[] location = new int[2];
                            llShowBeneficiary.getLocationOnScreen(location);
                            int bottom = location[1] + llShowBeneficiary.getHeight();
                            if (bottom > screenHeight) {
                                mergerClickListener.productScrollBy(bottom - screenHeight);
                            }
                        }
                    }, 50);
                }
            }
        });

        // The card's title label and its destination follow the beneficiary type. The entry is
        // added to the holder list that matches the container, keeping the two in step.
        if (INSURE_BENE.equals(beneficiaryDetail.getBeneType())) {
            mTvBeneficiaryType.setText(R.string.ins_beneficiary_name);
            mHolder.beneContentLL.addView(layout);
            mHolder.beneficiaryListMain.add(beneficiaryDetail);
        } else {
            mTvBeneficiaryType.setText(R.string.sec_beneficiary_name);
            mHolder.secBeneContentLL.addView(layout);
            mHolder.secBeneficiaryListMain.add(beneficiaryDetail);
        }

    }

    /**
     * 创建受益人Create beneficiaries
     */
    private void createBeneficiary() {
        // Builds one beneficiary card per entry of the current record, in list order. A null or
        // empty list adds nothing, and the containers stay as onBindViewHolder emptied them.
        if (PatchDispatcher.dispatch(new Object[0], (Object) this, changeQuickRedirect, false, 4326, new Class[0], Void.TYPE).handled) {
            return;
        }
        // Reads the record stored by onBindViewHolder. Calling this outside a bind would use
        // whichever record was bound last.
        List<BeneficiaryDetail> beneficiaryDetailList = mRecordListBean.getBenesInfoList();
        if (beneficiaryDetailList != null && beneficiaryDetailList.size() > 0) {
            for (BeneficiaryDetail mBeneficiaryDetail : beneficiaryDetailList) {
                createBeneLayout(mBeneficiaryDetail);
            }
        }
    }

    /**
     * 创建产品布局
     */
    private void createProduct() {
        // Builds one product card per entry of the current record, in list order. The first
        // product of each kind (main or rider) gets the heading from addProductTitle, and a null
        // or empty list adds nothing.
        if (PatchDispatcher.dispatch(new Object[0], (Object) this, changeQuickRedirect, false, 4325, new Class[0], Void.TYPE).handled) {
            return;
        }
        List<ProductInfo> productInfoList = mRecordListBean.getProductList();
        if (productInfoList != null && productInfoList.size() > 0) {
            for (ProductInfo mProductInfo : productInfoList) {
                createProductLayout(mProductInfo);
            }
        }
    }

    /**
     * Turns an ID type code into its display label through the "certificateType" enumeration of
     * MultipleEmuInfoListManager. Every ID-type row and ID-number label in this adapter goes
     * through this method.
     */
    private String handleValueType(String type) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{type}, this, changeQuickRedirect, false, 4327, new Class[]{String.class}, String.class);
        if (patchResult.handled) {
            return (String) patchResult.result;
        }

        return MultipleEmuInfoListManager.getInstance().keyToValue("certificateType", type);
    }

    /**
     * 类似newTaskInfo fragment的页面
     */
    private void initNewTaskInfoFragmentData() {
        // Fills the fixed rows of the current card from mRecordListBean, hiding rows whose source
        // value is missing. Near the middle it builds the product and beneficiary cards. Some
        // later steps override visibility set earlier, so the order of the blocks matters.
        if (PatchDispatcher.dispatch(new Object[0], (Object) this, changeQuickRedirect, false, 4324, new Class[0], Void.TYPE).handled) {
            return;
        }

        // A drType of "2" labels the card as a preservation dual recording; any other value, null
        // included, labels it as a new-contract dual recording.
        mHolder.set_double_type.setValueString("2".equals(mRecordListBean.getDrType()) ? "保全双录" : "新契约双录");
        // Only for drType "2" is the preservation type looked up in the "insuranceAll" enumeration
        // by posType, and that row shown.
        if ("2".equals(mRecordListBean.getDrType())) {
            mHolder.set_baoquan_type.setValueString(MultipleEmuInfoListManager.getInstance().keyToValue("insuranceAll", mRecordListBean.getPosType()));
            mHolder.set_baoquan_type.setVisibility(View.VISIBLE);
        }
        // When the global flag equals "1", both type rows are hidden whatever the record holds.
        // This runs after the lines above so that it takes precedence.
        if ("1".equals(CommonConstants.SHOW_DOUBLE_RECORD_TYPE)) {
            mHolder.set_double_type.setVisibility(View.GONE);
            mHolder.set_baoquan_type.setVisibility(View.GONE);
        }
        mHolder.businessNo.setValueString(mRecordListBean.getBusinessNo());
        mHolder.empType.setValueString(handleValueType(mRecordListBean.getEmpIdType()));
        mHolder.empName.setValueString(DesensitizationUtil.desensitizeName(mRecordListBean.getEmpName()));
        mHolder.empNo.setValueString(DesensitizationUtil.desensitizeCardId(mRecordListBean.getEmpIdType(), mRecordListBean.getEmpIdNo()));
        mHolder.appType.setValueString(handleValueType(mRecordListBean.getAppIdType()));
        mHolder.appNo.setValueString(DesensitizationUtil.desensitizeCardId(mRecordListBean.getAppIdType(), mRecordListBean.getAppIdNo()));
        mHolder.appName.setValueString(DesensitizationUtil.desensitizeName(mRecordListBean.getApplicationName()));
        // The applicant's gender row is hidden when the gender is null or sex2Value maps it to an
        // empty string. Otherwise the row shows the mapped text.
        if (mRecordListBean.getApplicationGender() == null || "".equals(ULInsuranceHelper.sex2Value(mRecordListBean.getApplicationGender()))) {
            mHolder.appSex.setVisibility(View.GONE);
        } else {
            mHolder.appSex.setVisibility(View.VISIBLE);
            mHolder.appSex.setValueString(ULInsuranceHelper.sex2Value(mRecordListBean.getApplicationGender()));
        }

        mHolder.insuranceType.setValueString(handleValueType(mRecordListBean.getMainInsuranIdType()));
        mHolder.insuranceNo.setValueString(DesensitizationUtil.desensitizeCardId(mRecordListBean.getMainInsuranIdType(), mRecordListBean.getMainInsuranIdNo()));
        mHolder.insuranceName.setValueString(DesensitizationUtil.desensitizeName(mRecordListBean.getMainInsurantName()));
        mHolder.saleChannel.setValueString(MultipleEmuInfoListManager.getInstance().keyToValue("saleChannel", mRecordListBean.getChannelCode()));
        // Ages are shown with a 岁 (years) suffix, and the row is hidden when the age is null or
        // empty. For example, "35" is shown as "35岁".
        if (mRecordListBean.getApplicationAge() != null && !"".equals(mRecordListBean.getApplicationAge())) {
            mHolder.appAge.setVisibility(View.VISIBLE);
            mHolder.appAge.setValueString(mRecordListBean.getApplicationAge() + "岁");
        } else {
            mHolder.appAge.setVisibility(View.GONE);
        }
        if (mRecordListBean.getMainInsurantAge() != null && !"".equals(mRecordListBean.getMainInsurantAge())) {
            mHolder.insuranceAge.setValueString(mRecordListBean.getMainInsurantAge() + "岁");
            mHolder.insuranceAge.setVisibility(View.VISIBLE);
        } else {
            mHolder.insuranceAge.setVisibility(View.GONE);
        }
        // The relation code is looked up in the "appInsRelation" enumeration. An empty label hides
        // both the relation row and the same-person row. Otherwise the same-person row shows 是
        // only for "Y" and 否 for anything else.
        if ("".equals(MultipleEmuInfoListManager.getInstance().keyToValue("appInsRelation", mRecordListBean.getAppInsRelation()))) {
            mHolder.insuranceRelative.setVisibility(View.GONE);
            mHolder.isSamePerson.setVisibility(View.GONE);
        } else {
            mHolder.insuranceRelative.setValueString(MultipleEmuInfoListManager.getInstance().keyToValue("appInsRelation", mRecordListBean.getAppInsRelation()));
            mHolder.insuranceRelative.setVisibility(View.VISIBLE);
            mHolder.isSamePerson.setValueString("Y".equals(mRecordListBean.getIsSameOne()) ? "是" : "否");
        }
        // The channel row is hidden for a null or empty channel name. posType "2" hides it again
        // further down, after products are built.
        if (TextUtils.isEmpty(mRecordListBean.getInsuranceChannelCN())) {
            mHolder.throwChannel.setVisibility(View.GONE);
        } else {
            mHolder.throwChannel.setValueString(mRecordListBean.getInsuranceChannelCN());
            mHolder.throwChannel.setVisibility(View.VISIBLE);
        }
        // A non-empty first premium is shown with a 元 suffix. posType "1" later changes this row's
        // label but not its value.
        if (mRecordListBean.getFirstPremium() == null || "".equals(mRecordListBean.getFirstPremium())) {
            mHolder.firstPeriod.setVisibility(View.GONE);
        } else {
            mHolder.firstPeriod.setVisibility(View.VISIBLE);
            mHolder.firstPeriod.setValueString(mRecordListBean.getFirstPremium() + "元");
        }
        // The second-staff section is made visible first so that two of the three branches can
        // leave it shown. "Y" shows the full second-staff details and "N" shows only the 否 answer.
        // Any other value, null included, hides the whole section.
        mHolder.ll_second_layout.setVisibility(View.VISIBLE);
        if ("Y".equals(mRecordListBean.getIsSecondEmp())) {
            mHolder.ll_second_emp.setVisibility(View.VISIBLE);
            mHolder.isSecondEmp.setValueString("是");
            mHolder.secondEmpType.setValueString(handleValueType(mRecordListBean.getSecondEmpIdType()));
            mHolder.secondEmpNo.setValueString(DesensitizationUtil.desensitizeCardId(mRecordListBean.getSecondEmpIdType(), mRecordListBean.getSecondEmpIdNo()));
            mHolder.secondEmpName.setValueString(DesensitizationUtil.desensitizeName(mRecordListBean.getSecondEmpName()));
        }else if ("N".equals(mRecordListBean.getIsSecondEmp())){
            mHolder.isSecondEmp.setValueString("否");
            mHolder.ll_second_emp.setVisibility(View.GONE);
        } else {
            mHolder.ll_second_layout.setVisibility(View.GONE);
        }

        // The organization row is shown only for a non-empty second organization name.
        if (mRecordListBean.getSecondOrgName() != null && !"".equals(mRecordListBean.getSecondOrgName())) {
            mHolder.orgName.setValueString(mRecordListBean.getSecondOrgName());
            mHolder.orgName.setVisibility(View.VISIBLE);
        } else {
            mHolder.orgName.setVisibility(View.GONE);
        }

        // A null or empty beneficiary type hides the switch row. A value of "1" shows 否, and any
        // other non-empty value shows 是. The second-beneficiary switch below follows the same
        // rule.
        if (mRecordListBean.getInsBeneType() == null || "".equals(mRecordListBean.getInsBeneType())) {
            mHolder.switchBeneficiary.setVisibility(View.GONE);
        } else {
            mHolder.switchBeneficiary.setVisibility(View.VISIBLE);
            mHolder.switchBeneficiary.setValueString("1".equals(mRecordListBean.getInsBeneType()) ? "否" : "是");
        }

        if (mRecordListBean.getInsSecondBeneType() == null || "".equals(mRecordListBean.getInsSecondBeneType())) {
            mHolder.switchSecBeneficiary.setVisibility(View.GONE);
        } else {
            mHolder.switchSecBeneficiary.setVisibility(View.VISIBLE);
            mHolder.switchSecBeneficiary.setValueString("1".equals(mRecordListBean.getInsSecondBeneType()) ? "否" : "是");
        }

        // Product cards are built before beneficiary cards. Both read mRecordListBean and write
        // into mHolder, which onBindViewHolder has already set and emptied.
        createProduct();
        createBeneficiary();
        // For posType "2", the channel row is hidden again after it may have been shown above, and
        // the divider under the sales-channel row is hidden too. Moving this above the channel
        // block would let that block show the row again.
        if ("2".equals(mRecordListBean.getPosType())) {
            mHolder.throwChannel.setVisibility(View.GONE);
            mHolder.saleChannel.getDivider().setVisibility(View.GONE);
        }
        // For posType "1" the first-premium row is relabelled as the total preservation top-up of
        // the policy.
        if (!TextUtils.isEmpty(mRecordListBean.getPosType()) && "1".equals(mRecordListBean.getPosType())) {
            mHolder.firstPeriod.setLableString("整单保全补费总额");
        }

        /**
         * 投保人年收入如果没有数据该条目隐藏
         */
        if (TextUtils.isEmpty(mRecordListBean.getApplicationRevenue())) {
            // A non-empty annual income is shown with a 万元 (ten-thousand yuan) suffix.
            mHolder.insureIncome.setVisibility(View.GONE);
        } else {
            mHolder.insureIncome.setVisibility(View.VISIBLE);
            mHolder.insureIncome.setValueString(mRecordListBean.getApplicationRevenue() + "万元");
        }

        /**
         * 是否有其他被保人
         */
        boolean isOtherInsurant = "Y".equals(mRecordListBean.getHasOtherInsurant());
        // Only "Y" counts as having another insured person. The five detail rows are filled only
        // in that case and are then shown or hidden together, so stale values from a reused card
        // stay hidden when the answer is no.
        mHolder.et_switch_other_insurer.setValueString(isOtherInsurant ? "有" : "无");
        if (isOtherInsurant) {
            mHolder.et_other_insurerType.setValueString(handleValueType(mRecordListBean.getOtherInsuranIdType()));
            mHolder.et_other_insurer_no.setValueString(DesensitizationUtil.desensitizeCardId(mRecordListBean.getOtherInsuranIdType(), mRecordListBean.getOtherInsurantNo()));
            mHolder.et_other_insurer_age.setValueString(mRecordListBean.getOtherInsurantAge() + "岁");
            mHolder.et_other_insurer_sex.setValueString(ULInsuranceHelper.sex2Value(mRecordListBean.getOtherInsurantGender()));
            mHolder.et_other_insurer_name.setValueString(DesensitizationUtil.desensitizeName(mRecordListBean.getOtherInsurantName()));
        }
        mHolder.et_other_insurerType.setVisibility(isOtherInsurant ? View.VISIBLE : View.GONE);
        mHolder.et_other_insurer_no.setVisibility(isOtherInsurant ? View.VISIBLE : View.GONE);
        mHolder.et_other_insurer_age.setVisibility(isOtherInsurant ? View.VISIBLE : View.GONE);
        mHolder.et_other_insurer_sex.setVisibility(isOtherInsurant ? View.VISIBLE : View.GONE);
        mHolder.et_other_insurer_name.setVisibility(isOtherInsurant ? View.VISIBLE : View.GONE);

        /**
         * 是否有第二被保人
         */
        boolean isSecInsurant = "Y".equals(mRecordListBean.getHasSecondInsurant());
        // Only "Y" shows the second-insured section. Its relation label uses the same
        // "appInsRelation" enumeration as the main insured, and its divider is made visible only
        // in this branch.
        mHolder.set_insurance_second_have.setValueString(isSecInsurant ? "是" : "否");
        if (isSecInsurant) {
            mHolder.set_insurance_second_have.getDivider().setVisibility(View.VISIBLE);
            mHolder.ll_insurance_second.setVisibility(View.VISIBLE);

            mHolder.set_insurance_second_relative.setValueString(MultipleEmuInfoListManager.getInstance().keyToValue("appInsRelation", mRecordListBean.getInsSecondAppRelation()));
            mHolder.set_insurance_second_same.setValueString("Y".equals(mRecordListBean.getApplyAndinsSecondIsOne()) ? "是" : "否");
            mHolder.set_insurance_second_type.setValueString(handleValueType(mRecordListBean.getInsSecondIdType()));
            mHolder.set_insurance_second_no.setValueString(DesensitizationUtil.desensitizeCardId(mRecordListBean.getInsSecondIdType(), mRecordListBean.getInsSecondNo()));
            mHolder.set_insurance_second_age.setValueString(mRecordListBean.getInsSecondAge() + "岁");
            mHolder.set_insurance_second_sex.setValueString(ULInsuranceHelper.sex2Value(mRecordListBean.getInsSecondGender()));
            mHolder.set_insurance_second_name.setValueString(DesensitizationUtil.desensitizeName(mRecordListBean.getInsSecondName()));
            mHolder.set_insurance_second_phone.setValueString(DesensitizationUtil.desensitizePhone(mRecordListBean.getInsSecondTel()));
            mHolder.set_insurance_second_address.setValueString(mRecordListBean.getInsSecondAddress());
        } else {
            mHolder.ll_insurance_second.setVisibility(View.GONE);
        }
        // The remaining contact rows are each hidden when their value is null or empty; otherwise
        // they show the value, with phones masked by desensitizePhone.
        if (TextUtils.isEmpty(mRecordListBean.getApplicationTel())) {
            mHolder.set_app_phone.setVisibility(View.GONE);
        } else {
            mHolder.set_app_phone.setVisibility(View.VISIBLE);
            mHolder.set_app_phone.setValueString(DesensitizationUtil.desensitizePhone(mRecordListBean.getApplicationTel()));
        }
        if (TextUtils.isEmpty(mRecordListBean.getApplicationAddress())) {
            mHolder.set_app_address.setVisibility(View.GONE);
        } else {
            mHolder.set_app_address.setVisibility(View.VISIBLE);
            mHolder.set_app_address.setValueString(mRecordListBean.getApplicationAddress());
        }

        if (TextUtils.isEmpty(mRecordListBean.getMainInsurantGender())) {
            mHolder.set_insurance_sex.setVisibility(View.GONE);
        } else {
            mHolder.set_insurance_sex.setVisibility(View.VISIBLE);
            mHolder.set_insurance_sex.setValueString(ULInsuranceHelper.sex2Value(mRecordListBean.getMainInsurantGender()));
        }
        if (TextUtils.isEmpty(mRecordListBean.getMainInsurantTel())) {
            mHolder.set_insurance_phone.setVisibility(View.GONE);
        } else {
            mHolder.set_insurance_phone.setVisibility(View.VISIBLE);
            mHolder.set_insurance_phone.setValueString(DesensitizationUtil.desensitizePhone(mRecordListBean.getMainInsurantTel()));
        }
        if (TextUtils.isEmpty(mRecordListBean.getMainInsurantAddress())) {
            mHolder.set_insurance_address.setVisibility(View.GONE);
        } else {
            mHolder.set_insurance_address.setVisibility(View.VISIBLE);
            mHolder.set_insurance_address.setValueString(mRecordListBean.getMainInsurantAddress());
        }
    }

    /**
     * 创建产品的布局
     */
    public void createProductLayout(final ProductInfo productInfo) {
        // Inflates one product card, fills it, attaches its expand toggle and appends it to the
        // main or rider container. It reads mHolder and mRecordListBean, so although it is public
        // it gives correct results only while a card is being bound.
        if (PatchDispatcher.dispatch(new Object[]{productInfo}, (Object) this, changeQuickRedirect, false, 4329, new Class[]{ProductInfo.class}, Void.TYPE).handled) {
            return;
        }
        LayoutInflater productInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = productInflater.inflate(R.layout.newtask_add_product_item_layout, null);
        // The heading is added before this card's own layout is added, so it sits directly above
        // it. This call must also come before the product is added to the holder list, because
        // addProductTitle checks whether that list is still empty.
        addProductTitle(productInfo, productInflater);
        TextView mTvProductType = layout.findViewById(R.id.tv_product_type);
        TextView mTvProductName = layout.findViewById(R.id.tv_product_name);
        TextView mTvProductCode = layout.findViewById(R.id.product_code);
        FrameLayout mFlProductCode = layout.findViewById(R.id.product_code_fl);
        FrameLayout mFlFirstPremium = layout.findViewById(R.id.fl_product_first_premium);
        TextView mTvProductFirstPremium = layout.findViewById(R.id.product_first_premium);
        TextView mTvFreeRate = layout.findViewById(R.id.free_rate);
        TextView mTvFeesPeriod = layout.findViewById(R.id.fee_period);
        TextView mFeesTip = layout.findViewById(R.id.fee_period_tip);
        TextView mTvFeeValue = layout.findViewById(R.id.fee_value);
        TextView mFirstPremiumLabel = layout.findViewById(R.id.product_first_premium_label);

        TextView mTvInsureTime = layout.findViewById(R.id.insure_time);

        TextView mTvDeathCondition = layout.findViewById(R.id.dead_condition);
        LinearLayout mOperateProduct = layout.findViewById(R.id.operate_product);
        View mOperateLine = layout.findViewById(R.id.operate_line);

        mTvProductType.setText(productInfo.getProductTypeName());
        mTvProductName.setText(productInfo.getProductName());
        // Whether the product-code row shows depends on the record's applicant age, not on the
        // product. It is hidden when that age is null or empty and otherwise keeps its inflated
        // visibility.
        if (mRecordListBean.getApplicationAge() == null || "".equals(mRecordListBean.getApplicationAge())) {
            mFlProductCode.setVisibility(View.GONE);
        }
        // The per-product first premium row is shown only for a non-empty value, which is
        // displayed without a unit.
        if (productInfo.getProductFirstPremium() == null || "".equals(productInfo.getProductFirstPremium())) {
            mFlFirstPremium.setVisibility(View.GONE);
        } else {
            mFlFirstPremium.setVisibility(View.VISIBLE);
            mTvProductFirstPremium.setText(productInfo.getProductFirstPremium());
        }
        mTvProductCode.setText(productInfo.getProductCode());
        // The payment frequency label comes from the "paymentNo" enumeration. The fee period text
        // is built by getFeePeriod from that same label and the raw payment period.
        mTvFreeRate.setText(MultipleEmuInfoListManager.getInstance().keyToValue("paymentNo", productInfo.getPaymentNo()));
        mTvFeesPeriod.setText(ULInsuranceHelper.getFeePeriod(MultipleEmuInfoListManager.getInstance().keyToValue("paymentNo", productInfo.getPaymentNo()), productInfo.getPaymentPeriod()));

        // getPaymentPeriod must not be null here, because it is trimmed directly. When the period
        // reads 同主险 (same as the main product) or 不限 (unlimited), the tip is hidden and the period
        // text is moved to the right edge.
        if ("同主险".equals(productInfo.getPaymentPeriod().trim()) || "不限".equals(productInfo.getPaymentPeriod().trim())) {
            mFeesTip.setVisibility(View.GONE);
            //设置margin值 , 右对齐
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mTvFeesPeriod.getLayoutParams());
            params.setMargins(0, 0, 0, 0);
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            mTvFeesPeriod.setLayoutParams(params);
        }
        mTvFeeValue.setText(productInfo.getEachPremium());

        // setInsurerTime writes the insurance period text straight into the TextView, using the
        // period value and its type.
        ULInsuranceHelper.setInsurerTime(productInfo.getInsurancePeriod(), productInfo.getInsurancePeriodType(), mTvInsureTime);
        // The death-coverage row shows 是 only when the flag is "Y" and 否 for any other value, null
        // included.
        if ("Y".equals(productInfo.isSaleDeathInsurance())) {
            mTvDeathCondition.setText("是");
        } else {
            mTvDeathCondition.setText("否");
        }
        mOperateLine.setVisibility(View.GONE);
        mOperateProduct.setVisibility(View.GONE);

        LinearLayout productNameLL = layout.findViewById(R.id.ll_product_name);

        final LinearLayout showProductNameLL = layout.findViewById(R.id.ll_show_product);
        // Tapping the product name row toggles the detail section and the arrow, just as a
        // beneficiary card does. When the section is opened, the same 50 ms check asks the
        // listener to scroll if its bottom passes screenHeight.
        productNameLL.setOnClickListener(new View.OnClickListener() {

            public static PatchRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchDispatcher.dispatch(new Object[]{v}, this, changeQuickRedirect, false, 4339, new Class[]{View.class}, Void.TYPE).handled) {
                    return;
                }
                if (showProductNameLL.getVisibility() == View.VISIBLE) {
                    showProductNameLL.setVisibility(View.GONE);
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.btn_arrow_down_gray);
                    mTvProductName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.btn_arrow_up_gray);
                    mTvProductName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    showProductNameLL.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        public static PatchRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchDispatcher.dispatch(new Object[0], (Object) this, changeQuickRedirect, false, 4340, new Class[0], Void.TYPE).handled) {
                                return;
                            }
                            int[] location = new int[2];
                            showProductNameLL.getLocationOnScreen(location);
                            int bottom = location[1] + showProductNameLL.getHeight();
                            if (bottom > screenHeight) {
                                mergerClickListener.productScrollBy(bottom - screenHeight);
                            }
                        }
                    }, 50);
                }
            }
        });

        // Only "Y" goes to the main container. "N", null and any other value all go to the rider
        // container, while addProductTitle adds a rider heading only for "N".
        if ("Y".equals(productInfo.getIsMain())) {
            mHolder.productContentMainLL.addView(layout);
            mHolder.productListMain.add(productInfo);
        } else {
            mHolder.productContentSubsidiaryLL.addView(layout);
            mHolder.productListSubsidiary.add(productInfo);
        }
        // For preservation-type records the product's first-premium label is changed. This happens
        // after addView, which still takes effect because the TextView is updated in place.
        if (CommonConstants.isPosType(mRecordListBean.getPosType())) {
            mFirstPremiumLabel.setText("险种保全补费金额");
        }

    }

    @Override
    public int getItemCount() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 4331, new Class[0], Integer.TYPE);
        // Returns the dispatcher's count when the dispatch is handled, otherwise the list size, or
        // zero when the list is null.
        return patchResult.handled ? ((Integer) patchResult.result).intValue() : mList == null ? 0 : mList.size();
    }

    /**
     * Stores the listener used by every card's click, long-press and scroll callbacks. A later
     * call replaces the earlier listener for all cards.
     */
    public void setMergerClickListener(OnMergerClickListener mergerClickListener) {
        this.mergerClickListener = mergerClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Binds the record at position into holder by way of the shared fields. Its steps run in
        // order: store the holder and record, empty the containers, read the screen height, fill
        // the rows, then attach the listeners.
        if (PatchDispatcher.dispatch(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 4323, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).handled) {
            return;
        }
        // mHolder and mRecordListBean must be set before any helper runs, because all of them read
        // these fields instead of taking arguments.
        mHolder = holder;
        mRecordListBean = mList.get(position);
        // A reused holder still has the child views and list entries of the record it showed
        // before. Without this clearing, products and beneficiaries would pile up, and
        // addProductTitle would find non-empty lists and skip the headings.
        mHolder.productContentMainLL.removeAllViews();
        mHolder.productContentSubsidiaryLL.removeAllViews();
        mHolder.beneContentLL.removeAllViews();
        mHolder.secBeneContentLL.removeAllViews();
        mHolder.productListMain.clear();
        mHolder.productListSubsidiary.clear();
        mHolder.beneficiaryListMain.clear();
        mHolder.secBeneficiaryListMain.clear();

        // The label uses the 1-based index, so position 0 is passed as 1 to convert and the result
        // is appended to the barcode label.
        String businessNumber = ULInsuranceHelper.convert(position + 1);
        screenHeight = ScreenUtil.getScreenHeight(mActivity);

        initNewTaskInfoFragmentData();
        // The label is set after initNewTaskInfoFragmentData, which fills only this row's value.
        mHolder.businessNo.setLableString("条形码号" + businessNumber);
        // The listener keeps the position given at bind time. Only the card bound at position 0
        // passes a tap on, sending its record's key and source path; taps on other cards are only
        // logged.
        mHolder.businessNo.setOnClickListener(new View.OnClickListener() {
            public static PatchRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.dispatch(new Object[]{v}, this, changeQuickRedirect, false, 4334, new Class[]{View.class}, Void.TYPE).handled) {
                    return;
                }
                DrLogger.d("RECORDING", "position = " + position);
                if (position != 0) {
                    return;
                }
                mergerClickListener.clickEvent(mList.get(position).getKey(), mList.get(position).getSourcePath());
            }
        });

        // A long press on the first card's staff ID number asks the listener to upload merge logs
        // and returns true to consume the event. On any other card it returns false, so the press
        // is not consumed.
        mHolder.empNo.setOnLongClickListener(new View.OnLongClickListener() {
            public static PatchRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{v}, this, changeQuickRedirect, false, 4335, new Class[]{View.class}, Boolean.TYPE);
                if (patchResult.handled) {
                    return ((Boolean) patchResult.result).booleanValue();
                }

                DrLogger.d("RECORDING", "position = " + position);
                if (position != 0) {
                    return false;
                }
                mergerClickListener.mergeUploadLog();
                return true;
            }
        });

        // A long press on the first card's staff name passes that record's key to fileKeyState and
        // consumes the event. Other cards return false.
        mHolder.empName.setOnLongClickListener(new View.OnLongClickListener() {

            public static PatchRedirect changeQuickRedirect;

            public boolean onLongClick(View v) {
                PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{v}, this, changeQuickRedirect, false, 4336, new Class[]{View.class}, Boolean.TYPE);
                if (patchResult.handled) {
                    return ((Boolean) patchResult.result).booleanValue();
                }

                DrLogger.d("RECORDING", "position = " + position);
                if (position != 0) {
                    return false;
                }
                mergerClickListener.fileKeyState(mList.get(position).getKey());
                return true;
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 4322, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (patchResult.handled) {
            return (ViewHolder) patchResult.result;
        }

        // The parent is passed for layout params, but attachToRoot is false because RecyclerView
        // adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.merge_task_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Inner class, so each holder can reach the outer adapter. It caches every row of a card, the
     * four containers that get rows at bind time, and the lists that mirror those containers.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public com.garnonia.recorder.widget.OcftSimpleEditText set_double_type;
        public com.garnonia.recorder.widget.OcftSimpleEditText set_baoquan_type;
        public com.garnonia.recorder.widget.OcftSimpleEditText businessNo;
        public com.garnonia.recorder.widget.OcftSimpleEditText orgName;
        public com.garnonia.recorder.widget.OcftSimpleEditText empType;
        public com.garnonia.recorder.widget.OcftSimpleEditText empNo;
        public com.garnonia.recorder.widget.OcftSimpleEditText empName;
        public com.garnonia.recorder.widget.OcftSimpleEditText appType;
        public com.garnonia.recorder.widget.OcftSimpleEditText appNo;
        public com.garnonia.recorder.widget.OcftSimpleEditText appAge;
        public com.garnonia.recorder.widget.OcftSimpleEditText appName;
        public com.garnonia.recorder.widget.OcftSimpleEditText insuranceType;
        public com.garnonia.recorder.widget.OcftSimpleEditText insuranceNo;
        public com.garnonia.recorder.widget.OcftSimpleEditText insuranceAge;
        public com.garnonia.recorder.widget.OcftSimpleEditText insuranceName;
        public com.garnonia.recorder.widget.OcftSimpleEditText saleChannel;
        public com.garnonia.recorder.widget.OcftSimpleEditText appSex;
        public com.garnonia.recorder.widget.OcftSimpleEditText isSamePerson;
        public com.garnonia.recorder.widget.OcftSimpleEditText insuranceRelative;
        public com.garnonia.recorder.widget.OcftSimpleEditText throwChannel;
        public com.garnonia.recorder.widget.OcftSimpleEditText firstPeriod;
        public LinearLayout productContentMainLL;
        public com.garnonia.recorder.widget.OcftSimpleEditText switchBeneficiary;

        public com.garnonia.recorder.widget.OcftSimpleEditText switchSecBeneficiary;
        public LinearLayout beneContentLL;
        public LinearLayout secBeneContentLL;
        public LinearLayout productContentSubsidiaryLL;

        public LinearLayout ll_second_layout;
        public LinearLayout ll_second_emp;
        public com.garnonia.recorder.widget.OcftSimpleEditText isSecondEmp;
        public com.garnonia.recorder.widget.OcftSimpleEditText secondEmpType;
        public com.garnonia.recorder.widget.OcftSimpleEditText secondEmpNo;
        public com.garnonia.recorder.widget.OcftSimpleEditText secondEmpName;

        public com.garnonia.recorder.widget.OcftSimpleEditText insureIncome;

        public LinearLayout ll_insurance_second;
        public com.garnonia.recorder.widget.OcftSimpleEditText set_insurance_second_have;
        public com.garnonia.recorder.widget.OcftSimpleEditText set_insurance_second_relative;
        public com.garnonia.recorder.widget.OcftSimpleEditText set_insurance_second_same;
        public com.garnonia.recorder.widget.OcftSimpleEditText set_insurance_second_type;
        public com.garnonia.recorder.widget.OcftSimpleEditText set_insurance_second_no;
        public com.garnonia.recorder.widget.OcftSimpleEditText set_insurance_second_age;
        public com.garnonia.recorder.widget.OcftSimpleEditText set_insurance_second_sex;
        public com.garnonia.recorder.widget.OcftSimpleEditText set_insurance_second_name;
        public com.garnonia.recorder.widget.OcftSimpleEditText set_insurance_second_phone;
        public com.garnonia.recorder.widget.OcftSimpleEditText set_insurance_second_address;
        public com.garnonia.recorder.widget.OcftSimpleEditText set_app_phone;
        public com.garnonia.recorder.widget.OcftSimpleEditText set_app_address;
        public com.garnonia.recorder.widget.OcftSimpleEditText set_insurance_sex;
        public com.garnonia.recorder.widget.OcftSimpleEditText set_insurance_phone;
        public com.garnonia.recorder.widget.OcftSimpleEditText set_insurance_address;
        //除主被保人外的其他被保人
        public com.garnonia.recorder.widget.OcftSimpleEditText et_switch_other_insurer; // 是否有其他被保人
        public com.garnonia.recorder.widget.OcftSimpleEditText et_other_insurerType;
        public com.garnonia.recorder.widget.OcftSimpleEditText et_other_insurer_no;
        public com.garnonia.recorder.widget.OcftSimpleEditText et_other_insurer_age;
        public com.garnonia.recorder.widget.OcftSimpleEditText et_other_insurer_sex;
        public com.garnonia.recorder.widget.OcftSimpleEditText et_other_insurer_name;

        /**
         * Beneficiaries whose cards are in beneContentLL and secBeneContentLL. They are filled by
         * createBeneLayout and emptied on each bind.
         */
        public List<BeneficiaryDetail> beneficiaryListMain = new ArrayList<>();
        public List<BeneficiaryDetail> secBeneficiaryListMain = new ArrayList<>();

        /**
         * Products whose cards are in the main and rider containers. Whether these lists are empty
         * is what tells addProductTitle to add a heading, so they must be cleared together with
         * the containers.
         */
        public List<ProductInfo> productListMain = new ArrayList<>(); //主险列表
        public List<ProductInfo> productListSubsidiary = new ArrayList<>(); //附加险列表

        private Map<String, String> productTypeMap = new HashMap<>();

        /**
         * Looks every row up once, when the holder is created. Binding then only sets values and
         * visibility on these cached views.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            set_double_type = itemView.findViewById(R.id.set_double_type);
            set_baoquan_type = itemView.findViewById(R.id.set_baoquan_type);
            businessNo = itemView.findViewById(R.id.set_business);
            orgName = itemView.findViewById(R.id.set_org_name);
            empType = itemView.findViewById(R.id.set_emp_type);
            empNo = itemView.findViewById(R.id.set_emp_no);
            empName = itemView.findViewById(R.id.set_emp_name);
            appType = itemView.findViewById(R.id.set_app_type);
            appNo = itemView.findViewById(R.id.set_app_no);
            appAge = itemView.findViewById(R.id.set_app_age);
            appName = itemView.findViewById(R.id.set_app_name);
            insuranceType = itemView.findViewById(R.id.set_insurance_type);
            insuranceNo = itemView.findViewById(R.id.set_insurance_no);
            insuranceAge = itemView.findViewById(R.id.set_insurance_age);
            insuranceName = itemView.findViewById(R.id.set_insurance_name);
            saleChannel = itemView.findViewById(R.id.set_sale_channel);
            appSex = itemView.findViewById(R.id.set_app_sex);
            isSamePerson = itemView.findViewById(R.id.set_is_same_person);
            insuranceRelative = itemView.findViewById(R.id.set_insurance_relative);
            throwChannel = itemView.findViewById(R.id.set_throw_channel);
            firstPeriod = itemView.findViewById(R.id.set_first_period);
            productContentMainLL = itemView.findViewById(R.id.product_content_main);
            switchBeneficiary = itemView.findViewById(R.id.ul_switch_beneficiary);
            switchSecBeneficiary = itemView.findViewById(R.id.ul_switch_sec_beneficiary);
            beneContentLL = itemView.findViewById(R.id.bene_content_main);
            secBeneContentLL = itemView.findViewById(R.id.sec_bene_content);
            productContentSubsidiaryLL = itemView.findViewById(R.id.product_content_subsidiary);

            ll_second_layout = itemView.findViewById(R.id.ll_second_layout);
            ll_second_emp = itemView.findViewById(R.id.ll_second_emp);
            isSecondEmp = itemView.findViewById(R.id.set_is_second_emp);
            secondEmpType = itemView.findViewById(R.id.set_second_emp_type);
            secondEmpNo = itemView.findViewById(R.id.set_second_emp_no);
            secondEmpName = itemView.findViewById(R.id.set_second_emp_name);

            insureIncome = itemView.findViewById(R.id.set_insure_income);

            ll_insurance_second = itemView.findViewById(R.id.ll_insurance_second);
            set_insurance_second_have = itemView.findViewById(R.id.set_insurance_second_have);
            set_insurance_second_relative = itemView.findViewById(R.id.set_insurance_second_relative);
            set_insurance_second_same = itemView.findViewById(R.id.set_insurance_second_same);
            set_insurance_second_type = itemView.findViewById(R.id.set_insurance_second_type);
            set_insurance_second_no = itemView.findViewById(R.id.set_insurance_second_no);
            set_insurance_second_age = itemView.findViewById(R.id.set_insurance_second_age);
            set_insurance_second_sex = itemView.findViewById(R.id.set_insurance_second_sex);
            set_insurance_second_name = itemView.findViewById(R.id.set_insurance_second_name);
            set_insurance_second_phone = itemView.findViewById(R.id.set_insurance_second_phone);
            set_insurance_second_address = itemView.findViewById(R.id.set_insurance_second_address);
            set_app_phone = itemView.findViewById(R.id.set_app_phone);
            set_app_address = itemView.findViewById(R.id.set_app_address);
            set_insurance_sex = itemView.findViewById(R.id.set_insurance_sex);
            set_insurance_phone = itemView.findViewById(R.id.set_insurance_phone);
            set_insurance_address = itemView.findViewById(R.id.set_insurance_address);

            et_switch_other_insurer = itemView.findViewById(R.id.et_switch_other_insurer);
            et_other_insurerType = itemView.findViewById(R.id.et_other_insurerType);
            et_other_insurer_no = itemView.findViewById(R.id.et_other_insurer_no);
            et_other_insurer_age = itemView.findViewById(R.id.et_other_insurer_age);
            et_other_insurer_sex = itemView.findViewById(R.id.et_other_insurer_sex);
            et_other_insurer_name = itemView.findViewById(R.id.et_other_insurer_name);
        }
    }

    /**
     * Callbacks raised from the cards; the host must supply all four. The first three are fired
     * only from the card at position 0.
     */
    public interface OnMergerClickListener {

        /**
         * Gets the key and source path of the first record when its business number row is tapped.
         */
        void clickEvent(String key, String sourcePath);

        /**
         * Gets the key of the first record after a long press on its staff name.
         */
        void fileKeyState(String key);

        /**
         * Called with no data after a long press on the first card's staff ID number.
         */
        void mergeUploadLog();

        /**
         * Gets the positive number of pixels by which an expanded product or beneficiary section
         * ends below the screen.
         */
        void productScrollBy(int scrollY);
    }
}
