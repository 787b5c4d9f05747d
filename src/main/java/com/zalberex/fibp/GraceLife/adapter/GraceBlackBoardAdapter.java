/*
 * Binds discovery list items in two layouts chosen by view type. Type 0 shows title, description,
 * a row of product tag chips and a single image. Type 1 shows title, description and either one
 * large image or a three-picture strip. bindCommon fills the parts both layouts share: badge,
 * title, category tag, view count and release time. The public type, context and inflater fields
 * are read during binding, so they must be assigned before items are shown; the constructor passes
 * null, so data is supplied later.
 */
package com.zalberex.fibp.GraceLife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.main.bean.DiscoverInfoBean;
import com.zalberex.fibp.refresh.base.BaseMultiItemQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.taglayout.FlowLayout;
import com.zalberex.fibp.widget.taglayout.TagFlowLayout;

import app.widget.tag.TagAdapter;
import app.search.StringUtils2;
import app.image.ImageLoader;

public class GraceBlackBoardAdapter extends BaseMultiItemQuickAdapter<DiscoverInfoBean, BaseViewHolder> {
    /**
     * Screen category; "00" switches bindCommon to fixed category labels. It must be non-null,
     * because equals is called on it.
     */
    public String type;
    public Context context;
    /**
     * Inflates the tag chips; the anonymous TagAdapter reaches it through getInflater.
     */
    public LayoutInflater inflater;

    protected GraceBlackBoardAdapter() {
        super(null);
    }

    @Override
    public void convert(BaseViewHolder helper, DiscoverInfoBean discoverInfoBean) {
        switch (helper.getItemViewType()) {
            case 0:
                bindCommon(helper, discoverInfoBean);
                // For this helper, setGone(id, true) makes the view visible and false hides it, so
                // an empty introduction hides the description.
                if (StringUtils2.isNullOrEmpty(discoverInfoBean.getIntroduction())) {
                    helper.setGone(R.id.discover_desc, false);
                } else {
                    helper.setGone(R.id.discover_desc, true);
                    helper.setText(R.id.discover_desc, discoverInfoBean.getIntroduction());
                }
                TagFlowLayout tagFlowLayout = (TagFlowLayout) helper.getView(R.id.discover_pro_tag);
                if (StringUtils2.isNullOrEmpty(discoverInfoBean.getProductTag())) {
                    tagFlowLayout.setVisibility(View.GONE);
                } else {
                    // Tags are split on "|", escaped because split takes a regex. "a|b" gives two
                    // chips. A string made only of separators, such as "||", splits to an empty
                    // array because trailing empty strings are dropped; the else branch below
                    // covers that case.
                    String[] proTags = discoverInfoBean.getProductTag().split("\\|");
                    if (proTags.length > 0) {
                        tagFlowLayout.setClickable(false);
                        TagAdapter Adapter = new TagAdapter(proTags) {

                            @Override
                            public View createTagView(FlowLayout parent, int position, Object o) {
                                TextView tv = (TextView) getInflater(GraceBlackBoardAdapter.this).inflate(R.layout.discover_pro_tag,
                                        tagFlowLayout, false);
                                tv.setText((CharSequence) o);
                                // Only the first two chips get their own text colours and
                                // backgrounds; chips from the third onward keep the
                                // discover_pro_tag layout defaults. Every chip is freshly
                                // inflated, so no styling carries over between positions.
                                if (position == 0) {
                                    tv.setTextColor(Color.parseColor("#FFE84248"));
                                    tv.setBackgroundResource(R.drawable.pro_tag_bg);
                                } else if (position == 1) {
                                    tv.setTextColor(Color.parseColor("#FFAD6F20"));
                                    tv.setBackgroundResource(R.drawable.pro_tag_bg_one);
                                }
                                return tv;
                            }
                        };
                        tagFlowLayout.setAdapter(Adapter);
                        tagFlowLayout.setVisibility(View.VISIBLE);
                    }else {
                        tagFlowLayout.setVisibility(View.GONE);
                    }
                }
                if (StringUtils2.isNullOrEmpty(discoverInfoBean.getPic1())) {
                    helper.setGone(R.id.discover_img, false);
                } else {
                    helper.setGone(R.id.discover_img, true);
                    ImageView imgView = helper.getView(R.id.discover_img);
                    loadImage(discoverInfoBean.getPic1(), imgView);
                }
                break;
            case 1:
                bindCommon(helper, discoverInfoBean);
                TextView title = helper.getView(R.id.discover_title);
                if (StringUtils2.isNullOrEmpty(discoverInfoBean.getIntroduction())) {
                    helper.setGone(R.id.discover_desc, false);
                } else {
                    helper.setGone(R.id.discover_desc, true);
                    helper.setText(R.id.discover_desc, discoverInfoBean.getIntroduction());
                }
                // The picture layout follows how many URLs are present: no pic1 hides both image
                // areas, pic1 alone shows the big image, and pic1 plus pic2 shows the three
                // thumbnails. In that last case pic3 is passed on even if it is empty.
                if (StringUtils2.isNullOrEmpty(discoverInfoBean.getPic1())) {
                    helper.setGone(R.id.discover_big_img, false);
                    helper.setGone(R.id.discover_img_layout, false);
                } else if (StringUtils2.isNullOrEmpty(discoverInfoBean.getPic2())) {
                    helper.setGone(R.id.discover_big_img, true);
                    helper.setGone(R.id.discover_img_layout, false);
                    loadImage(discoverInfoBean.getPic1(), (ImageView) helper.getView(R.id.discover_big_img));
                } else {
                    helper.setGone(R.id.discover_big_img, false);
                    helper.setGone(R.id.discover_img_layout, true);
                    loadImage(discoverInfoBean.getPic1(), helper.getView(R.id.discover_pic1));
                    loadImage(discoverInfoBean.getPic2(), helper.getView(R.id.discover_pic2));
                    loadImage(discoverInfoBean.getPic3(), helper.getView(R.id.discover_pic3));
                }
                break;
        }
    }

