/*
 * Binds broadcast entries onto a row with a cover image, title, tag as the source line, like and
 * view counts, and an update date. Counts go through StringUtils2.formatCount. The context field
 * must be set before binding, because the date is formatted against
 * StringUtils2.getDateReference(context).
 */
package com.zalberex.fibp.GraceLife.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.fibp.GraceLife.bean.GraceBroadcastBean;
import com.zalberex.fibp.R;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMUImageView;

import app.search.StringUtils2;

public class GraceBroadcastAdapter extends BaseQuickAdapter<GraceBroadcastBean,BaseViewHolder> {
    public Context context;

    protected GraceBroadcastAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, GraceBroadcastBean item) {
        CMUImageView imageView = helper.getView(R.id.grace_new_image);
        ImageView image = helper.getView(R.id.imager_icon_visit);
        TextView title = helper.getView(R.id.grace_new_title);
        TextView source = helper.getView(R.id.grace_new_source);
        TextView prizeNumber = helper.getView(R.id.new_information_prize_number);
        TextView visitedNumber = helper.getView(R.id.new_information_visited_number);
        TextView dateText = helper.getView(R.id.new_information_date_text);

        imageView.loadUrl(item.getMainPath(), false);
        // The visit icon is made visible on every bind, so a recycled row cannot keep it hidden.
        image.setVisibility(View.VISIBLE);
        title.setText(item.getTitle());
        source.setText(item.getTag());
        prizeNumber.setText(StringUtils2.formatCount(item.getGiveLike()));
        visitedNumber.setText(StringUtils2.formatCount(item.getBrowse()));
        dateText.setText(StringUtils2.formatDate(item.getDateUpdated(), StringUtils2.getDateReference(context)));
    }
}
