/*
 * Binds FinanceItem rows with an image, title, like count, view count and date. Counts go through
 * StringUtils2.formatCount, and the date is formatted relative to StringUtils2.getDateReference of
 * the context given to the constructor.
 */
package com.zalberex.fibp.GraceLife.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMUImageView;

import app.grace.model.FinanceItem;
import app.search.StringUtils2;

import java.util.List;

public class GraceInsuranceFinanceLifeAdapter extends BaseQuickAdapter<FinanceItem, BaseViewHolder> {
    public Context context;
    public GraceInsuranceFinanceLifeAdapter(Context context, List<FinanceItem> data, int layoutResId) {
        super(layoutResId,data);
        this.context=context;
    }



    @Override
    public void convert(BaseViewHolder helper, FinanceItem item) {
        CMUImageView imageView=helper.getView(R.id.insurance_finance_image);
        TextView   title=helper.getView(R.id.insurance_finance_title);
        TextView   prizeNumber=helper.getView(R.id.insurance_finance_prize_number);
        TextView   visitedNumber=helper.getView(R.id.insurance_finance_visited_number);
        TextView   dateText=helper.getView(R.id.insurance_finance_date_text);

        // The image URL is read from item.getId() and the title text from item.getMainPath(). Any
        // change to FinanceItem's fields must keep these two lines in step.
        imageView.loadUrl(item.getId(),false);
        title.setText(item.getMainPath());
        prizeNumber.setText(StringUtils2.formatCount(item.getGiveLike()));
        visitedNumber.setText(StringUtils2.formatCount(item.getBrowse()));
        dateText.setText(StringUtils2.formatDate(item.getDateUpdated(), StringUtils2.getDateReference(context)));
    }


}
