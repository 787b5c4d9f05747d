/*
 * Binds card grid cells: caption text, a like count, and an image sized to the card dimensions
 * held in InstrumentCardFragment's static fields. Outside debug builds the image URL may have its
 * host prefix swapped. Resize parameters are then appended before the image loads with full disk
 * caching.
 */
package com.zalberex.fibp.information.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalberex.fibp.R;
import com.zalberex.fibp.information.bean.CardImp;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;

import app.config.ServerConfig;
import app.gallery.card.InstrumentCardFragment;
import app.image.ImageLoader;
import app.search.StringUtils2;

import java.util.List;

public class InstrumentCardAdapter extends BaseQuickAdapter<CardImp, BaseViewHolder> {

    public InstrumentCardAdapter(int layoutResId, List<CardImp> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, CardImp t) {
        viewHolder
                .setText(R.id.item_grid_greeting_card_text, StringUtils2.isEmpty(t.getCardText()) ? "" : t.getCardText());

        // A like count that is null or not an integer falls back to 0 before formatting, since
        // Integer.parseInt throws NumberFormatException for both.
        int num = 0;
        String giveLikeNum = t.getGiveLikenum();
        try {
            num = Integer.parseInt(giveLikeNum);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        viewHolder
                .setText(R.id.item_grid_greeting_card_good, StringUtils2.toCountText(num));

        ImageView imageView = viewHolder.getView(R.id.item_grid_greeting_card_img);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Every cell gets the same fixed size from the fragment's static fields, so the layout
        // does not depend on each image's own size.
        params.width = InstrumentCardFragment.cardWidth;
        params.height = InstrumentCardFragment.cardHeight;
        imageView.setLayoutParams(params);

        String cardImageUrl = t.getCardPath();
        // Outside debug, a URL beginning with the 20-character prefix has it replaced by the
        // shorter one; substring(20) keeps everything after the prefix, such as the path.
        if (!ServerConfig.isDebug && cardImageUrl.startsWith("http://stg-cmu-cache"))
            cardImageUrl = "http://cmu-cache" + cardImageUrl.substring(20);

        ImageLoader.loadWithStrategy(mContext, buildResizedUrl(cardImageUrl, InstrumentCardFragment.cardWidth, InstrumentCardFragment.cardHeight),
                true, 10, DiskCacheStrategy.ALL, imageView);

    }

    /**
     * Appends resize and interlace parameters: rawUrl "a.jpg" with 300 by 400 gives
     * "a.jpg?imageView2/0/w/300/h/400/interlace/1".
     */
    public final String buildResizedUrl(String rawUrl, int width, int height) {
        return rawUrl + "?imageView2/0/w/" + width + "/h/" + height + "/interlace/1";
    }
}
