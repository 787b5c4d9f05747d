/*
 * Fills each invitation row by writing the bean's content and creation time into the row's two
 * text views. The row layout is chosen by the caller and must hold tv_invite_content and
 * tv_invite_time.
 */
package com.zalberex.fibp.home.adpater;

import android.content.Context;

import com.zalberex.fibp.R;
import com.zalberex.fibp.home.bean.OwnerInviteBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;

import java.util.List;

/** Rows of the group-owner invitations: the invitation text and its time. */
public class OwnerInviteAdapter extends BaseQuickAdapter<OwnerInviteBean, BaseViewHolder> {

    public OwnerInviteAdapter(Context context, List<OwnerInviteBean> data, int layoutResId) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OwnerInviteBean item) {
        // The values are passed on as they are, without the empty-string replacement the survey
        // adapter uses.
        helper.setText(R.id.tv_invite_content, item.getContent());
        helper.setText(R.id.tv_invite_time, item.getCreateTime());
    }
}
