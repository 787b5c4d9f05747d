/*
 * Binds PreschoolCourseItem rows for a course list. Each row gets a cover, completion badge,
 * title, points label, course-type label, like and view counts, and a creation date. Badge and
 * points are shown or hidden per item, so recycled rows are always reset. Dates are formatted
 * against StringUtils2.getDateReference of the constructor's context.
 */
package com.zalberex.fibp.GraceLife.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMUImageView;

import app.grace.model.PreschoolCourseItem;
import app.search.StringUtils2;

import java.util.List;

public class GracePreschoolHeightenAdapter extends BaseQuickAdapter<PreschoolCourseItem, BaseViewHolder> {
    public Context context;
    public GracePreschoolHeightenAdapter(Context context, List<PreschoolCourseItem> data, int layoutResId) {
        super(layoutResId,data);
        this.context=context;
    }



    @Override
    public void convert(BaseViewHolder helper, PreschoolCourseItem item) {
        CMUImageView imageView = helper.getView(R.id.preschool_heighten_image);
        TextView  islearn_type = helper.getView(R.id.preschool_heighten_islearn_type);
        TextView   title = helper.getView(R.id.preschool_heighten_title);
        TextView   count = helper.getView(R.id.preschool_heighten_count);
        TextView   type = helper.getView(R.id.preschool_heighten_type_text);
        TextView   prizeNumber = helper.getView(R.id.preschool_heighten_prize_number);
        TextView   date_text = helper.getView(R.id.preschool_heighten_date);
        // The view count uses the insurance_finance_visited_number id, so the row layout passed to
        // the constructor must contain a view with that id.
        TextView   visitedNumber = helper.getView(R.id.insurance_finance_visited_number);

        imageView.loadUrl(item.getMainPath(),false);
        // A complete value of 0 hides the completion badge; any other value shows it.
        if(item.getComplete()==0){
            islearn_type.setVisibility(View.GONE);
        }else {
            islearn_type.setVisibility(View.VISIBLE);
        }
        title.setText(item.getTitle());
        // Points are shown only when positive: 5 becomes "+5积分", while zero or a negative value
        // hides the label.
        if(item.getPoints()>0) {
            count.setText("+" + item.getPoints() + "积分");
            count.setVisibility(View.VISIBLE);
        }else{
            count.setVisibility(View.GONE);
        }
        // Any course type containing the character "1" gets the first label, so "1", "10" and "21"
        // all match. Null, empty or any other value gets the second label.
        if (!StringUtils2.isEmpty(item.getCourseType())&&
                item.getCourseType().contains("1")){
            type.setText("选修");
        }else{
            type.setText("必修");
        }
        prizeNumber.setText(StringUtils2.formatCount(item.getGiveLike()));
        date_text.setText(StringUtils2.formatDate(item.getCreateDate(), StringUtils2.getDateReference(context)));
        visitedNumber.setText(StringUtils2.formatCount(item.getBrowse()));
    }


}
