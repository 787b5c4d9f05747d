/*
 * Binds one GraceBroadcastBean to a news cell. The public constructor finds the seven child views
 * once, and set fills them from the bean. Like and view counts and the update time are formatted
 * through StringUtils2.
 */
package demo.grace;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.fibp.GraceLife.bean.GraceBroadcastBean;
import com.zalberex.fibp.R;
import com.zalberex.fibp.main.search.adapter.CustomViewHolder;
import com.zalberex.fibp.widget.CMUImageView;

import app.search.StringUtils2;

public class GraceNewsViewHolder extends CustomViewHolder<GraceBroadcastBean> {

    // 封面图
    public CMUImageView cover;
    // 显示播放小图标
    public ImageView liveIcon;
    // 标题
    public TextView titleText;
    // 标签
    public TextView tagText;
    // 点赞数
    public TextView likeCountText;
    // 观看人数
    public TextView browseCountText;
    // 更新日期
    public TextView dateText;

    @Override
    public void set(GraceBroadcastBean obj) {

        cover.loadImage(obj.getMainPath(), false);
        // The live icon is made visible for every item, whatever the bean holds.
        liveIcon.setVisibility(View.VISIBLE);
        titleText.setText(obj.getTitle());
        tagText.setText(obj.getTag());
        likeCountText.setText(StringUtils2.formatCount(obj.getGiveLike()));
        browseCountText.setText(StringUtils2.formatCount(obj.getBrowse()));
        // dateUpdated is formatted with a pattern that StringUtils2 picks from the view's context.
        dateText.setText(StringUtils2.formatTime(obj.getDateUpdated(), StringUtils2.getTimeFormat(dateText.getContext())));

    }

    /**
     * Passes a null item view and leaves every field null, so calling set on such an instance
     * throws NullPointerException.
     */
    protected GraceNewsViewHolder() {
        super(null);
    }

    /** The holder CustomAdapter makes (through this constructor) on a grace news cell. */
    public GraceNewsViewHolder(View itemView) {
        super(itemView);
        // Lookups happen once per holder, so set, which runs on every rebind, does no searching.
        cover = itemView.findViewById(R.id.grace_new_image);
        liveIcon = itemView.findViewById(R.id.grace_new_live_icon);
        titleText = itemView.findViewById(R.id.grace_new_title);
        tagText = itemView.findViewById(R.id.grace_new_source);
        likeCountText = itemView.findViewById(R.id.new_information_prize_number);
        browseCountText = itemView.findViewById(R.id.new_information_visited_number);
        dateText = itemView.findViewById(R.id.new_information_date_text);
    }

}
