/*
 * Builds one view per tag for the activity's TagFlowLayout, using the activity's inflater, showing
 * the tag name and attaching a DeleteTagListener with the bean and its position to the delete
 * icon.
 */
package com.zalberex.fibp.customercenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.customercenter.sort.TagsBean;
import com.zalberex.fibp.widget.taglayout.FlowLayout;

import app.search.StringUtils2;

import java.util.List;

public class LabelTagAdapter extends app.widget.tag.TagAdapter {
    public LabelTagAdapter(CustomerLabelActivity customerLabelActivity, List list) {
        super(list);
        activity = customerLabelActivity;
    }

    /**
     * This is the owning activity, through which the inflater, tag layout, dialog and tag list are
     * reached.
     */
    public final CustomerLabelActivity activity;


    @Override
    public View createTagView(FlowLayout parent, int position, Object bean) {
        // The view is inflated against the tag layout without attaching it, so the parent's layout
        // params apply while the caller decides where the view goes.
        View root = CustomerLabelActivity.getInflater(activity).inflate(R.layout.item_customer_label, CustomerLabelActivity.getTagLayout(activity), false);
        TextView tvLabel = root.findViewById(R.id.tv_lable);
        ImageView ivDelete = root.findViewById(R.id.iv_delete);
        TagsBean tagsBean = (TagsBean) bean;
        tvLabel.setText(tagsBean.getTagName());
        // A tag with no id gets an INVISIBLE icon that still keeps its space in the layout; the
        // listener below is attached either way.
        if (!StringUtils2.isEmpty(tagsBean.getId())) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.INVISIBLE);
        }
        ivDelete.setTag(tvLabel);
        ivDelete.setOnClickListener(new DeleteTagListener(LabelTagAdapter.this, bean, position));
        return root;
    }

    @Override
    public void onSelected(int position, View view) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
        }
    }

    @Override
    public void onUnSelected(int position, View view) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
        }
    }
}