    public static LayoutInflater getInflater(GraceBlackBoardAdapter adapter) {
        return adapter.inflater;
    }

    public final void bindCommon(BaseViewHolder helper, DiscoverInfoBean discoverInfoBean) {
        // Top wins over hot: an item that is both gets the top label.
        if (discoverInfoBean.isHot() || discoverInfoBean.isTop()) {
            if (discoverInfoBean.isTop()) {
                helper.setText(R.id.discover_top_tag, "置顶");
            } else {
                helper.setText(R.id.discover_top_tag, "最热");
            }
            helper.setGone(R.id.discover_top_tag, true);
            helper.setText(R.id.discover_title, discoverInfoBean.getTitle());
        } else {
            helper.setGone(R.id.discover_top_tag, false);
            helper.setText(R.id.discover_title, discoverInfoBean.getTitle());
        }
        // For category "00", a daily-study item always gets its fixed label. Otherwise a non-empty
        // tagName turns the tag on, but the text comes from the item type: "01" and "02" map to
        // their own labels, and any other type gets the third.
        if (type.equals("00")) {
            if (discoverInfoBean.isStudy()) {
                helper.setText(R.id.discover_tag, "每日一学");
                helper.setGone(R.id.discover_tag, true);
            } else if (StringUtils2.isNullOrEmpty(discoverInfoBean.getTagName())) {
                helper.setGone(R.id.discover_tag, false);
            } else {
                helper.setGone(R.id.discover_tag, true);
                helper.setText(R.id.discover_tag, "01".equals(discoverInfoBean.getType()) ? "学堂" : "02".equals(discoverInfoBean.getType()) ? "省钱" : "阅读");
            }
        } else {
            // Outside "00", the tag shows the item's own tagName and is hidden when that is empty.
            if (StringUtils2.isNullOrEmpty(discoverInfoBean.getTagName())) {
                helper.setGone(R.id.discover_tag, false);
            } else {
                helper.setGone(R.id.discover_tag, true);
                helper.setText(R.id.discover_tag, discoverInfoBean.getTagName());
            }
        }
        // The browse count is shown as raw digits, with no count formatting.
        helper.setText(R.id.discover_like, "" + discoverInfoBean.getBrowse());
        // The release time is formatted against StringUtils2.getTimeReference(context), so context
        // must be set before binding.
        helper.setText(R.id.discover_time, StringUtils2.formatTime(discoverInfoBean.getReleaseTime(), StringUtils2.getTimeReference(context)));
    }

    public final void loadImage(String url, ImageView view) {
        // Every image goes through ImageLoader.display with the view's own context and the fixed
        // argument 4.
        ImageLoader.display(view.getContext(), url,
                4, view);
    }
}
