/*
 * Binds each study-corner list entry into a row that holds both a video block and an article
 * block. The article block shows when the entry has an article picture, and the video block shows
 * otherwise. convert fills titles, subtitles, cover images, formatted read, comment and like
 * counts, up to two tags, an optional reward text and a type label, then attaches the row tap to
 * openDetail. openDetail first sends a tracking event. It then routes to the web details screen
 * with a URL built from the server base, the article path, the entry id and the current user's id.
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
import com.zalberex.fibp.own.study.bean.LeainingStudyListBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;

import app.stats.TalkingDataReporter;
import app.search.StringUtils2;
import app.config.ServerConfig;
import app.router.navigation.Router2;
import app.image.ImageLoader;
import app.api.ApiUrls;

public class CollectionListAdapter extends BaseQuickAdapter<LeainingStudyListBean.DataBean, BaseViewHolder> {
    /**
     * The owner passes this context in, and openDetail uses it to start navigation.
     */
    public Context context;


    public CollectionListAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    /**
     * Views in a row are reused across entries, so the layout choice, the reward row and the tag
     * views each set visibility on both paths; otherwise a row could keep a previous entry's
     * state.
     */
    @Override
    public void convert(BaseViewHolder helper, LeainingStudyListBean.DataBean item) {
        TextView tvVideoLabel = helper.getView(R.id.tv_video_label);
        TextView tvLabel = helper.getView(R.id.tv_label);
        TextView tvVideoLearningTitle = helper.getView(R.id.tv_video_learning_title);
        TextView tvLearningTitle = helper.getView(R.id.tv_learning_title);

        LinearLayout llAwardPrice = helper.getView(R.id.ll_award_price);
        TextView tvAwardPrice = helper.getView(R.id.tv_award_price);

        LinearLayout llVideoAwardPrice = helper.getView(R.id.ll_video_award_price);
        TextView tvVideoAwardPrice = helper.getView(R.id.tv_video_award_price);


        LinearLayout llVideo = helper.getView(R.id.ll_video);
        TextView tvVideoTitle = helper.getView(R.id.tv_video_title);

        LinearLayout llArticle = helper.getView(R.id.ll_article);
        TextView tvArticleTitle = helper.getView(R.id.tv_article_title);
        ImageView imgArticle = helper.getView(R.id.img_article);
        ImageView ivCover = helper.getView(R.id.ivCover);
        TextView tvTag1 = helper.getView(R.id.tv_video_info_tag1);
        TextView tvTag2 = helper.getView(R.id.tv_video_info_tag2);
        TextView tvRead = helper.getView(R.id.tv_video_item_read);
        TextView tvForward = helper.getView(R.id.tv_video_item_forward);
        TextView tvThumbs = helper.getView(R.id.tv_video_item_thumbs);


        // The title goes into both the video and article title views, so it appears whichever
        // block is visible; the subtitle below is handled the same way.
        tvVideoLearningTitle.setText("\t" + item.getTitle() + "\t");
        tvLearningTitle.setText("\t" + item.getTitle() + "\t");

        // Both images are requested on every bind with the application context, even though only
        // one block ends up visible.
        ImageLoader.load(CMUBaseApplication.getAppContext(), item.getVideoPic(), ivCover);
        ImageLoader.load(CMUBaseApplication.getAppContext(), item.getArticlePic(), imgArticle);
        tvArticleTitle.setText(item.getSubtitle());
        tvVideoTitle.setText(item.getSubtitle());
        // Each count goes through StringUtils2.formatCount before the 阅读, 评论 or 点赞 prefix is
        // added.
        tvRead.setText("阅读" + StringUtils2.formatCount(item.getReading()));
        tvForward.setText("评论" + StringUtils2.formatCount(item.getComments()));
        tvThumbs.setText("点赞" + StringUtils2.formatCount(item.getLikes()));
        // A non-empty article picture is the only test for article versus video layout; a null or
        // empty picture selects the video layout. The reward text goes only to the award row of
        // the chosen block.
        if (!TextUtils.isEmpty(item.getArticlePic())) {
            llVideo.setVisibility(View.GONE);
            llArticle.setVisibility(View.VISIBLE);
            // The holder calls receive the same visible state as the setVisibility calls just
            // above: true for the block being shown.
            helper.setGone(R.id.ll_video, false);
            helper.setGone(R.id.ll_article, true);
            if(!TextUtils.isEmpty(item.getRewardBroker()))
            {
                llAwardPrice.setVisibility(View.VISIBLE);
                tvAwardPrice.setText(item.getRewardBroker());
            }
            else
            {
                llAwardPrice.setVisibility(View.GONE);
            }
        } else {
            llVideo.setVisibility(View.VISIBLE);
            llArticle.setVisibility(View.GONE);
            helper.setGone(R.id.ll_video, true);
            helper.setGone(R.id.ll_article, false);
            if(!TextUtils.isEmpty(item.getRewardBroker()))
            {
                llVideoAwardPrice.setVisibility(View.VISIBLE);
                tvVideoAwardPrice.setText(item.getRewardBroker());
            }
            else
            {
                llVideoAwardPrice.setVisibility(View.GONE);
            }
        }
        // Keyword and introduction are dereferenced directly, so both getters must return
        // non-null. Example: keyword 理财 with an empty introduction shows only tag 1. An empty
        // keyword with a non-empty introduction hides both tags, because tag 2 only shows
        // alongside tag 1.
        if (item.getSearchKeyword().length() > 0 && item.getIntroduction().length() > 0) {
            tvTag1.setVisibility(View.VISIBLE);
            tvTag2.setVisibility(View.VISIBLE);
            tvTag1.setText(item.getSearchKeyword());
            tvTag2.setText(item.getIntroduction());
        } else if (item.getSearchKeyword().length() > 0) {
            tvTag1.setText(item.getSearchKeyword());
            tvTag1.setVisibility(View.VISIBLE);
            tvTag2.setVisibility(View.GONE);
        } else {
            tvTag1.setVisibility(View.GONE);
            tvTag2.setVisibility(View.GONE);
        }

        // The same label text goes on both blocks; a type outside these four, including null, sets
        // no label text here.
        if ("micro_Lesson".equals(item.getType())) {
            tvLabel.setText("微课");
            tvVideoLabel.setText("微课");
        } else if ("case".equals(item.getType())) {
            tvLabel.setText("案例");
            tvVideoLabel.setText("案例");
        } else if ("news".equals(item.getType())) {
            tvLabel.setText("资讯");
            tvVideoLabel.setText("资讯");
        } else if ("collection".equals(item.getType())) {
            tvLabel.setText("合集");
            tvVideoLabel.setText("合集");
        }

        // The listener is set again on every bind, so it captures the entry currently bound to
        // this reused row.
        helper.getView(R.id.ll_item).setOnClickListener(v -> {
            openDetail(item, v);
        });
    }

    private void openDetail(LeainingStudyListBean.DataBean item, View v) {
        // The tracking event carries the entry id and title and is sent before navigation starts.
        TalkingDataReporter.trackLocalSource("P2091", "课堂学习角","C_02","打开H5页面","CLICK","打开详情页","",item.getId(),item.getTitle(),"findInfo");
        DetailsBean detailsBean = new DetailsBean("50", "学习角", "DETAILS_OTHERS", "DETAILS_OTHERS");
        // Example: entry id 123 and user id u9 give base + article path +
        // "?articleId=123&userId=u9". getUserInfo() must return non-null here, since getUserId is
        // called on it directly.
        detailsBean.setUrl(ServerConfig.imageBaseUrl + ApiUrls.articleDetailPath + "?articleId=" + item.getId() + "&userId=" + CMUApplication.getInstance().getUserInfo().getUserId());
        Router2.getInstance().build("/web/details").withSerializable("detailsBean", detailsBean).navigate(context);
    }
}
