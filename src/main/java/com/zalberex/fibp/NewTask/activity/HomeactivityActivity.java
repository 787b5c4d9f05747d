/*
 * Shows a full-screen popup built from a HomeActivityBean passed in the launching Intent. onCreate
 * lays out the views, wires the clicks and then loads the bean's image, and it closes at once if
 * no bean arrived. Tapping the image maps the bean's type onto a DetailsBean, reports the click
 * and routes to either a gift details page or a web details page, finishing this screen once the
 * route arrives. Close and back report a dismissal instead. onDestroy always broadcasts a result,
 * and onPause passes a join point to a screen-lifecycle aspect.
 */
package com.zalberex.fibp.NewTask.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.main.bean.HomeActivityBean;

import app.image.ImageLoader;
import app.stats.TalkingDataReporter;
import app.track.aop.ScreenLifecycleAspect;
import app.router.navigation.Router2;
import app.search.StringUtils2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/activity")
public class HomeactivityActivity extends CMUBaseActivity implements View.OnClickListener {
    //onPause 的切面连接点
    public static JoinPoint.StaticPart onPauseStaticPart = null;
    public ImageView iconView;
    public ImageView closeView;
    /**
     * Set in initData from the Intent extra, and read by every click, back and report path, so all
     * of them rely on initData having found a bean.
     */
    public HomeActivityBean activityBean;

