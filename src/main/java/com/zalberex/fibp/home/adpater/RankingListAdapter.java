package com.zalberex.fibp.home.adpater;

import android.content.Context;

import com.zalberex.fibp.R;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMUImageView;

import java.util.List;

import app.listener.AdapterItemClickListener;
import app.message.model.MessageDetail;

/**
 * Rows of the ranking list (RankingListActivity): rank number, cover, title, summary, release
 * date, views and likes. Row clicks reach the activity through CMURecycleActivity.setOnItemClick;
 * the listener is kept for callers that need it with the adapter.
 */
public class RankingListAdapter extends BaseQuickAdapter<MessageDetail, BaseViewHolder> {

    public final AdapterItemClickListener<MessageDetail> listener;

    public RankingListAdapter(Context context, int layoutResId, List<MessageDetail> data,
                              AdapterItemClickListener<MessageDetail> listener) {
        super(layoutResId, data);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageDetail item) {
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        helper.setText(R.id.tv_rank_number, String.valueOf(position + 1));
        helper.setText(R.id.tv_rank_title, nonNull(item.getTitle()));
        helper.setText(R.id.tv_rank_introduction, nonNull(item.getIntroduction()));
        helper.setText(R.id.tv_rank_date, nonNull(item.getReleaseDate()));
        helper.setText(R.id.tv_rank_browse, nonNull(item.getBrowse()));
        helper.setText(R.id.tv_rank_like, nonNull(item.getGiveLike()));
        CMUImageView cover = helper.getView(R.id.iv_rank_cover);
        cover.loadImage(item.getMainPath(), true, 4, R.drawable.default_pic);
    }

    static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
