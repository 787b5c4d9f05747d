/*
 * Supplies ListView rows for a list of business numbers, each labelled with
 * ULInsuranceHelper.convert of its 1-based position. getView reuses a recycled row by reading the
 * ViewHolder stored in its tag and inflates a new row only when none is passed in. getCount treats
 * a null list as empty, so getView and getItem are not asked for rows of a null list.
 */
package com.garnonia.recorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.List;

public class PaRecoredBusinessAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null; getCount then reports zero rows.
     */
    private List<PaRecoredRecordListBean.BusinessNoList> itemDatas;

    private Context mContext;

    public PaRecoredBusinessAdapter(Context context, List<PaRecoredRecordListBean.BusinessNoList> list) {
        this.mContext = context;
        this.itemDatas = list;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4344, new Class[0], Integer.TYPE);
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : this.itemDatas == null ? 0 : this.itemDatas.size();
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 4345, new Class[]{Integer.TYPE}, Object.class);
        return proxyResult.isSupported ? proxyResult.result : this.itemDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position itself, so an item's id changes when rows before it are added
        // or removed.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View itemView;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 4346, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // A null view means a fresh row: its two TextViews are looked up once and kept in the tag,
        // so reused rows skip findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();
            itemView = LayoutInflater.from(this.mContext).inflate(R.layout.business_no_list_item, null);
            viewHolder.businessName = (TextView) itemView.findViewById(R.id.set_business);
            viewHolder.businessNo = (TextView) itemView.findViewById(R.id.business_value);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            itemView = view;
        }
        // Labels count from 1: position 0 gets convert(1), which goes between the fixed prefix and
        // the full-width colon.
        String intToChinese = ULInsuranceHelper.convert(i + 1);
        viewHolder.businessNo.setText(this.itemDatas.get(i).getBusinessNo());
        viewHolder.businessName.setText("条形码" + intToChinese + "：");
        return itemView;
    }

    /** Row views of business_no_list_item, kept as the row's tag. */
    static class ViewHolder {
        TextView businessName;
        TextView businessNo;
    }
}
