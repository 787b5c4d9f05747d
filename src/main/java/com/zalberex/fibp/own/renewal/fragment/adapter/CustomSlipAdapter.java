package com.zalberex.fibp.own.renewal.fragment.adapter;

import android.content.Context;

import com.zalberex.fibp.R;
import com.zalberex.fibp.refresh.base.BaseMultiItemQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.refresh.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Multi-type list adapter for slips. The static helpers let the listener and callback classes
 * reach its context and sendRelay.
 */
public class CustomSlipAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    public CustomSlipAdapter(List<MultiItemEntity> data) {
        super(data);
        // item types: 1 head, 2 slip, 3 empty footer
        addItemType(1, R.layout.item_custom_slip_head);
        addItemType(2, R.layout.item_my_slip);
        addItemType(3, R.layout.slip_empty_item);
    }

    // Context accessors used by the click listeners and the share callback
    public static Context getFooterContext(CustomSlipAdapter adapter) {
        return adapter.mContext;
    }

    public static Context getItemContext(CustomSlipAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Static bridge so other classes in this package can call sendRelay.
     */
    public static void callSendRelay(CustomSlipAdapter adapter, String relayurl, String title) {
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

    @Override
    public native void convert(final BaseViewHolder holder, MultiItemEntity item);

    public final native void sendRelay(String relayurl, String title);

}
