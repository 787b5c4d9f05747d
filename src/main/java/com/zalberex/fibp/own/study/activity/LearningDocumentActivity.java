/*
 * Shows a learner's profile header, study duration against the 30h goal, four course-stat rows and
 * sideways-scrolling collection cards. onCreate calls initView. initView binds the views, gives
 * both adapters empty lists and then starts four requests. Each request's callback holds this
 * activity and writes straight into its public view and list fields when the reply comes. The
 * collection request is the course-count call, whose one reply fills both the article count and
 * the cards.
 */
package com.zalberex.fibp.own.study.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.own.study.bean.LearnStudtProcessShowBean;
import com.zalberex.fibp.own.study.bean.LearningDocuentCardBean;
import com.zalberex.fibp.widget.AutoFitTextView;
import com.zalberex.fibp.widget.CMURoundImageView;

import app.api.ApiUrls;
import app.http.CmuHttpClient;
import app.http.JsonParams;
import app.net.ssl.ApiClient;
import app.page.model.PageInfo;
import com.zalberex.fibp.track.ScreenTrackEnum;
import app.page.model.PageSource;
import app.study.adapter.LearnDocumentAdapter;
import app.study.adapter.LearningDocumentCardAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 学习档案页面：展示个人信息、学习时长、课程统计与合集课程。
 */
@Route(path = "/learning/document")
public class LearningDocumentActivity extends CMUBaseActivity implements View.OnClickListener, PageSource {

    /**
     * These are public so the callbacks in this package can set text and images on them. All are
     * bound in initView before any request starts.
     */
    public CMURoundImageView avatarImage;
    public AutoFitTextView userNameView;
    public TextView durationText;
    public TextView studyProcessText;
    public TextView articleCountText;
    public RecyclerView statsRecyclerView;
    public RecyclerView collectRecyclerView;
    public LinearLayout collectContainer;
    public ImageView iconImage;
    public TextView titleText;
    public TextView subtitleText;
    public ProgressBar progressBar;

    /**
     * MyCourseStatsCallback replaces this list wholesale. ItemClickListener indexes the current
     * list by tapped position, so it has to match what statsAdapter shows.
     */
    public List<LearnStudtProcessShowBean> statsItems;
    public LearnDocumentAdapter statsAdapter;

    /**
     * CourseCountCallback replaces this with the reply's list and then hands it to collectAdapter.
     */
    public List<LearningDocuentCardBean.DataBean.CollectProcessesBean> collectProcesses;
    public LearningDocumentCardAdapter collectAdapter;

    @Override
    public PageInfo getPageInfo() {
        // The constant that identifies this screen for page tracking.
        return ScreenTrackEnum.LEARNING_DOCUMENT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        // Only delegates; the join point below is built for this method.
        super.onResume();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Static join point for the execution of onResume. It is built once, when the class loads, by
     * the static block below.
     */
    public static JoinPoint.StaticPart joinPointFactory = null;

    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        // The factory is keyed by source file name and class, and the method signature is
        // assembled from literal strings.
        Factory factory = new Factory("LearningDocumentActivity.java", LearningDocumentActivity.class);
        joinPointFactory = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume", "com.zalberex.fibp.own.study.activity.LearningDocumentActivity", "", "", "", "void"), 174);
    };

    /** The header, the 30h progress, the four course rows and the collection cards; then their data. */
    public final void initView() {
        // The layout has to be set before the findViewById calls below, otherwise they return
        // null.
        setContentView(R.layout.activity_learning_document);
        setTitleTxt("学习档案");
        avatarImage = findViewById(R.id.iv_learning_document_avatar);
        userNameView = findViewById(R.id.tv_learning_document_name);
        durationText = findViewById(R.id.tv_learning_document_duration);
        studyProcessText = findViewById(R.id.tv_learning_document_process);
        articleCountText = findViewById(R.id.tv_learning_document_articles);
        progressBar = findViewById(R.id.pb_learning_document);
        iconImage = findViewById(R.id.iv_learning_document_icon);
        titleText = findViewById(R.id.tv_learning_document_title);
        subtitleText = findViewById(R.id.tv_learning_document_subtitle);
        statsRecyclerView = findViewById(R.id.rv_learning_document_stats);
        collectContainer = findViewById(R.id.ll_learning_document_collect);
        collectRecyclerView = findViewById(R.id.rv_learning_document_collect);

        // Both adapters start on empty lists, so the lists render empty until the replies arrive.
        statsItems = new ArrayList<>();
        statsAdapter = new LearnDocumentAdapter(this, statsItems);
        // Tapping a stats row opens that course type's list through ItemClickListener.
        statsAdapter.setListener(new ItemClickListener(this));
        statsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        statsRecyclerView.setAdapter(statsAdapter);
        collectProcesses = new ArrayList<>();
        collectAdapter = new LearningDocumentCardAdapter(this, collectProcesses);
        // Horizontal and not reversed: the cards scroll sideways from the start.
        collectRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        collectRecyclerView.setAdapter(collectAdapter);

        // Requests start only after the views and adapters exist, because every callback writes
        // into them.
        loadUserInfo();
        loadStudyDuration();
        loadMyCourseStats();
        loadCollectProcesses();
    }

    public final void loadUserInfo() {
        // User info is a JSON POST with empty params. The false flag and the API listener go to
        // UserInfoCallback's base handler.
        CmuHttpClient.postJson(this, ApiUrls.userMessageUrl, new JsonParams(), new UserInfoCallback(this, getApiListener(), false));
    }

    public void loadStudyDuration() {
        ApiClient.getInstance().getService().get(ApiUrls.STUDY_DURATION, new StudyDurationCallback(this));
    }

    public final void loadMyCourseStats() {
        ApiClient.getInstance().getService().get(ApiUrls.MY_COURSE_STATS, new MyCourseStatsCallback(this));
    }

    /** The collection cards come with the studied-article count. */
    public final void loadCollectProcesses() {
        // No separate request is made: the course-count reply carries both the article count and
        // the cards.
        loadCourseCount();
    }

    public final void loadCourseCount() {
        ApiClient.getInstance().getService().get(ApiUrls.COURSE_COUNT, new CourseCountCallback(this));
    }

    @Override
    public Map<String, Object> getExtras2() {
        // The page reports no extra tracking values.
        return null;
    }
}
