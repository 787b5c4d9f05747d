/*
 * Renders a list in which each customer's head row can expand into that customer's policy rows.
 * convert picks the binding by the item's class and attaches a separate listener object for each
 * action. Those listeners and the share callback read the adapter's context through the static
 * accessors. toSlipList converts a policy into the bean that the detail and PDF screens receive.
 * sendRelay opens the share screen with a fixed channel.
 */
package com.zalberex.fibp.own.renewal.fragment.adapter;

import app.util2.DateUtils;
import com.zalberex.fibp.sharesdk.activity.ShareActivity;
import com.zalberex.fibp.own.renewal.fragment.bean.InsuraSlipBean;
import com.zalberex.fibp.own.renewal.fragment.bean.SlipBean;
import com.pa.share.util.ShareData;
import android.widget.TextView;
import android.view.View;
import android.content.Intent;
import android.content.Context;

import com.zalberex.fibp.R;
import com.zalberex.fibp.refresh.base.BaseMultiItemQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.refresh.base.entity.MultiItemEntity;

import java.util.List;

public class CustomSlipAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * convert chooses by the item's class, not by these type numbers; an item that is neither
     * class keeps its layout unbound.
     */
    public CustomSlipAdapter(List<MultiItemEntity> data) {
        super(data);
        // item types: 1 head, 2 slip, 3 empty footer
        addItemType(1, R.layout.item_custom_slip_head);
        addItemType(2, R.layout.item_my_slip);
        addItemType(3, R.layout.slip_empty_item);
    }

    // Context accessors used by the click listeners and the share callback
    public static Context getFooterContext(CustomSlipAdapter adapter) {
        // Every accessor here returns the same mContext, so it makes no difference which one a
        // caller uses.
        return adapter.mContext;
    }

    public static Context getItemContext(CustomSlipAdapter adapter) {
        return adapter.mContext;
    }

    public static void callSendRelay(CustomSlipAdapter adapter, String relayurl, String title) {
        // Passes straight through to sendRelay.
        adapter.sendRelay(relayurl, title);
    }

    public static Context getCopyContext(CustomSlipAdapter adapter) {
        return adapter.mContext;
    }

    public static Context getShareContext(CustomSlipAdapter adapter) {
        return adapter.mContext;
    }

    public static Context getPayContext(CustomSlipAdapter adapter) {
        return adapter.mContext;
    }

    public static Context getDetailContext(CustomSlipAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * A customer's head row (name, how many policies; tapping it folds or unfolds them) or one
     * policy (product, plate, policy number, expiry, fee; share, copy, detail).
     */
    @Override
    public void convert(final BaseViewHolder holder, MultiItemEntity item) {
        if (item instanceof InsuraSlipBean) {
            InsuraSlipBean head = (InsuraSlipBean) item;
            TextView name = holder.getView(R.id.tv_slip_head_name);
            name.setText(head.getUserName());
            holder.setText(R.id.tv_slip_head_num, head.getNum() + "份保单");
            // The listener keeps the holder so it reads the row's position at click time rather
            // than the position at bind time.
            name.setOnClickListener(new SlipTextClickListener(this, head, holder, name));
        } else if (item instanceof InsuraSlipBean.SlipBean) {
            InsuraSlipBean.SlipBean slip = (InsuraSlipBean.SlipBean) item;
            holder.setText(R.id.tv_slip_product, slip.getProductName());
            holder.setText(R.id.tv_slip_plate, slip.getVehicleLicenseCode());
            holder.setText(R.id.tv_slip_deal_no, slip.getDealNo());
            holder.setText(R.id.tv_slip_fee, slip.getServiceCharge());
            // The end date is formatted as yyyy-MM-dd and inserted into the slip_expire_date
            // format string.
            holder.setText(R.id.tv_expire_date, String.format(mContext.getString(R.string.slip_expire_date),
                    DateUtils.formatDate(slip.getEndDate(), "yyyy-MM-dd")));
            View share = holder.getView(R.id.tv_slip_share);
            View copy = holder.getView(R.id.tv_slip_copy);
            // The share and copy listeners each receive both buttons of this row.
            share.setOnClickListener(new SlipShareClickListener(this, share, copy, slip));
            copy.setOnClickListener(new SlipCopyClickListener(this, share, copy, slip));
            holder.getView(R.id.tv_slip_detail).setOnClickListener(new SlipDetailClickListener(this, slip));
            // A tap elsewhere on the row opens the PDF screen; the detail button opens the detail
            // screen.
            holder.itemView.setOnClickListener(new SlipItemClickListener(this, slip));
        }
    }

    /**
     * The policy as the detail and PDF screens read it.
     */
    public static SlipBean.SlipListBean toSlipList(InsuraSlipBean.SlipBean slip) {
        // A new bean is built on every call, so no two navigations share an instance.
        SlipBean.SlipListBean item = new SlipBean.SlipListBean();
        // The deal number fills both the order number and the policy number.
        item.setOrderNo(slip.getDealNo());
        item.setPolno(slip.getDealNo());
        item.setProductCode(slip.getProductCode());
        item.setProductName(slip.getProductName());
        item.setImgUrl(slip.getProductImg());
        item.setVehicleLicenseCode(slip.getVehicleLicenseCode());
        item.setSource(slip.getSource());
        item.setApplicantName(slip.getUserName());
        item.setApplPhone(slip.getMobileNo());
        item.setEndTime(DateUtils.formatDate(slip.getEndDate(), "yyyy-MM-dd"));
        // the list is of the insured named: the detail screen reads the insured's name and the
        // state code whose label the list shows ("" when none matches)
        item.setInsurantName(slip.getUserName());
        item.setOrderState("");
        // Every code is tried and the last match wins: if the labels of codes 2 and 4 both
        // equalled the status, the state would be 4. If none matches, the state stays "".
        for (String code : new String[]{"1", "2", "3", "4", "5"}) {
            if (app.insurance.dict.CertificateLabels.getInsuranceStatusLabel(code).equals(slip.getDealStatus())) {
                item.setOrderState(code);
            }
        }
        return item;
    }

    /**
     * Shares a link with its title through the share screen.
     */
    public final void sendRelay(String relayurl, String title) {
        ShareData shareData = new ShareData();
        // The channel is fixed to WeChat, and the link is passed as the jump URL.
        shareData.setShareControl("WeChat");
        shareData.setDrumpUrl(relayurl);
        shareData.setTitle(title);
        Intent intent = new Intent(mContext, ShareActivity.class);
        intent.putExtra("sharedata", shareData);
        mContext.startActivity(intent);
    }

}
