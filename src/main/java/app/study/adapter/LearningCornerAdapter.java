/*
 * Adapter for the learning-corner list, whose item layout holds both a video-style block and an
 * article-style block. Binding shows the article block when an article picture exists and the
 * video block otherwise, then fills titles, counts, reward amount, keyword tags and type label.
 * Tapping a row stores its position in LearningCornerActivity.pageScrollPosition. Collections then
 * open the collection page, and every other type sends an analytics event tagged with the source
 * and opens the web details page. Inflation, image loading and navigation all use the application
 * context, not an Activity.
 */
package app.study.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.own.study.activity.LearningCornerActivity;
import com.zalberex.fibp.own.study.bean.LeainingStudyListBean.DataBean;

import app.image.ImageLoader;
import app.stats.TalkingDataReporter;
import app.config.ServerConfig;
import app.api.ApiUrls;
import app.search.StringUtils2;
import app.router.navigation.Router2;

import java.util.List;

public class LearningCornerAdapter extends RecyclerView.Adapter {

    /**
     * Null is reported as zero items. setItems does not notify, so the caller must trigger a
     * refresh itself.
     */
    private List<DataBean> items;
    /**
     * Label passed in at construction and reused in the analytics event name and its source
     * argument.
     */
    private String source;

    public LearningCornerAdapter(String source) {
        this.source = source;
    }

    public void setItems(List<DataBean> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with the application context applies the application theme rather than the
        // hosting Activity's theme.
        View itemView = LayoutInflater.from(CMUBaseApplication.getAppContext()).inflate(R.layout.item_list_learning_corner, viewGroup, false);
        return new LearningCornerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int  position) {
        LearningCornerHolder holder = (LearningCornerHolder) viewHolder;
        final DataBean dataBean = items.get(position);
        // The same title goes into both blocks because either block may be the visible one, and
        // tabs pad both sides.
        holder.videoTitle.setText("\t" + dataBean.getTitle() + "\t");
        holder.learningTitle.setText("\t" + dataBean.getTitle() + "\t");
        holder.articleTitle.setText(dataBean.getSubtitle());
        holder.videoHeading.setText(dataBean.getSubtitle());
        // Counts are concatenated as-is. For example, reading 12 gives "阅读12", and a null value
        // would print "null".
        holder.videoRead.setText("阅读" + dataBean.getReading());
        holder.videoForward.setText("评论" + dataBean.getComments());
        holder.videoThumbs.setText("点赞" + dataBean.getLikes());
        // Both pictures are loaded on every bind, whichever block ends up visible.
        ImageLoader.display(CMUBaseApplication.getAppContext(), dataBean.getVideoPic(), holder.cover);
        ImageLoader.display(CMUBaseApplication.getAppContext(), dataBean.getArticlePic(), holder.articleImage);
        // 有文章图时用文章样式，否则用视频样式
        if (!TextUtils.isEmpty(dataBean.getArticlePic())) {
            // Each branch sets both blocks' visibility, plus its own reward row, so a recycled
            // holder never shows the previous item's style.
            holder.videoLayout.setVisibility(View.GONE);
            holder.articleLayout.setVisibility(View.VISIBLE);
            // The reward row belongs to the article block here and to the video block in the else
            // branch. Only a non-empty getRewardBroker shows it.
            if (!TextUtils.isEmpty(dataBean.getRewardBroker())) {
                holder.awardPriceLayout.setVisibility(View.VISIBLE);
                holder.awardPrice.setText(dataBean.getRewardBroker());
            } else {
                holder.awardPriceLayout.setVisibility(View.GONE);
            }
        } else {
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.articleLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(dataBean.getRewardBroker())) {
                holder.videoAwardPriceLayout.setVisibility(View.VISIBLE);
                holder.videoAwardPrice.setText(dataBean.getRewardBroker());
            } else {
                holder.videoAwardPriceLayout.setVisibility(View.GONE);
            }
        }

        // Both getters must be non-null because length() is called on them. Keyword "A" with intro
        // "B" shows both tags, keyword "A" alone shows tag 1, and an empty keyword hides both tags
        // even when an introduction exists.
        if(dataBean.getSearchKeyword().length()>0&&dataBean.getIntroduction().length()>0){
            holder.videoTag1.setVisibility(View.VISIBLE);
            holder.videoTag2.setVisibility(View.VISIBLE);
            holder.videoTag1.setText(dataBean.getSearchKeyword());
            holder.videoTag2.setText(dataBean.getIntroduction());
        }else if(dataBean.getSearchKeyword().length()>0){
            holder.videoTag1.setVisibility(View.VISIBLE);
            holder.videoTag1.setText(dataBean.getSearchKeyword());
            holder.videoTag2.setVisibility(View.GONE);
        }else{
            holder.videoTag1.setVisibility(View.GONE);
            holder.videoTag2.setVisibility(View.GONE);
        }

