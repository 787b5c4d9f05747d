/*
 * Wraps one CollectModel.CollectInfo as a list item for BaseItemAdapter. It names the row layout,
 * and on each bind it copies the record's isSelect flag into the row's views and shows its
 * breakReason text.
 */
package app.identity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.information.bean.BaseItem;
import com.zalberex.fibp.newregister.CollectModel;

import app.information.adapter.BaseItemAdapter;

public class CollectInfoItem extends BaseItem<CollectModel.CollectInfo> {


    public CollectInfoItem(CollectModel.CollectInfo data) {
        super(data);
    }

    @Override
    public int getLayout() {
        return R.layout.item_collect_info;
    }

    @Override
    public void onBinding(int position, BaseItemAdapter.BaseItemViewHolder holder, CollectModel.CollectInfo mData) {
        LinearLayout llCollect = (LinearLayout) holder.getView(R.id.ll_collect);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        ImageView imgIcon = (ImageView) holder.getView(R.id.img_icon);
        llCollect.setSelected(mData.isSelect);
        tvContent.setSelected(mData.isSelect);
        // Concatenating with an empty string means setText never gets null; a null breakReason is
        // shown as the text "null".
        tvContent.setText(mData.breakReason + "");
        if (mData.isSelect) {
            imgIcon.setVisibility(View.VISIBLE);
        } else {
            imgIcon.setVisibility(View.GONE);
        }
    }
}
