/*
 * Renders a mixed search-recommendation list of group heads, result entries and an empty
 * placeholder, with one layout per item type registered in the constructor. convert chooses the
 * binding by the entity's class. A head shows its tag, and its 更多 button posts that tag on the
 * event bus. A result fills article or video fields and routes its tap through
 * handleRecommendClick and onRecommendClick. Collection results open the native collection screen
 * by product id; other results go to openDetail, which tracks the click and opens the web details
 * page for that product and the current user.
 */
package com.zalberex.fibp.own.study.adapter;

import android.text.TextUtils;
import android.view.View;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.own.study.bean.RecommendBean;
import com.zalberex.fibp.refresh.base.BaseMultiItemQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.refresh.base.entity.MultiItemEntity;

import app.config.ServerConfig;
import app.router.navigation.Router2;
import app.study.fragment.ClassroomSortFragment;
import app.stats.TalkingDataReporter;
import app.api.ApiUrls;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class RecomendSearchHeadAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * Read once when the adapter is built; openDetail reads the user info again at click time
     * instead of using this field.
     */
    public final UserInfoBean userInfo = CMUApplication.getInstance().getUserInfo();

    public RecomendSearchHeadAdapter(List<MultiItemEntity> data) {
        super(data);
        // Type codes 1, 2 and 3 map to the head, learning-corner row and empty layouts; an entity
        // reporting any other type has no registered layout.
        addItemType(1, R.layout.item_recomend_head);
        addItemType(2, R.layout.item_list_learning_corner);
        addItemType(3, R.layout.slip_empty_item);
    }

    /**
     * A group's head (its tag; "更多" shows the tag's own list) or one result (title, subtitle,
     * counts; a tap opens it), or the empty placeholder.
     */
    @Override
    public void convert(BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        // Entities of any class other than these two bind nothing here.
        if (multiItemEntity instanceof RecommendBean) {
            RecommendBean group = (RecommendBean) multiItemEntity;
            baseViewHolder.setText(R.id.tv_recomend_head_tag, group.getTag());
            baseViewHolder.getView(R.id.tv_recomend_head_more).setOnClickListener(v -> postTagEvent(group, v));
        } else if (multiItemEntity instanceof RecommendBean.RecommendListBean) {
            RecommendBean.RecommendListBean item = (RecommendBean.RecommendListBean) multiItemEntity;
            // A non-empty article picture shows the article block and hides the video block;
            // otherwise the reverse. Unlike the other adapters, this binding sets no images, tags
            // or type label.
            boolean article = !TextUtils.isEmpty(item.getArticlePic());
            baseViewHolder.setGone(R.id.ll_article, article);
            baseViewHolder.setGone(R.id.ll_video, !article);
            baseViewHolder.setText(R.id.tv_learning_title, item.getTitle());
            baseViewHolder.setText(R.id.tv_video_learning_title, item.getTitle());
            baseViewHolder.setText(R.id.tv_article_title, item.getSubtitle());
            baseViewHolder.setText(R.id.tv_video_title, item.getSubtitle());
            // Counts are shown raw, so a read count of 25 shows as 阅读25.
            baseViewHolder.setText(R.id.tv_video_item_read, "阅读" + item.getReading());
            baseViewHolder.setText(R.id.tv_video_item_forward, "评论" + item.getComments());
            baseViewHolder.setText(R.id.tv_video_item_thumbs, "点赞" + item.getLikes());
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(v -> handleRecommendClick(item, v));
        }
    }

    /**
     * Posts a ClassroomSortFragment.ShareEvent carrying the bean's tag on the event bus.
     */
    public static void postTagEvent(RecommendBean recommendBean, View v) {
        EventBus.getDefault().post(new ClassroomSortFragment.ShareEvent(recommendBean.getTag()));
    }


    /** 推荐搜索item 跳转*/
    private void onRecommendClick(RecommendBean.RecommendListBean item, View v) {
        // Collection results open the collection screen using the product id and mContext, and no
        // tracking event is sent for them.
        if("collection".equals(item.getType())){
            Router2.getInstance().build("/course/collection")
                    .withString("collectionId", item.getProductId())
                    .navigate(mContext);
        }else{
            openDetail(item);
        }

    }
    public final void openDetail(RecommendBean.RecommendListBean item) {

        TalkingDataReporter.trackLocalSource("P1013","搜索","C1013_0101","搜索框-搜索-打开详情页","CLICK","","",item.getProductId(),item.getTitle(),"findInfo");

        UserInfoBean userData = CMUApplication.getInstance().getUserInfo();

        DetailsBean detailsBean = new DetailsBean("50", "学习角搜索", "DETAILS_OTHERS", "DETAILS_OTHERS");
        // Example: product id 88 and user id 5 give base + article path +
        // "?articleId=88&userId=5", with the user info fetched at this moment.
        detailsBean.setUrl(ServerConfig.imageBaseUrl + ApiUrls.articleDetailPath + "?articleId=" + item.getProductId() + "&userId=" + userData.getUserId());
        Router2.getInstance().build("/web/details").withSerializable("detailsBean", detailsBean).navigate();
    }

    /**
     * The row click listener enters here, and this method only forwards to onRecommendClick.
     */
    public void handleRecommendClick(RecommendBean.RecommendListBean item, View v) {
        onRecommendClick(item, v);
    }

}
