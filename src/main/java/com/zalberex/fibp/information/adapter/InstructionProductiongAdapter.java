/*
 * Binds a list of instrument product entries: image, title, introduction and date from each item,
 * plus a divider line. The divider shows only for the first item, and only when that item asks for
 * it. The image is loaded through ImageLoader with Glide's SOURCE disk strategy, which caches the
 * original downloaded data rather than transformed results.
 */
package com.zalberex.fibp.information.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalberex.fibp.R;
import com.zalberex.fibp.information.bean.InstrumentProductBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;

import app.image.ImageLoader;

import java.util.List;

public class InstructionProductiongAdapter extends BaseQuickAdapter<InstrumentProductBean, BaseViewHolder> {

    public Context context;

    public InstructionProductiongAdapter(Context context, List<InstrumentProductBean> newsList, int layoutID) {
        super(layoutID, newsList);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, InstrumentProductBean item) {
        ImageView imageView = helper.getView(R.id.instrument_production_image);
        TextView textView_title = helper.getView(R.id.instrument_production_title);
        TextView textView_introduction = helper.getView(R.id.instrument_production_introduction);
        TextView textView_date = helper.getView(R.id.instrument_production_date_text);
        View viewLine = helper.getView(R.id.fenge_line);
        // Both conditions must hold, so showLine alone does not show the divider on later rows,
        // and the else branch hides it again for recycled rows.
        if (item.isShowLine() && getItemPosition(item)==0) {
            viewLine.setVisibility(View.VISIBLE);
        }else {
            viewLine.setVisibility(View.GONE);
        }

        ImageLoader.loadWithStrategy(context,
                item.getMainPath(),
                true,
                0,
                DiskCacheStrategy.SOURCE,
                imageView);
        textView_title.setText(item.getTitle());
        textView_introduction.setText(item.getIntroduction());
        textView_date.setText(item.getDate());
    }
}
