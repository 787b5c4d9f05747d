/*
 * Shows a policy list built from three row kinds (a month head, a policy row and an empty row),
 * each with its own layout. convert fills head and policy rows by checking the item's class and
 * wires each policy row's buttons to public handlers, which hand off to private ones. Those open
 * detail or PDF screens through the router, offer a reminder-SMS dialog, or ask the server for
 * renewal content to share or pass on. The static AllRenewFragment.myPolicyFlag is read both when
 * a row is bound and when its renew button is pressed.
 */
package com.zalberex.fibp.own.renewal.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.own.renewal.fragment.bean.SlipBean;
import com.zalberex.fibp.refresh.base.BaseMultiItemQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.refresh.base.entity.MultiItemEntity;
import com.zalberex.fibp.sharesdk.activity.ShareActivity;
import com.pa.share.util.ShareData;

import app.insurance.dict.CertificateLabels;
import app.renewal.policy.AllRenewFragment;
import app.stats.TalkingDataReporter;
import app.ui.dialog.MessageDialog;
import app.router.navigation.Router2;
import app.search.StringUtils2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.api.ApiUrls;

import androidx.collection.ArrayMap;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的保单列表Adapter
 */
public class MyslipListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Read once when the adapter is built, so a later change of user is not reflected in this
     * field.
     */
    public final UserInfoBean userInfo = CMUApplication.getInstance().getUserInfo();

    public MyslipListAdapter(List<MultiItemEntity> data) {
        super(data);
        // Type 1 uses the head layout, 2 the policy layout and 3 the empty layout; the items' own
        // type values must use these numbers.
        addItemType(1, R.layout.item_slip_head);
        addItemType(2, R.layout.item_my_slip_d);
        addItemType(3, R.layout.slip_empty_item);

    }

    // Gives callbacks in this package access to the adapter's context.
    Context getAdapterContext() {
        return mContext;
    }

    /**
     * A month's head row or one policy (product, applicant, policy number, state, expiry; detail,
     * PDF, reminder SMS, share and, when renewable, renew).
     */
    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Head rows are SlipBean and show only their time; policy rows are SlipBean.SlipListBean;
        // any other item, such as one for the empty layout, is left as inflated.
        if (item instanceof SlipBean) {
            helper.setText(R.id.tv_slip_time, ((SlipBean) item).getTime());
        } else if (item instanceof SlipBean.SlipListBean) {
            final SlipBean.SlipListBean slip = (SlipBean.SlipListBean) item;
            // Source "H" with renewal "Y" shows as renewable; any other row, including an "H" row
            // with renewal "N", takes its label from the order state through CertificateLabels.
            String state = "H".equals(slip.getSource()) && "Y".equals(slip.getRenewal()) ? "可续保"
                    : CertificateLabels.getInsuranceStatusLabel(slip.getOrderState());
            helper.setText(R.id.tv_slip_product, slip.getProductName());
            helper.setText(R.id.tv_slip_applicant, slip.getApplicantName());
            helper.setText(R.id.tv_slip_deal_no, slip.getOrderNo());
            helper.setText(R.id.tv_slip_status, state);
            helper.setText(R.id.tv_expire_date, slip.getEndTime());
            // The button reads "去续保" only when the static flag is "Y"; any other value, null
            // included, gives "提醒续保".
            helper.setText(R.id.tv_goto_renew, "Y".equals(AllRenewFragment.myPolicyFlag) ? "去续保" : "提醒续保");
            // The visibility flag is true only when the computed label is exactly "可续保".
            helper.setGone(R.id.tv_goto_renew, "可续保".equals(state));
            // The whole row and its detail button open the same details screen; the lambdas
            // capture this row's item, so they are set again on every bind.
            helper.itemView.setOnClickListener(v -> onDetailsClick(slip, v));
            helper.getView(R.id.tv_slip_detail).setOnClickListener(v -> onDetailsClick(slip, v));
            helper.getView(R.id.tv_slip_pdf).setOnClickListener(v -> onPdfClick(slip, v));
            helper.getView(R.id.tv_slip_sms).setOnClickListener(v -> onSmsRemindClick(slip, v));
            helper.getView(R.id.tv_slip_share).setOnClickListener(v -> onShareClick(slip, v));
            helper.getView(R.id.tv_goto_renew).setOnClickListener(v -> onRenewClick(slip, v));
        }
    }

    /**
     * The public on...Click methods are the entry points the row lambdas call; each forwards the
     * item and clicked view to a private handler.
     */
    public void onPdfClick(SlipBean.SlipListBean item, View view) {
        openPdfPreview(item, view);
    }

    public void onSmsRemindClick(SlipBean.SlipListBean item, View view) {
        showSmsRemindDialog(item, view);
    }

    public void onDetailsClick(SlipBean.SlipListBean item, View view) {
        openDetails(item, view);
    }

    public void onRenewClick(SlipBean.SlipListBean item, View view) {
        handleRenewClick(item, view);
    }

    public void onShareClick(SlipBean.SlipListBean item, View view) {
        handleShareClick(item, view);
    }

    private void openPdfPreview(SlipBean.SlipListBean item, View view) {
        // The whole item goes as a Serializable extra under "SlipList", the same key the details
        // route uses.
        Router2.getInstance().build("/insurance/pdfpic").withSerializable("SlipList", item).navigate(mContext);
    }

    private void showSmsRemindDialog(SlipBean.SlipListBean item, View view) {
        // Offers the reminder SMS only when the SMS status is "00" and the return status is
        // present and not "02". Any other combination does nothing. OK sends it to the customer.
        if (!TextUtils.isEmpty(item.getSmsStatus()) && "00".equals(item.getSmsStatus())
                && !TextUtils.isEmpty(item.getReturnStatus()) && !"02".equals(item.getReturnStatus())) {
            new MessageDialog.Builder2().setTitle("温馨提示")
                    .setMessage("是否发送回访提醒短信到客户手机？")
                    .setOkButton(new MessageDialog.SecondaryClickListener() {
                @Override
                public void onClick() {
                    // Only the policy number is sent; SmsMessageCallback turns the server's reply
                    // into a toast.
                    ArrayMap<String, String> paramMap = new ArrayMap<>();
                    paramMap.put("polno", item.getPolno());
                    ApiClient.getInstance().getApiService().post(ApiUrls.RETURN_VISIT_SMS, paramMap,
                            new SmsMessageCallback(MyslipListAdapter.this, mContext));
                }
            }).create(mContext).show();
        }
    }

    private void openDetails(SlipBean.SlipListBean item, View view) {
        Router2.getInstance().build("/insurance/details").withSerializable("SlipList", item).navigate(mContext);
    }

    private void handleRenewClick(SlipBean.SlipListBean item, View view) {
        // Rows from source "H" are handled locally by the static flag; every other row asks the
        // server for renewal content with an empty type, which fetchSlipData passes to forwardRaw
        // rather than sharing.
        if ("H".equals(item.getSource())) {
            // Switching on a null String throws NullPointerException, so the flag must be set
            // before a renew button on an "H" row is pressed; values other than "N" and "Y" do
            // nothing.
            switch (AllRenewFragment.myPolicyFlag) {
                case "N":
                    // With flag "N", the renewal reminder screen opens for this product name and
                    // an open-module event with id "52907" is recorded.
                    Router2.getInstance().build("/insurance/renewal_remind").withString("productName", item.getProductName()).navigate(mContext);
                    TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module),
                            "52907",
                            "我的-续保管理-提醒续保",
                            "");
                    break;
                case "Y":
                    // With flag "Y", an event with id "52905" is recorded and a web details page
                    // opens at a fixed address, marked as coming from DetailsActivity.
                    TalkingDataReporter.collectWithTitle("打开详情页", "52905",
                            "我的-续保管理-去续保", "");
                    DetailsBean detailsBean = new DetailsBean();
                    detailsBean.setUrl("https://customer.portal.example/#/customer/login");
                    detailsBean.setJumpForm("DetailsActivity");
                    Router2.getInstance().build("/web/details").withSerializable("detailsBean", detailsBean).navigate(mContext);
                    break;
                default:
                    break;
            }
        } else {
            fetchSlipData("", item);
        }
    }

    private void handleShareClick(SlipBean.SlipListBean item, View view) {
        fetchSlipData("share", item);
    }

    /**
     * Sends a GET with the order number and acts only when "result" is "000000" and the "data"
     * string is non-empty. Type "share" sends that data to shareRenewal and any other type to
     * forwardRaw; other results and unparsable JSON end quietly with the stack trace printed.
     */
    public final void fetchSlipData(final String type, final SlipBean.SlipListBean item) {
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("orderNo", item.getOrderNo());
        ApiClient.getInstance().getApiService().get(ApiUrls.renewalUrl, paramMap, new BaseApiCallback(mContext) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String responseBody) {
                try {
                    String log = "responseBody==>" + responseBody;
                    JSONObject jsonObject = new JSONObject(responseBody);
                    String code = jsonObject.optString("result");
                    if ("000000".equals(code)) {
                        String content = jsonObject.optString("data");
                        if (!StringUtils2.isEmpty(content)) {
                            if ("share".equals(type)) {
                                shareRenewal(content, item);
                            } else {
                                forwardRaw(content);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public static void forwardRaw(String content) {
    }

    /**
     * The server's content becomes the share's jump URL and the title is the product name followed
     * by "续保专属通道"; the ShareData reaches ShareActivity under the "sharedata" extra.
     */
    public final void shareRenewal(String shareLink, SlipBean.SlipListBean item) {
        ShareData shareData = new ShareData();
        shareData.setShareControl("WeChat");
        shareData.setDrumpUrl(shareLink);
        shareData.setDescription("为了延续您的保障，避免中断风险，请尽快操作续保!");
        shareData.setTitle(item.getProductName() + "续保专属通道");
        shareData.setSharePath("hotShare");
        shareData.setShare_img_id(R.mipmap.ic_renewal_remind);

        Intent intent = new Intent(mContext, ShareActivity.class);
        intent.putExtra("sharedata", shareData);
        mContext.startActivity(intent);
    }
}
