/*
 * Binds search-recommendation entries, from a list given at construction, into rows that hold both
 * a video and an article block. The article block is chosen when an article picture is present.
 * convert sets titles, subtitles, both images, raw read, comment and like counts, up to two tags
 * and a type label, then attaches a click listener. Collection entries route to the native
 * collection screen by product id. All other entries go through openDetail, which tracks the click
 * and opens the web details screen for that product id and the current user.
 */
package com.zalberex.fibp.own.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.own.study.bean.RecommendBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;

import app.stats.TalkingDataReporter;
import app.config.ServerConfig;
import app.router.navigation.Router2;
import app.image.ImageLoader;
import app.api.ApiUrls;

import java.util.List;

public class RecomendSearchAdapter extends BaseQuickAdapter<RecommendBean.RecommendListBean, BaseViewHolder> {
    /**
     * The list becomes the adapter's initial data through the base constructor.
     */
    public RecomendSearchAdapter(Context context, List<RecommendBean.RecommendListBean> data, int layoutResId) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, RecommendBean.RecommendListBean item) {

        TextView tvVideoLabel = baseViewHolder.getView(R.id.tv_video_label);
        TextView tvLabel = baseViewHolder.getView(R.id.tv_label);
        TextView tvVideoLearningTitle = baseViewHolder.getView(R.id.tv_video_learning_title);
        TextView tvLearningTitle = baseViewHolder.getView(R.id.tv_learning_title);

        LinearLayout llVideo = baseViewHolder.getView(R.id.ll_video);
        TextView tvVideoTitle = baseViewHolder.getView(R.id.tv_video_title);

        LinearLayout llArticle = baseViewHolder.getView(R.id.ll_article);
        TextView tvArticleTitle = baseViewHolder.getView(R.id.tv_article_title);
        ImageView imgArticle = baseViewHolder.getView(R.id.img_article);
        ImageView ivCover = baseViewHolder.getView(R.id.ivCover);
        TextView tvTag1 = baseViewHolder.getView(R.id.tv_video_info_tag1);
        TextView tvTag2 = baseViewHolder.getView(R.id.tv_video_info_tag2);
        TextView tvRead = baseViewHolder.getView(R.id.tv_video_item_read);
        TextView tvForward = baseViewHolder.getView(R.id.tv_video_item_forward);
        TextView tvThumbs = baseViewHolder.getView(R.id.tv_video_item_thumbs);


        // The title gets six leading tabs in both title views, while CollectionListAdapter wraps
        // it in single tabs instead.
        tvVideoLearningTitle.setText("\t\t\t\t\t\t" + item.getTitle());
        tvLearningTitle.setText("\t\t\t\t\t\t" + item.getTitle());

        ImageLoader.load(CMUBaseApplication.getAppContext(), item.getVideoPic(), ivCover);
        ImageLoader.load(CMUBaseApplication.getAppContext(), item.getArticlePic(), imgArticle);
        tvArticleTitle.setText(item.getSubtitle());
        tvVideoTitle.setText(item.getSubtitle());
        // Counts are appended without formatting, so a read count of 12000 shows as 阅读12000.
        tvRead.setText("阅读" + item.getReading());
        tvForward.setText("评论" + item.getComments());
        tvThumbs.setText("点赞" + item.getLikes());
        // Only a non-empty article picture selects the article block; each setGone call gets the
        // same visible state as the matching setVisibility call.
        if (!TextUtils.isEmpty(item.getArticlePic())) {
            llVideo.setVisibility(View.GONE);
            llArticle.setVisibility(View.VISIBLE);
            baseViewHolder.setGone(R.id.ll_video, false);
            baseViewHolder.setGone(R.id.ll_article, true);
        } else {
            llVideo.setVisibility(View.VISIBLE);
            llArticle.setVisibility(View.GONE);
            baseViewHolder.setGone(R.id.ll_video, true);
            baseViewHolder.setGone(R.id.ll_article, false);
        }

        // Keyword and introduction must be non-null; an introduction alone, without a keyword,
        // shows no tag at all.
        if (item.getSearchKeyword().length() > 0 && item.getIntroduction().length() > 0) {
            tvTag1.setVisibility(View.VISIBLE);
            tvTag2.setVisibility(View.VISIBLE);
            tvTag1.setText(item.getSearchKeyword());
            tvTag2.setText(item.getIntroduction());
            //标签有内容显示
        } else if (item.getSearchKeyword().length() > 0) {
            tvTag1.setText(item.getSearchKeyword());
            tvTag1.setVisibility(View.VISIBLE);
            tvTag2.setVisibility(View.GONE);
        } else {
            tvTag1.setVisibility(View.GONE);
            tvTag2.setVisibility(View.GONE);
        }

        // Types outside these four, including null, leave both label texts unchanged.
        if ("micro_Lesson".equals(item.getType())) {
            tvLabel.setText("微课");
            tvVideoLabel.setText("微课");
        } else if ("case".equals(item.getType())) {
            tvLabel.setText("案例");
            tvVideoLabel.setText("案例");
        } else if ("news".equals(item.getType())) {
            tvLabel.setText("资讯");
            tvVideoLabel.setText("资讯");
        }else if ("collection".equals(item.getType())) {
            tvLabel.setText("合集");
            tvVideoLabel.setText("合集");
        }


        // Entries are identified by product id, both for the collection screen and for the details
        // URL; collection navigation uses the base adapter's mContext.
        baseViewHolder.getView(R.id.ll_item).setOnClickListener(v -> {
            if("collection".equals(item.getType())){
                Router2.getInstance().build("/course/collection")
                        .withString("collectionId", item.getProductId())
                        .navigate(mContext);
            }else{
                openDetail(item);
            }

        });
    }

    /**
     * Sends the search tracking event with the product id and title, then opens the web details
     * screen with the source label 学习角搜索.
     */
    public final void openDetail(RecommendBean.RecommendListBean item) {

        TalkingDataReporter.trackLocalSource("P1013","搜索","C1013_0101","搜索框-搜索-打开详情页","CLICK","","",item.getProductId(),item.getTitle(),"findInfo");

        UserInfoBean userData = CMUApplication.getInstance().getUserInfo();

        DetailsBean detailsBean = new DetailsBean("50", "学习角搜索", "DETAILS_OTHERS", "DETAILS_OTHERS");
        // Example: product id 88 and user id 5 give base + article path +
        // "?articleId=88&userId=5".
        detailsBean.setUrl(ServerConfig.imageBaseUrl + ApiUrls.articleDetailPath + "?articleId=" + item.getProductId() + "&userId=" + userData.getUserId());
        // navigate() is called here without a context, unlike the collection branch, which passes
        // mContext.
        Router2.getInstance().build("/web/details").withSerializable("detailsBean", detailsBean).navigate();
    }
}
