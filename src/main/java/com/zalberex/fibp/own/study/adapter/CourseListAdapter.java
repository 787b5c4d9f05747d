/*
 * Binds course entries into rows showing a cover, a title, up to two tags, a study-progress
 * percentage and a type label; the adapter is created with a page title. The cover uses the
 * article picture and falls back to the video picture. A row tap goes to openDetail. Collection
 * entries go to the native collection screen by id. Every other entry triggers a tracking event
 * and then opens the web details screen, whose URL carries the entry id and the current user's id.
 */
package com.zalberex.fibp.own.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.own.study.bean.CourseListBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.BaseViewHolder;
import com.zalberex.fibp.widget.CMUImageView;

import app.stats.TalkingDataReporter;
import app.search.StringUtils2;
import app.config.ServerConfig;
import app.router.navigation.Router2;
import app.image.ImageLoader;
import app.api.ApiUrls;

public class CourseListAdapter extends BaseQuickAdapter<CourseListBean.DataBean.ArticlesBean.ContentBean, BaseViewHolder> {
    public Context context;
    public String category;
    /**
     * Page title used only to build the tracking label in openDetail.
     */
    public String title;

    public CourseListAdapter(Context context, int layoutResId,String title, String category) {
        super(layoutResId);
        this.context = context;
        this.category = category;
        this.title = title;
    }

    @Override
    public void convert(BaseViewHolder helper, CourseListBean.DataBean.ArticlesBean.ContentBean item) {
        LinearLayout llItem = helper.getView(R.id.ll_item);
        CMUImageView ivCurriculum = helper.getView(R.id.iv_curriculum);
        TextView tvLabel = helper.getView(R.id.tv_label);
        TextView tvCurriculumTitle = helper.getView(R.id.tv_curriculum_title);
        TextView tvCurriculumName1 = helper.getView(R.id.tv_curriculum_name1);
        TextView tvCurriculumName2 = helper.getView(R.id.tv_curriculum_name2);
        TextView tvCurriculumName3 = helper.getView(R.id.tv_curriculum_name3);
        tvCurriculumTitle.setText("\t\t\t\t\t\t"+item.getTitle());
        // A null or empty article picture falls back to the video picture, so exactly one of the
        // two URLs is loaded into the cover.
        if (!TextUtils.isEmpty(item.getArticlePic())) {
            ImageLoader.load(context, item.getArticlePic(), ivCurriculum);
        } else {
            ImageLoader.load(context, item.getVideoPic(), ivCurriculum);
        }
        // Example: a progress of "45" shows 学习进度45%, while a null or empty progress shows 学习进度0%.
        if (!StringUtils2.isEmpty(item.getStudyProcess()))
            tvCurriculumName3.setText("学习进度" + item.getStudyProcess() + "%");
        else
            tvCurriculumName3.setText("学习进度" + 0 + "%");
        // Keyword and introduction must not be null. When the keyword is empty, both tag views
        // are hidden.
        if (item.getSearchKeyword().length() > 0 && item.getIntroduction().length() > 0) {
            tvCurriculumName1.setVisibility(View.VISIBLE);
            tvCurriculumName2.setVisibility(View.VISIBLE);
            tvCurriculumName1.setText(item.getSearchKeyword());
            tvCurriculumName2.setText(item.getIntroduction());
            //标签有内容显示
        } else if (item.getSearchKeyword().length() > 0) {
            tvCurriculumName1.setVisibility(View.VISIBLE);
            tvCurriculumName1.setText(item.getSearchKeyword());
            tvCurriculumName2.setVisibility(View.GONE);
        } else {
            tvCurriculumName1.setVisibility(View.GONE);
            tvCurriculumName2.setVisibility(View.GONE);
        }
        // The label is made visible only for a non-empty type; with an empty type its visibility
        // is left as it was. A non-empty type outside the four known ones shows the label without
        // changing its text.
        if (!StringUtils2.isEmpty(item.getType())) {
            tvLabel.setVisibility(View.VISIBLE);
            if ("micro_Lesson".equals(item.getType())) {
                tvLabel.setText("微课");
            } else if ("case".equals(item.getType())) {
                tvLabel.setText("案例");
            } else if ("news".equals(item.getType())) {
                tvLabel.setText("资讯");
            } else if ("collection".equals(item.getType())) {
                tvLabel.setText("合集");
            }
        }

        llItem.setOnClickListener(v -> openDetail(item,v));
    }

    private void openDetail(CourseListBean.DataBean.ArticlesBean.ContentBean item, View v) {

        // Collection entries open the collection screen with the entry id and send no tracking
        // event; every other type, including null, takes the details branch.
        if("collection".equals(item.getType())){
            Router2.getInstance().build("/course/collection")
                    .withString("collectionId", item.getId())
                    .navigate(context);
        }else{
            // Example: a page title of 基金 gives the tracking label 基金-合集.
            TalkingDataReporter.trackLocalSource("P2092",  title+"-"+"合集","C_02","打开H5页面","CLICK","打开详情页","",item.getId(),item.getTitle(),"findInfo");
            DetailsBean detailsBean = new DetailsBean("50", "课堂学习角", "DETAILS_OTHERS", "DETAILS_OTHERS");
            // Example: entry id 7 and user id 42 give base + article path +
            // "?articleId=7&userId=42", opened with the source label 课堂学习角.
            detailsBean.setUrl(ServerConfig.imageBaseUrl + ApiUrls.articleDetailPath + "?articleId=" + item.getId() + "&userId=" + CMUApplication.getInstance().getUserInfo().getUserId());
            Router2.getInstance().build("/web/details").withSerializable("detailsBean", detailsBean).navigate(context);
        }

    }
}
