/*
 * A popup that reads a serialized JulyVelmeTixBean from the "data" extra and closes at once if it
 * is absent. ButterKnife binds its views and sends all three clicks to onViewClicked. Tapping the
 * envelope swaps it for the detail view. The join button reports an event and opens the web
 * details route with a DetailsBean of type "50", finishing once it arrives. Every exit path ends
 * in onDestroy, which sends the "activityBackBroadcastReceiver" broadcast with resultCode 5.
 */
package com.zalberex.fibp.NewTask.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.main.bean.JulyVelmeTixBean;

import app.stats.TalkingDataReporter;
import app.router.navigation.Router2;

/**
 * @describe 7月免费现金红包
 */
@Route(path = "/home/velmeTixActivity")
public class HomeVelmeTixActivity extends CMUBaseActivity {
    @BindView(R.id.view_open_velmetix)
    public ImageView mIvOpenVelmeTix;//拆红包按钮
    @BindView(R.id.homeactivity_iv_close)
    public ImageView mIvClose;//关闭按钮
     @BindView(R.id.view_velmetix_detail)
    public View viewVelmeTixDetail;//红包详情
    @BindView(R.id.tv_amount)
    public TextView tvAmount;//红包金额

    public JulyVelmeTixBean velmeTixBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideHeader(true);
        setStatusColor(R.color.trans);
        setContentView(R.layout.activity_home_velmetix_activity);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout. The binding fails if a required id is missing from it.
        ButterKnife.bind(this);
        switchStatusBarToFullscreenMode();
        initData();
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        // A missing or differently typed extra stops here. A null leads to finish, and a type
        // other than JulyVelmeTixBean would throw on the cast.
        velmeTixBean = (JulyVelmeTixBean) getIntent().getSerializableExtra("data");
        if (velmeTixBean == null) {
            finish();
            return;
        }
        //用户类型为2时隐藏按钮容器并更换标题
        if (1 != velmeTixBean.getUserType()
                && 2 == velmeTixBean.getUserType()) {
            // INVISIBLE keeps the container's space in the layout, so the rest of the popup does
            // not shift.
            View viewContainer = findViewById(R.id.view_container_);
            viewContainer.setVisibility(View.INVISIBLE);
            TextView titleFirst = findViewById(R.id.tv_title_);
            titleFirst.setText("完成一次有效转发可直接\n获得现金奖励，最高20元");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁时发送广播
        Intent intent = new Intent("activityBackBroadcastReceiver");
        intent.putExtra("resultCode", 5);
        sendBroadcast(intent);
    }

    @OnClick({R.id.view_open_velmetix, R.id.btn_open_velmetix, R.id.homeactivity_iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.homeactivity_iv_close: {//关闭按钮
                TalkingDataReporter.trackPageEvent("P1022", "活动弹窗",
                        "C1022_02", "活动弹窗-关闭", "CLICK");
                finish();
            }
            break;
            // This case only changes visibility and reports; the popup stays open until close,
            // back, or join.
            case R.id.view_open_velmetix: {//开红包
                mIvOpenVelmeTix.setVisibility(View.INVISIBLE);
                viewVelmeTixDetail.setVisibility(View.VISIBLE);
                TalkingDataReporter.trackPageEvent("P1022", "活动弹窗",
                        "C1022_03", "抽奖弹窗-拆红包", "CLICK");
            }
            break;
            case R.id.btn_open_velmetix: {//去参加按钮
                TalkingDataReporter.trackLocalSource("P1022", "活动弹窗",
                        "C1022_01", "活动弹窗-去参加", "CLICK",
                        "打开详情页", "", "1bd9cf8a4f9a4ac3aea7b8ed8af5dc0e",
                        "7月免费现金红包加码来袭", "activity");
                DetailsBean detailsBean = new DetailsBean();
                detailsBean.setDetailUrl(velmeTixBean.getDetailUrl());
                // Both URL fields get the same value from the bean.
                detailsBean.setUrl(velmeTixBean.getDetailUrl());
                //设置详情页面类型
                detailsBean.setDetailsType("50");
                Router2.getInstance()
                        .build("/web/details")
                        .withObject("detailsBean", detailsBean)
                        .navigate(mContext, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                // The popup finishes only after the details page arrives, so a
                                // failed route leaves it showing.
                                mContext.finish();
                            }
                        });
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is reported under page P1074, whereas the close button reports under P1022.
        TalkingDataReporter.trackPageEvent("P1074", "抽奖弹窗",
                "C1074_02", "抽奖弹窗-抽关闭", "CLICK");
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }
}
