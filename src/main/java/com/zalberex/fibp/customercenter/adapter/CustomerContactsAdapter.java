/*
 * Binds contact rows for CustomCenterBean items. A row can have an alphabetical letter header, an
 * optional check box, the contact's name and avatar, a tag line, and an optional weekly invite
 * button. The tag line comes from buildTagsText, which joins non-empty tag names with " | "
 * separators. It then uses findSeparatorIndices to draw each '|' smaller and in grey.
 */
package com.zalberex.fibp.customercenter.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalberex.fibp.R;
import com.zalberex.fibp.customercenter.sort.CustomCenterBean;
import com.zalberex.fibp.customercenter.sort.TagsBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMUImageView;

import app.search.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class CustomerContactsAdapter extends BaseQuickAdapter<CustomCenterBean, BaseViewHolder> {

    /**
     * This field is public and read on every bind, so changing it only affects rows once they are
     * rebound. It also decides whether the invite button is set up at all.
     */
    public boolean hideCheckBox;

    /**
     * When this is true, letter headers are never shown, even for items that start a letter group.
     */
    public boolean hideLetter;
    public CustomerContactsAdapter(int layoutRes, boolean hideCheckBox, boolean hideLetter) {
        super(layoutRes);
        this.hideCheckBox = hideCheckBox;
        this.hideLetter = hideLetter;
    }

    @Override
    public void convert(BaseViewHolder helper, CustomCenterBean item) {
        // Only items flagged as the first of a letter group get the header with their letter. All
        // other rows have the header turned off.
        if (!hideLetter && item.isLetter()) {
            helper.setGone(R.id.ll_item_letter, true);
            helper.setText(R.id.tv_item_letter, item.getLetter());
        } else {
            helper.setGone(R.id.ll_item_letter, false);
        }
        // The divider is toggled with the opposite flag to the letter header, so it depends only
        // on whether the item starts a letter group.
        helper.setGone(R.id.contact_divider, !item.isLetter());

        helper.setGone(R.id.contact_check_box, hideCheckBox);
        helper.setChecked(R.id.contact_check_box, item.isChecked());
        helper.setText(R.id.contact_name_text, item.getName());
        SpannableString content = buildTagsText(item.getTags());
        helper.setText(R.id.contact_tag_text,content);

        CMUImageView civContactIcon = helper.getView(R.id.contact_main_path);
        civContactIcon.loadImage(item.getHeadUrl(),true,-1,R.mipmap.default_header);

        // Taps anywhere on the contact info block are delivered to the host as a child click.
        helper.addOnClickListener(R.id.contact_info_layout);

        // The invite button only appears in check-box mode. It depends on the weekly
        // recommendation status: 0 gives a blue "一键邀请" (one-tap invite), 1 gives a grey "已邀请"
        // (invited), and any other value hides it.
        if (hideCheckBox) {
            helper.setGone(R.id.tv_invite_address_book_users, false);
        } else {
            TextView inviteTv =  helper.getView(R.id.tv_invite_address_book_users);
            int recommendInWeek = item.getRecommendInWeek();
            if (recommendInWeek == 0){
                inviteTv.setVisibility(View.VISIBLE);
                inviteTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_invite_address_book_users_blue));
                inviteTv.setText("一键邀请");
            } else if (recommendInWeek == 1) {
                inviteTv.setVisibility(View.VISIBLE);
                inviteTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_invite_address_book_users_gray));
                inviteTv.setText("已邀请");
            }else {
                inviteTv.setVisibility(View.GONE);
            }
            // The click is registered even when the button is hidden. A hidden view simply
            // receives no taps.
            helper.addOnClickListener(R.id.tv_invite_address_book_users);
        }

    }

    /**
     * Returns an empty span for null tags, for an empty list, or when every tag name is empty.
     * Example: tags "VIP", "" and "Old" build "VIP | Old " plus " | ". The trailing separator is
     * cut to give "VIP | Old", and only index 4 is styled.
     */
    public final SpannableString buildTagsText(List<TagsBean> tags){
        if (tags == null){
            return new SpannableString("");
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            String tagName = tags.get(i).getTagName();
            if (!StringUtils2.isEmpty(tagName)){
                sb.append(tagName);
                sb.append(" | ");
            }
        }
        String text = sb.toString();
        // Every kept tag appends " | ", so exactly one trailing separator of three characters has
        // to be removed.
        if (text.endsWith(" | ")) {
            text = text.substring(0, text.length() - 3);
        }
        if (text.length() == 0) {
            return new SpannableString("");
        }
        // The separator positions are found in the final trimmed text, so they match the span
        // offsets of the SpannableString built from it.
        ArrayList<Integer> list = findSeparatorIndices(text);
        SpannableString spanStr = new SpannableString(text);
        if (!list.isEmpty()) {
            for (Integer pos : list) {
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
                spanStr.setSpan(sizeSpan, pos, pos + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                // The colour is looked up from the adapter's context on each separator. The size
                // and colour spans each cover just the one '|' character.
                int color = mContext.getResources().getColor(R.color.item_gray);
                ForegroundColorSpan textSpan = new ForegroundColorSpan(color);
                spanStr.setSpan(textSpan, pos, pos + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return spanStr;
        } else {
            return new SpannableString(text);

        }

    }

    /**
     * The method scans with indexOf, restarting one past each hit, and collects every '|' position
     * in ascending order. It returns an empty list when none is found. Any '|' inside a tag name
     * is collected as well.
     */
    public final ArrayList<Integer> findSeparatorIndices(String text) {
        int index = text.indexOf('|');
        ArrayList<Integer> indices = new ArrayList<>();
        while (index != -1) {
            indices.add(index);
            index = text.indexOf('|', index+1);
        }
        return indices;
    }
}
