/*
 * Lists failed quality-check points in a RecyclerView, one row per OcftDrExtendCheckListBean: the
 * point name, a count of problems, and, when details are on, the problem text and a review reason.
 * The check type string holds problems joined by '#'. countInnerStr counts its non-empty pieces
 * for the header, and showQualityDescription turns each '#' into a line break for the description.
 * The isShowDetails flag decides both the view type and which sections are visible. Each method
 * passes its call to PatchProxy.proxy first and uses that result instead when it reports
 * isSupported.
 */
package com.garnonia.recorder.base;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.recorder.bean.OcftDrExtendCheckListBean;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DrQualityNopassAdapter extends RecyclerView.Adapter {
    private static final String      TAG = DrQualityNopassAdapter.class.getSimpleName();
    public static        ChangeQuickRedirect         changeQuickRedirect;
    private final        int         HIDE_DETAILS = 1;
    private final        int         SHOW_DETAILS = 2;
    /**
     * May be null; getItemCount reports zero in that case, so no row is ever bound from a null
     * list.
     */
    public               List<OcftDrExtendCheckListBean> mListData;
    private boolean isShowDetails = false;


    /**
     * The caller's list is kept by reference, not copied, so later changes to it appear on the
     * next bind.
     */
    public DrQualityNopassAdapter(List<OcftDrExtendCheckListBean> listData, String delayNopassReason) {
        mListData = new ArrayList<>();
        mListData = listData;
        // 防止出现空指针异常
        if(mListData == null && !TextUtils.isEmpty(delayNopassReason)) {
            // Only when listData is null and a reason is given: one synthetic item whose check
            // type is the reason and whose point name is a fixed label, so the reason still shows
            // as a single row. A null list with an empty reason leaves mListData null.
            mListData = new ArrayList<>();
            OcftDrExtendCheckListBean noPassBean = new OcftDrExtendCheckListBean();
            noPassBean.setCheckType(delayNopassReason);
            noPassBean.setPointName("整节");
            noPassBean.setPointCode("");
            mListData.add(noPassBean);
        }
    }

    public static class DrQualityViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView     mNopassPointCodeTv;
        private TextView     mNopassQuestionTv;
        private TextView     mNopassDescpritonTv;
        private TextView     mNopassCheckViewTv;
        private LinearLayout mNopassDesciptionLayout;

        public DrQualityViewHolder(View itemView) {
            super(itemView);
            mNopassPointCodeTv = itemView.findViewById(R.id.ocft_dr_pointcode);
            mNopassQuestionTv = itemView.findViewById(R.id.ocft_dr_question);
            mNopassDescpritonTv = itemView.findViewById(R.id.ocft_dr_nopass_descprtion);
            mNopassCheckViewTv = itemView.findViewById(R.id.ocft_nopass_check_view);
            mNopassDesciptionLayout = itemView.findViewById(R.id.ocft_dr_layout_nopass_descprtion);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type at a time, chosen by the flag rather than by position; both
        // types inflate the same layout.
        if (isShowDetails) {
            return SHOW_DETAILS;
        }
        return HIDE_DETAILS;
    }

    private void showQualityDescription(DrQualityViewHolder holder, OcftDrExtendCheckListBean extendCheckListBean) {
        if (PatchProxy.proxy(new Object[]{holder, extendCheckListBean}, this, changeQuickRedirect, false, 4560, new Class<?>[]{DrQualityViewHolder.class, OcftDrExtendCheckListBean.class}, void.class).isSupported) {
            return;
        }
        //点位名称
        holder.mNopassPointCodeTv.setText(extendCheckListBean.getPointName());
        //问题个数
        int questionNum = countInnerStr(extendCheckListBean.getCheckType(), "#");
        if (questionNum > 0) {
            holder.mNopassQuestionTv.setText("(" + questionNum + "处问题)");
        } else {
            holder.mNopassQuestionTv.setText("");
        }
        //问题描述
        if (isShowDetails && !TextUtils.isEmpty(extendCheckListBean.getCheckType())) {
            holder.mNopassDesciptionLayout.setVisibility(View.VISIBLE);
            // Each '#' becomes a line break, so "a#b" shows on two lines; two '#' in a row give a
            // blank line.
            String mPointCodeDesc = extendCheckListBean.getCheckType().replaceAll("#", "\r\n");
            holder.mNopassDescpritonTv.setText(mPointCodeDesc);
        } else {
            holder.mNopassDesciptionLayout.setVisibility(View.GONE);
        }
        //复核描述
        if (isShowDetails && !TextUtils.isEmpty(extendCheckListBean.getExtendCheckView())) {
            holder.mNopassCheckViewTv.setVisibility(View.VISIBLE);
            holder.mNopassCheckViewTv.setText("不通过原因：" + extendCheckListBean.getExtendCheckView());
        } else {
            holder.mNopassCheckViewTv.setVisibility(View.GONE);
        }
    }

    /**
     * split treats specialStr as a regular expression; '#' has no special meaning there, so it
     * splits literally. Empty pieces are not counted, so leading and repeated separators add
     * nothing: "#a" counts 1, and "" or null counts 0.
     */
    public int countInnerStr(String str, String specialStr) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{str, specialStr}, this, changeQuickRedirect,false, 4561, new Class<?>[]{String.class, String.class},Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        //计算按分隔符拆分后的非空段数
        if (str == null)
            return 0;
        int count = 0;
        String[] strs = str.split(specialStr);
        if (strs != null) {
            for (String string : strs) {
                if(!TextUtils.isEmpty(string)){
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 4562, new Class<?>[0],Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        return mListData != null ? mListData.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{parent, new Integer(type)}, this,changeQuickRedirect, false, 4564, new Class<?>[]{ViewGroup.class, Integer.TYPE},RecyclerView.ViewHolder.class);
        // The type argument is passed on but does not change which layout is inflated.
        return patchResult.isSupported ? (RecyclerView.ViewHolder) patchResult.result : onCreateQualityViewHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect,false, 4563, new Class<?>[]{RecyclerView.ViewHolder.class,Integer.TYPE},void.class);
        if (patchResult.isSupported) {
            return;
        }
        // The cast holds because onCreateQualityViewHolder only creates DrQualityViewHolder,
        // unless a patch result supplies another holder. The cast also picks the typed overload,
        // so this method does not call itself.
        onBindViewHolder((DrQualityViewHolder) holder, position);
    }

    public boolean getShowDetails() {
        return isShowDetails;
    }

    public void setShowDetails(boolean isShowDetails) {
        // Only stores the flag; rows already bound keep their look until they are bound again.
        this.isShowDetails = isShowDetails;
    }

    public void setData(List<OcftDrExtendCheckListBean> listData){
        // Replaces the list reference without notifying the adapter; a null list makes
        // getItemCount return 0.
        this.mListData=listData;
    }

    public void onBindViewHolder(DrQualityViewHolder holder, int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect,false, 4559, new Class<?>[]{DrQualityViewHolder.class,Integer.TYPE},void.class);
        if (patchResult.isSupported) {
            return;
        }
        // position must lie within mListData; RecyclerView keeps it below getItemCount, which
        // reads the same list.
        OcftDrExtendCheckListBean ocftDrExtendCheckListBean= mListData.get(position);
        showQualityDescription(holder, ocftDrExtendCheckListBean);
    }

    public DrQualityViewHolder onCreateQualityViewHolder(ViewGroup parent, int type) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{parent, new Integer(type)}, this, changeQuickRedirect,false, 4558, new Class<?>[]{ViewGroup.class,Integer.TYPE},DrQualityNopassAdapter.DrQualityViewHolder.class);
        if (patchResult.isSupported) {
            return (DrQualityNopassAdapter.DrQualityViewHolder) patchResult.result;
        }
        // attachToRoot is false so RecyclerView adds the row itself, while parent still supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocft_dr_quality_nopass_item, parent, false);
        return new DrQualityViewHolder(view);
    }
}