    static {
        // Runs once when the class loads, so onPauseStaticPart is ready before any instance can
        // reach onPause.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("HomeactivityActivity.java", HomeactivityActivity.class);
        // Describes the execution of onPause as a method-execution join point, with the signature
        // strings and the trailing number passed as given.
        onPauseStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause", "com.zalberex.fibp.NewTask.activity.HomeactivityActivity",
                        "", "", "", "void"),
                225);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideHeader(true);
        setStatusColor(R.color.trans);
        setContentView(R.layout.activity_home_activity);
        switchStatusBarToFullscreenMode();
        // initView must run before setListener and initData because both use the views it finds,
        // and initData runs last because it may call finish().
        initView();
        setListener();
        initData();
    }


    public final void initData() {
        // A missing extra gives null here, which the check below turns into closing the screen.
        activityBean = (HomeActivityBean) getIntent().getSerializableExtra("HomeActivityBean");
        if (activityBean == null) {
            // With no bean there is nothing to show or report, so the screen closes before any
            // image load.
            finish();
            return;
        }
        // Loads imgUrl into iconView with the application context, and DiskCacheStrategy.SOURCE
        // keeps the downloaded source data in the disk cache.
        ImageLoader.loadImage(CMUApplication.getInstance(),activityBean.getImgUrl(),false,
                0, DiskCacheStrategy.SOURCE, iconView);
    }

    public final void initView() {
        iconView = (ImageView) findViewById(R.id.hoemactivity_iv_icon);
        closeView = (ImageView) findViewById(R.id.homeactivity_iv_close);
    }

    /**
     * Turns activityBean's rookie gift type into a page title: "rookieGiftFirst" and
     * "rookieGiftSecond" each give their own title, and an empty or unknown type gives "". The
     * result serves both as the reported name and as the details page title, and an empty result
     * sends "others" to the web page branch.
     */
    public final String getRookieGiftTitle(HomeActivityBean bean) {
        String titleName = "";
        if (!StringUtils2.isEmpty(activityBean.getRookieGiftType())) {
            switch (activityBean.getRookieGiftType()) {
                case "rookieGiftFirst":
                    titleName = "新手任务抽奖页";
                    break;
                case "rookieGiftSecond":
                    titleName = "新手任务领取页";
                    break;
            }
        }
        return titleName;
    }
    /**
     * Sends one click through two reporter calls. When isGo is true it logs event 21901 and tracks
     * source C1022_01 with id, name and type; when false it logs event 21902 and a plain page
     * event C1022_02.
     */
    public final void reportActivityClick(String oppoSourceName,String oppoSourceId,String oppoSourceType,boolean isGo) {
        Map<String,Object> otherData = new HashMap<>();
        otherData.put("oppoSourceName",oppoSourceName);
        otherData.put("oppoSourceId",oppoSourceId);
        otherData.put("oppoSourceType",oppoSourceType);
        if (isGo) {
            TalkingDataReporter.collectWithMap("打开详情页","21901","限时抢活动弹窗-去参加","",otherData);
            TalkingDataReporter.trackLocalSource("P1022","活动弹窗","C1022_01","活动弹窗-去参加","CLICK","打开详情页","",oppoSourceId,oppoSourceName,oppoSourceType);
        } else {
            TalkingDataReporter.collectWithMap("无资源子节点动作","21902","限时抢活动弹窗-关闭","",otherData);
            TalkingDataReporter.trackPageEvent("P1022","活动弹窗","C1022_02","活动弹窗-关闭","CLICK");
        }
    }

    public final void setListener() {
        // Both image views go to onClick, which branches on the view id.
        iconView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        // Back counts as a close: the dismissal is reported with isGo false before the default
        // back handling closes the activity.
        reportActivityClick(getRookieGiftTitle(activityBean),activityBean.getUrlId(),activityBean.getType(),false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hoemactivity_iv_icon:
                // The type string chooses the details type code and title. For example, "product"
                // copies the share, detail and buy addresses, the product code and the purchase
                // terrace and sets type "3", while "flashGrabing" also fixes infoId to
                // DETAILS_FLASHGRABING.
                DetailsBean detailsBean = new DetailsBean();
                if ("activity".equals(activityBean.getType())) {
                    detailsBean.setTitleName("运营活动");
                    detailsBean.setDetailsType("100");
                } else if ("productdetails".equals(activityBean.getType())) {
                    detailsBean.setTitleName("产品资讯");
                    detailsBean.setDetailsType("102");
                } else if ("homeActivity".equals(activityBean.getType())) {
                    //任性加
                    detailsBean.setTitleName("任性加");
                    detailsBean.setDetailsType("14");
                } else if ("v3prelife".equals(activityBean.getType())) {
                    detailsBean.setDetailsType("4");
                } else if ("product".equals(activityBean.getType())) {
                    //产品
                    detailsBean.setTitleName("产品");
                    detailsBean.setShareUrl(activityBean.getShareUrl());
                    detailsBean.setDetailUrl(activityBean.getDetailUrl());
                    detailsBean.setH5Address(activityBean.getBuyAddress());
                    detailsBean.setProductCode(activityBean.getProductCode());
                    detailsBean.setPurchaseTerrace(activityBean.getPurchaseTerrace());
                    detailsBean.setDetailsType("3");
                } else if ("advertorial".equals(activityBean.getType())) {
                    //软文
                    detailsBean.setTitleName("软文");
                    detailsBean.setDetailsType("105");
                } else if ("rankinglist".equals(activityBean.getType())) {
                    //排行榜
                    detailsBean.setDetailsType("103");
                } else if ("flashGrabing".equals(activityBean.getType())) {
                    //限时抢活动
                    detailsBean.setDetailsType("106");
                    detailsBean.setInfoId("DETAILS_FLASHGRABING");
                    detailsBean.setTitleName("限时抢");
                    detailsBean.setTypeName("限时抢");
                } else if ("rookieGift".equals(activityBean.getType())) {
                    //新手任务抽奖页
                    //新手任务领取页
                    String giftType = getRookieGiftTitle(activityBean);
                    detailsBean.setTitleName(giftType);
                    reportActivityClick(giftType,activityBean.getUrlId(),activityBean.getType(),true);
                    Router2.getInstance().build("/user/new_gift_details")
                            .withSerializable("detailsBean", detailsBean)
                            .navigate(mContext, new NavCallback() {
                                @Override
                                public void onArrival(Postcard postcard) {
                                    // Finishing in onArrival closes the popup only once routing
                                    // has reached the target page.
                                    mContext.finish();
                                }
                            });
                    return;
                } else if ("others".equals(activityBean.getType())) {
                    // "others" becomes a gift page only when the gift type yields a title.
                    // Otherwise it falls through to a web page of type "50" built from hrefUrl,
                    // othersType and transparent.
                    String giftType = getRookieGiftTitle(activityBean);
                    if (!StringUtils2.isEmpty(giftType)) {
                        detailsBean.setTitleName(giftType);
                        reportActivityClick(giftType,activityBean.getUrlId(),activityBean.getType(),true);
                        Router2.getInstance().build("/user/new_gift_details")
                                .withSerializable("detailsBean", detailsBean)
                                .navigate(mContext, new NavCallback() {
                                    @Override
                                    public void onArrival(Postcard postcard) {
                                        mContext.finish();
                                    }
                                });
                        return;
                    }
                    detailsBean.setUrl(activityBean.getHrefUrl());
                    detailsBean.setDetailsType("50");
                    detailsBean.setPageType(activityBean.getOthersType());
                    detailsBean.setTransHead(activityBean.getTransparent());
                } else {
                    // An unrecognized type closes the popup without reporting or navigating.
                    finish();
                    return;
                }

                // An empty urlId leaves id and infoId as they are, so flashGrabing keeps its fixed
                // infoId, while any non-empty urlId overwrites it.
                if (!StringUtils2.isEmpty(activityBean.getUrlId())) {
                    detailsBean.setId(activityBean.getUrlId());
                    detailsBean.setInfoId(activityBean.getUrlId());
                }
                // This report uses the bean's title rather than the gift title, and detailsBean's
                // id, which stays unset when urlId was empty.
                reportActivityClick(activityBean.getTitle(),detailsBean.getId(),activityBean.getType(),true);
                Router2.getInstance().build("/web/details")
                        .withSerializable("detailsBean", detailsBean)
                        .withString("actionTag", "active_315_homeactivity")
                        .navigate(mContext, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                mContext.finish();
                            }
                        });
                break;
            case R.id.homeactivity_iv_close:
                // Sends the same dismissal report as back, then closes.
                reportActivityClick(getRookieGiftTitle(activityBean),activityBean.getUrlId(),activityBean.getType(),false);
                finish();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //发送广播
        Intent intent = new Intent("activityBackBroadcastReceiver");
        intent.putExtra("resultCode", 6);
        sendBroadcast(intent);
    }


    
    @Override
    public void onPause() {
        // Builds the runtime join point from the static part, with this as both the this and the
        // target object, and hands it to the aspect before the platform pause.
        JoinPoint joinPoint = Factory.makeJP(onPauseStaticPart, this, this);
        ScreenLifecycleAspect.getInstance().onBackgroundIfScreen(joinPoint);
        super.onPause();
        // Passing zero for both animations turns off the transition for this screen.
        overridePendingTransition(0, 0);
    }
}
