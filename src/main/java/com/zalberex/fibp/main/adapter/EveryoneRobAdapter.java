/*
 * Binds one rush-purchase item into a list row. It measures the rush price and the original price
 * in pixels to decide whether the struck-through original price fits beside the current one, then
 * loads the icon. It switches the row between a sold-out state and an in-stock state with a
 * remaining-stock progress bar, and shows a tag image only when the item carries a rush tag. The
 * public context field has to be assigned before rows are bound, because convert reads colors and
 * strings and converts dp through it.
 */
package com.zalberex.fibp.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.main.bean.RushPurchaseBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMUImageView;

import app.search.StringUtils2;

public class EveryoneRobAdapter extends BaseQuickAdapter<RushPurchaseBean,BaseViewHolder> {
    /**
     * Never assigned in this class; if it is still null when convert reaches getResources, that
     * call throws a NullPointerException.
     */
    public Context context;

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(BaseViewHolder helper, RushPurchaseBean item) {
        CMUImageView ivIcon =  helper.getView(R.id.iv_icon);
        TextView tvCurrentPrice = helper.getView(R.id.tv_current_price);
        TextView tvOldPrice = helper.getView(R.id.tv_old_price);
        ProgressBar proSnapUpProgress = helper.getView(R.id.pro_snap_up_progress);
        ProgressBar proProgressNull = helper.getView(R.id.pro_progress_null);
        TextView tvSoldCount = helper.getView(R.id.tv_soldCount);

        // Each price is measured with its own view's Paint, so the widths match the size and
        // typeface that view actually draws with.
        float currentPriceTextSize = tvCurrentPrice.getPaint().measureText(StringUtils2.formatPrice("" + item.getRushPrice()));
        float oldPriceTextSize = tvOldPrice.getPaint().measureText(StringUtils2.formatPrice("" + item.getPrice()));
        // only show the old price when both prices fit into 218dp
        float textSizeSum = currentPriceTextSize + oldPriceTextSize;
        if (textSizeSum < StringUtils2.dp2px(context, 218.0)){
            // The strike-through flag is ORed into the paint's existing flags, so other paint
            // flags are kept.
            tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);  //设置中划线
            tvOldPrice.setText(StringUtils2.formatPrice("" + item.getPrice()));
            tvOldPrice.setVisibility(View.VISIBLE);
        }else{
            tvOldPrice.setVisibility(View.GONE);
        }

        ImageView imgRushSoldout = helper.getView(R.id.img_rush_soldout);
        ImageView imgRushTag = helper.getView(R.id.img_rush_tag);
        ivIcon.loadImage(item.getMainPath(), true, 4, R.drawable.default_pic);
        tvCurrentPrice.setText(StringUtils2.formatPrice(""+item.getRushPrice()));
        // Only a remaining stock of exactly 0 counts as sold out; the sold-out branch shows the
        // empty progress bar and hides the live one, and the other branch does the reverse.
        if (item.getRemainStock() == 0) {
            imgRushSoldout.setVisibility(View.VISIBLE);
            tvSoldCount.setText("已抢完");
            tvSoldCount.setTextColor(context.getResources().getColor(R.color.color_30000000));
            proProgressNull.setVisibility(View.VISIBLE);
            proSnapUpProgress.setVisibility(View.GONE);
        } else {
            imgRushSoldout.setVisibility(View.GONE);
            proProgressNull.setVisibility(View.GONE);
            proSnapUpProgress.setVisibility(View.VISIBLE);
            tvSoldCount.setTextColor(context.getResources().getColor(R.color.color_e62e34));
            tvSoldCount.setText(context.getResources().getString(R.string.sold_remain , item.getRemainStock()));
            // Progress is the remaining share of the original stock as a percentage: 30 remaining
            // of 120 gives 30 / 120f = 0.25, times 100 = 25. The float cast keeps integer division
            // from truncating to 0. An original stock of 0 gives Infinity, which the int cast
            // turns into Integer.MAX_VALUE.
            proSnapUpProgress.setProgress((int) (item.getRemainStock() / (float)item.getOriginalStock() * 100));
        }
        // The tag image depends only on whether the tag string counts as empty; the tag's content
        // is not shown.
        if (StringUtils2.isEmpty(item.getProductRushTag())) {
            imgRushTag.setVisibility(View.GONE);
        } else {
            imgRushTag.setVisibility(View.VISIBLE);
        }
    }

    protected EveryoneRobAdapter() {
        // Layout id 0 is handed to the base adapter.
        super(0);
    }
}
