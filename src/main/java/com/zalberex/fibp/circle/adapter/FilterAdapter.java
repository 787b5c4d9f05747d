/*
 * Shows one row per FilterTagBean with a title, an arrow that expands or collapses the row, and a
 * float layout of clickable tag chips. Selected tag ids are kept in selectedTagIds under each
 * row's numeric tag type, so convert can rebuild the chips on every bind and restore their
 * selected state. The chip views of each bound position are remembered in tagViewsByPosition,
 * which lets reset clear every chip's selection along with the stored ids. A chip's view id is its
 * index in the tag list, and onTagClick uses that id to find the tag it stands for.
 */
package com.zalberex.fibp.circle.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;

import com.zalberex.fibp.R;
import com.zalberex.fibp.customercenter.bean.FilterTagBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.container.QMUIFloatLayout;
import com.zalberex.fibp.widget.expand.ExpandableLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选编目Adapter
 *
 */
public class FilterAdapter extends BaseQuickAdapter<FilterTagBean, BaseViewHolder> {


    /**
     * Keyed by adapter position; each bind of a position replaces its list, and reset walks every
     * entry.
     */
    public SparseArrayCompat<List<TextView>> tagViewsByPosition;
    /**
     * Keyed by typeKey of the row; each list holds the ids selected for that tag type and may be
     * empty after deselection.
     */
    public SparseArrayCompat<List<String>> selectedTagIds;

    public final DisplayMetrics displayMetrics;

    /**
     * Returns the live map, so callers see later clicks and the clearing done by reset.
     */
    public SparseArrayCompat<List<String>> getSelectedTagIds() {
        return this.selectedTagIds;
    }

    public FilterAdapter(Context context){
        super(R.layout.item_circle_filter_tag);
        this.displayMetrics = context.getResources().getDisplayMetrics();
        this.tagViewsByPosition = new SparseArrayCompat<>();
        this.selectedTagIds = new SparseArrayCompat<>();
    }

    @Override
    public void convert(BaseViewHolder helper, FilterTagBean item) {

        helper.setText(R.id.tv_tag_name, item.getTagTypeName());

        final ExpandableLayout expandLayout = helper.getView(R.id.expand_layout);
        final ImageView arrowView = helper.getView(R.id.iv_arrow);

        final QMUIFloatLayout floatLayout = helper.getView(R.id.mFloatLayout);

        arrowView.setOnClickListener(v -> onArrowClick(expandLayout, arrowView, v));

        List<TextView> tagViews = new ArrayList<>();

        final View.OnClickListener tagClickListener = (v) -> onTagClick(item, v);

        // Holders are recycled, so old chips are removed before new ones are added; without this,
        // chips would pile up on each bind.
        floatLayout.removeAllViews();

        List<String> selectedIds = this.selectedTagIds.get(typeKey(item));

        if (item.getTagList() != null && item.getTagList().size() > 0) {
            for (int i = 0; i < item.getTagList().size(); i++) {
                FilterTagBean.Tag tag = item.getTagList().get(i);
                TextView tagView = addTagView(i, tag.getTagName(), floatLayout, tagClickListener);
                // Selection comes from the map rather than from the old views, so chips keep their
                // state after a row is scrolled away and bound again.
                tagView.setSelected(selectedIds != null && selectedIds.contains(tag.getTagId()));
                tagViews.add(tagView);
            }
        }

        this.tagViewsByPosition.put(helper.getAdapterPosition(), tagViews);
    }

    private void onArrowClick(ExpandableLayout layout, ImageView arrow, View v) {
        toggleExpansion(layout, arrow);
    }

    /**
     * The item's tag type as the key of selectedTagIds. A tag type that is not a number falls
     * back to key 0.
     */
    private static int typeKey(FilterTagBean item) {
        int typeInt = 0;
        try {
            // For example, "12" gives key 12; any value that fails to parse gives 0, so all such
            // types share one list.
            typeInt = Integer.parseInt(item.getTagType());
        }catch (Exception e){
            e.printStackTrace();
        }
        return typeInt;
    }

    private void onTagClick(FilterTagBean item, View v){

        TextView tv = (TextView) v;

        int id = v.getId();

        // Works because addTagView set the id to the tag's index: the third chip has id 2 and maps
        // to getTagList().get(2).
        FilterTagBean.Tag tag = item.getTagList().get(id);
        tv.setText(tag.getTagName());
        // Toggled before the map update, which reads the new state from isSelected.
        tv.setSelected(!tv.isSelected());

        int typeInt = typeKey(item);

        //添加入集合
        List<String> ids = this.selectedTagIds.get(typeInt);

        // The first click in a tag type creates its list; the click selects the chip, so the list
        // starts with that one id.
        if (ids == null){

            ids = new ArrayList<>();

            if (tv.isSelected())
                ids.add(tag.getTagId());

            this.selectedTagIds.put(typeInt, ids);
        }else {

            if (tv.isSelected())
                ids.add(tag.getTagId());
            else
                ids.remove(tag.getTagId());

        }
    }

    public final TextView addTagView(int id, String tagName, QMUIFloatLayout floatLayout, View.OnClickListener l) {

        TextView child = new TextView(mContext);
        child.setText(tagName);
        child.setId(id);
        child.setTextColor(ContextCompat.getColorStateList(mContext, R.color.selector_filter_tag_text_color));
        child.setGravity(Gravity.CENTER);
        child.setBackgroundResource(R.drawable.shape_filter_tag_radius_30px);
        child.setOnClickListener(l);
        child.setSelected(false);

        // Converts dp to pixels, truncated by the cast; at density 2.0, 30dp gives 60px, 90dp
        // gives 180px and 13dp gives 26px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, displayMetrics);

        int minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90.0f, displayMetrics);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13.0f, displayMetrics);

        child.setPadding(padding, 0, padding, 0);
        child.setMinWidth(minWidth);

        // Width wraps the text, but never below the minimum width; height is fixed at the 30dp
        // value.
        floatLayout.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));

        return child;
    }

    public final void toggleExpansion(ExpandableLayout layout, ImageView arrow){

        // Checked before toggle, so a collapsed row, which is about to expand, turns the arrow to
        // 0 degrees, and an expanded row turns it to 180.
        if (!layout.isExpanded()){
            arrow.animate().rotation(0).setDuration(200).start();
        }else {
            arrow.animate().rotation(180).setDuration(200).start();
        }

        layout.toggle();
    }

    /**
     * 重置标签,恢复到初始状态
     */
    public void reset(){

        // Covers only positions that have been bound at least once; later binds read the cleared
        // map and show all chips unselected.
        for (int i = 0; i < this.tagViewsByPosition.size(); i++){

            List<TextView> views = this.tagViewsByPosition.valueAt(i);

            for (TextView tv : views){
                tv.setSelected(false);
            }
        }

        this.selectedTagIds.clear();

    }

}