        // The label is written to both the video and article views, so whichever block is visible
        // shows it. Unknown or empty types hide both.
        if (!StringUtils2.isEmpty(dataBean.getType())) {
            holder.videoLabel.setVisibility(View.VISIBLE);
            holder.label.setVisibility(View.VISIBLE);
            if ("micro_Lesson".equals(dataBean.getType())) {
                holder.videoLabel.setText("微课");
                holder.label.setText("微课");
            } else if ("case".equals(dataBean.getType())) {
                holder.videoLabel.setText("案例");
                holder.label.setText("案例");
            } else if ("news".equals(dataBean.getType())) {
                holder.videoLabel.setText("资讯");
                holder.label.setText("资讯");
            } else if ("collection".equals(dataBean.getType())) {
                holder.videoLabel.setText("合集");
                holder.label.setText("合集");
            } else {
                holder.videoLabel.setVisibility(View.GONE);
                holder.label.setVisibility(View.GONE);
            }
        } else {
            holder.videoLabel.setVisibility(View.GONE);
            holder.label.setVisibility(View.GONE);
        }

        holder.itemLayout.setOnClickListener(v -> {
            // Written to a static field before navigating, so the activity can read the last
            // tapped position when the user comes back. It is set for every type, including
            // collections.
            LearningCornerActivity.pageScrollPosition = position;
            // Collections skip the analytics event and go straight to the collection route with
            // the item id.
            if ("collection".equals(dataBean.getType())) {
                Router2.getInstance().build("/course/collection").withString("collectionId", dataBean.getId()).navigate(CMUBaseApplication.getAppContext());
            } else {
                // The event name embeds the source. For example, source "X" yields
                // "课堂学习角-X-打开详情页".
                TalkingDataReporter.trackLocalSource("P2039", "课堂学习角",
                        "C2039_03", "课堂学习角-" + source + "-打开详情页",
                        "CLICK", "打开详情页", source, dataBean.getId(), dataBean.getTitle(), "findInfo");
                DetailsBean detailsBean = new DetailsBean("50", "学习角", "DETAILS_OTHERS", "DETAILS_OTHERS");
                // The URL joins the base URL, the details path, the article id and the user id,
                // which is read from the application at tap time.
                detailsBean.setUrl(ServerConfig.imageBaseUrl + ApiUrls.detailsPath + "?articleId=" + dataBean.getId() +
                        "&userId=" + CMUApplication.getInstance().getUserInfo().getUserId());
                Router2.getInstance().build("/web/details").withSerializable("detailsBean", detailsBean).navigate(CMUBaseApplication.getAppContext());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Holds the views of both the video and article blocks so that binding can toggle between them
     * without new lookups.
     */
    class LearningCornerHolder extends RecyclerView.ViewHolder {

        private TextView videoLabel;
        private TextView label;
        private TextView videoTitle;
        private TextView learningTitle;
        public LinearLayout awardPriceLayout;
        private TextView awardPrice;
        public LinearLayout videoAwardPriceLayout;
        private TextView videoAwardPrice;
        public LinearLayout videoLayout;
        public LinearLayout articleLayout;
        private TextView videoHeading;
        private TextView articleTitle;
        private ImageView cover;
        private ImageView articleImage;
        private TextView videoTag1;
        private TextView videoTag2;
        private TextView videoRead;
        private TextView videoForward;
        private TextView videoThumbs;
        public LinearLayout itemLayout;

        public LearningCornerHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout= (LinearLayout) itemView.findViewById(R.id.ll_item);
            videoLabel = (TextView) itemView.findViewById(R.id.tv_video_label);
            label = (TextView) itemView.findViewById(R.id.tv_label);
            videoTitle = (TextView) itemView.findViewById(R.id.tv_video_learning_title);
            learningTitle = (TextView) itemView.findViewById(R.id.tv_learning_title);
            awardPriceLayout = (LinearLayout) itemView.findViewById(R.id.ll_award_price);
            awardPrice = (TextView) itemView.findViewById(R.id.tv_award_price);
            videoAwardPriceLayout = (LinearLayout) itemView.findViewById(R.id.ll_video_award_price);
            videoAwardPrice = (TextView) itemView.findViewById(R.id.tv_video_award_price);
            videoLayout = (LinearLayout) itemView.findViewById(R.id.ll_video);
            articleLayout = (LinearLayout) itemView.findViewById(R.id.ll_article);
            videoHeading = (TextView) itemView.findViewById(R.id.tv_video_title);
            articleTitle = (TextView) itemView.findViewById(R.id.tv_article_title);
            cover = (ImageView) itemView.findViewById(R.id.ivCover);
            articleImage = (ImageView) itemView.findViewById(R.id.img_article);
            videoTag1 = (TextView) itemView.findViewById(R.id.tv_video_info_tag1);
            videoTag2 = (TextView) itemView.findViewById(R.id.tv_video_info_tag2);
            videoRead = (TextView) itemView.findViewById(R.id.tv_video_item_read);
            videoForward = (TextView) itemView.findViewById(R.id.tv_video_item_forward);
            videoThumbs = (TextView) itemView.findViewById(R.id.tv_video_item_thumbs);
        }
    }
}
