/*
 * Binds customer rows, each either an alphabet letter header or a contact, to one contact layout.
 * The header and divider are toggled by isLetter, and a checkbox is shown while editMode is set.
 * Each contact's tags are joined into one line by buildTagText, which uses findSeparatorIndexes to
 * shrink and grey every separator.
 */
package com.zalberex.fibp.customercenter.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.zalberex.fibp.R;
import com.zalberex.fibp.customercenter.sort.CustomCenterBean;
import com.zalberex.fibp.customercenter.sort.TagsBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMUImageView;

import app.search.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签客户列表适配器
 */
public class TagContactsAdapter extends BaseQuickAdapter<CustomCenterBean, BaseViewHolder> {
    /**
     * Read only in convert, so rows already on screen keep their old checkbox state until they are
     * bound again.
     */
    public boolean editMode;

    public TagContactsAdapter() {
        super(R.layout.item_customer_contact);
    }

    @Override
    public void convert(BaseViewHolder helper, CustomCenterBean item) {
        // Click and long-click are both registered on contact_info_layout, so the owner's
        // listeners receive that child id for either gesture. The divider and letter header are
        // toggled by isLetter in opposite senses.
        helper.setGone(R.id.contact_divider, !item.isLetter())
                .setGone(R.id.ll_item_letter, item.isLetter())
                .setText(R.id.tv_item_letter, item.getLetter())
                .addOnLongClickListener(R.id.contact_info_layout)
                .addOnClickListener(R.id.contact_info_layout)
                .setGone(R.id.contact_check_box, editMode)
                .setChecked(R.id.contact_check_box, item.isChecked())
                .setText(R.id.contact_name_text, item.getName());

        ((CMUImageView) helper.getView(R.id.contact_main_path)).loadImage(item.getHeadUrl(), true, -1, R.mipmap.default_header);
        helper.setText(R.id.contact_tag_text, buildTagText(item.getTags()));
    }

    //组合标签text
    public final SpannableString buildTagText(List<TagsBean> tags) {
        // Empty tag names are skipped and the trailing separator is trimmed. For example, ["VIP",
        // "", "Friend"] builds "VIP | Friend", with one separator at index 4.
        if (tags == null) return new SpannableString("");
        String text = "";
        for (int i = 0; i < tags.size(); i++) {
            String t = tags.get(i).getTagName();
            if (!StringUtils2.isEmpty(t)) {
                text = text + t + " | ";
            }
        }
        if (text.endsWith(" | ")) {
            text = text.substring(0, text.length() - " | ".length());
        }
        if (text.length() == 0) return new SpannableString("");
        int index;
        ArrayList<Integer> indexes = findSeparatorIndexes(text);
        SpannableString style = new SpannableString(text);
        // No separator means a single tag, which is returned unstyled.
        if (indexes.isEmpty()) return new SpannableString(text);
        for (Integer i : indexes) {
            index = i;
            // Each separator character gets a 10dp size (the true flag selects density-independent
            // units) and the item_gray color. A '|' inside a tag name is styled the same way.
            style.setSpan(new AbsoluteSizeSpan(10, true), index, index + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            int color = mContext.getResources().getColor(R.color.item_gray);
            style.setSpan(new ForegroundColorSpan(color), index, index + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return style;
    }

    public final ArrayList<Integer> findSeparatorIndexes(String text) {
        String separator = "|";
        int index = text.indexOf(separator);
        ArrayList<Integer> indexes = new ArrayList<>();
        while (index != -1) {
            indexes.add(index);
            // The pre-increment moves the search past the '|' just found, so the loop advances and
            // stops once indexOf returns -1.
            index = text.indexOf(separator, ++index);
        }
        return indexes;
    }


    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
