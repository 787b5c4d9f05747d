package com.zalberex.fibp.own.study.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.own.study.bean.LearnStudtProcessShowBean;
import com.zalberex.fibp.own.study.bean.LearningDocuentCardBean;
import com.zalberex.fibp.widget.AutoFitTextView;
import com.zalberex.fibp.widget.CMURoundImageView;

import app.page.model.PageInfo;
import com.zalberex.fibp.track.ScreenTrackEnum;
import app.page.model.PageSource;
import app.study.adapter.LearnDocumentAdapter;
import app.study.adapter.LearningDocumentCardAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;
import java.util.Map;

/**
 * 学习档案页面：展示个人信息、学习时长、课程统计与合集课程。
 */
@Route(path = "/learning/document")
public class LearningDocumentActivity extends CMUBaseActivity implements View.OnClickListener, PageSource {

    /**
     * These views are filled in by the network callbacks, which write these fields directly.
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
     * MyCourseStatsCallback replaces this list on each successful response and passes it to
     * statsAdapter.
     */
    public List<LearnStudtProcessShowBean> statsItems;
    public LearnDocumentAdapter statsAdapter;

    /**
     * CourseCountCallback replaces this list on each successful response and passes it to
     * collectAdapter.
     */
    public List<LearningDocuentCardBean.DataBean.CollectProcessesBean> collectProcesses;
    public LearningDocumentCardAdapter collectAdapter;

    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.LEARNING_DOCUMENT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super runs first so the base activity is set up before initView.
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Static join point for onResume. It stays null until the static initializer below has run.
     */
    public static JoinPoint.StaticPart joinPointFactory = null;

    static {
        // Must run during class initialization so joinPointFactory exists before onResume can
        // execute.
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("LearningDocumentActivity.java", LearningDocumentActivity.class);
        joinPointFactory = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume", "com.zalberex.fibp.own.study.activity.LearningDocumentActivity", "", "", "", "void"), 174);
    };

    public final void initView() {
    }

    public final void loadUserInfo() {
    }

    public void loadStudyDuration() {
    }

    public final void loadMyCourseStats() {
    }

    public final void loadCollectProcesses() {
    }

    public final void loadCourseCount() {

    }

    /**
     * Returns null, so PageSource consumers get no extra page parameters from this screen.
     */
    @Override
    public Map<String, Object> getExtras2() {
        return null;
    }
}
