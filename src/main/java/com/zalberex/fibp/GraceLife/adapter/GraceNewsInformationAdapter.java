/*
 * Binds CategoryItem rows for a news list, filling an image, title, source, two counts and a date.
 * Title and source are hidden when empty, and the date is formatted against
 * StringUtils2.getDateReference of the constructor's context.
 */
package com.zalberex.fibp.GraceLife.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMUImageView;

import app.grace.model.CategoryItem;
import app.search.StringUtils2;

import java.util.List;

public class GraceNewsInformationAdapter extends BaseQuickAdapter<CategoryItem, BaseViewHolder> {
    public Context context;
    public GraceNewsInformationAdapter(Context context, List<CategoryItem> data, int layoutResId) {
        super(layoutResId,data);
        this.context=context;
    }



    @Override
    public void convert(BaseViewHolder helper, CategoryItem item) {
        CMUImageView imageView=helper.getView(R.id.grace_new_image);
        TextView   title=helper.getView(R.id.grace_new_title);
        TextView   source=helper.getView(R.id.grace_new_source);
        TextView   prizeNumber=helper.getView(R.id.new_information_prize_number);
        TextView   visitedNumber=helper.getView(R.id.new_information_visited_number);
        TextView   dateText=helper.getView(R.id.new_information_date_text);

        // Fields map by the code, not by their names: getTitle feeds the image, getMainPath the
        // title, getUrl the source, getBrowse the like count, getDateUpdated the visited count and
        // getDateCreated the date.
        imageView.loadUrl(item.getTitle(),false);

        if(!StringUtils2.isEmpty(item.getMainPath())) {
            title.setText(item.getMainPath());
            title.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE means a row without a title or source still reserves that
            // view's space in the layout.
            title.setVisibility(View.INVISIBLE);
        }



        if(!StringUtils2.isEmpty(item.getUrl())) {
            source.setText(item.getUrl());
            source.setVisibility(View.VISIBLE);
        }else{
            source.setVisibility(View.INVISIBLE);
        }
        prizeNumber.setText(StringUtils2.formatCount(item.getBrowse()));
        visitedNumber.setText(StringUtils2.formatCount(item.getDateUpdated()));
        dateText.setText(StringUtils2.formatDate(item.getDateCreated(), StringUtils2.getDateReference(context)));
    }
}
