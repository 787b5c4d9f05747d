/*
 * Shows a full-screen splash advertisement from an OpenAdBean, with a skip label counting down,
 * and then leaves for the login or main route chosen by jobFlag. SkipCountDownTimer drives the
 * countdown and the timed exit. The skip label runs the same jobFlag branches at once. Tapping the
 * image maps the bean's infoType string to a detail route, fills a DetailsBean, reports tracking
 * events and navigates. Routes opened with a NavCallback finish this activity only on arrival, and
 * every click path that navigates cancels the shared timer so it cannot route a second time.
 */
package com.zalberex.fibp;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.widget.CMUImageView;
import com.google.gson.Gson;

import app.router.RouteManager;
import app.router.navigation.RouteBuilder;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/advertise")
public class AdvertisementActivity extends Activity implements View.OnClickListener, PageSource {
    /**
     * Shared state: onCreate creates and starts it, while onClick and onDestroy cancel it.
     */
    public SkipCountDownTimer countDownTimer;
    public TextView timeCountView;
    public CMUImageView adImageView;
    /**
     * Set by injection in onCreate. It stays 0, which selects jobLogin, when no value arrives, and
     * it is also sent to detail pages as the jump type.
     */
    @Autowired
    public int jobFlag;
    /**
     * Case labels for both exit switches. A flag of 1, or any value other than these two, only
     * finishes the activity without opening a route.
     */
    public final int jobLogin = 0;
    public final int jobMain = 2;

    /**
     * Starts non-null, and onCreate replaces a null left by injection, so the getters used for
     * display and tracking always have an object.
     */
    @Autowired(name = "adBean")
    public OpenAdBean adBean = new OpenAdBean();

    /**
     * Back presses are swallowed. The ad leaves only through the skip label, an image click that
     * navigates, or the timed exit.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first because it may overwrite jobFlag and adBean. The image URL and the timer
        // length below are read from adBean afterwards.
        Router2.getInstance().inject(this);
        if (adBean == null) {
            adBean = new OpenAdBean();
        }
        setContentView(R.layout.activity_advertisement);
        timeCountView = (TextView) findViewById(R.id.tvtimeCount);
        adImageView = (CMUImageView) findViewById(R.id.ad_image);
        //去除状态栏
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adImageView.setImageUrl(adBean.getImageUrl());
        adImageView.setOnClickListener(this);
        timeCountView.setOnClickListener(this);
        /**设置倒计时时间，和间隔*/
        countDownTimer = new SkipCountDownTimer(this, (adBean.getDuration() + 1) * 1000, 1000, timeCountView);
        // Nothing in onCreate stops the timer. A click that navigates, the timed exit and
        // onDestroy cancel it.
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a pending tick or onFinish from routing after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (adImageView != null) {
            // onFinish reads this field, so the timer must be cancelled above before the reference
            // is dropped.
            adImageView = null;
        }
    }

    /**
     * A non-static inner class, so onFinish can reach the outer jobFlag, adImageView, finish and
     * navigation helpers.
     */
    public class SkipCountDownTimer extends CountDownTimer {

        public TextView skipView;

        public SkipCountDownTimer(Context context, long millisInFuture, long countDownInterval, TextView tv) {
            super(millisInFuture, countDownInterval);
            this.skipView = tv;
        }

        /**
         * Shows the remaining whole seconds under the skip text. The timer runs for
         * getDuration()+1 seconds, so a duration of 5 gives 6000 ms, and ticks about a second
         * apart typically show 5, 4, 3, 2 and then 1, when the exit fires.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Marks the label clickable on every tick; only onFinish turns it off.
            skipView.setClickable(true);
            skipView.setText("跳过" + "\n" + millisUntilFinished / 1000 + "s");
            // Cancelling before calling onFinish directly stops the timer from calling onFinish a
            // second time when it runs out.
            if ((int) (millisUntilFinished / 1000) == 1) {
                cancel();
                onFinish();
            }
        }

        /**
         * The timed exit, from the one-second tick or, when that tick was skipped, at the end. It
         * uses the same jobFlag branches as the skip label, so keep the two switches in step.
         */
        @Override
        public void onFinish() {
            // Turns both click targets off so a tap while the route is pending cannot start
            // another navigation.
            skipView.setClickable(false);
            adImageView.setClickable(false);
            switch (jobFlag) {
                case jobLogin:
                    goToLogin(AdvertisementActivity.this);
                    break;
                case jobMain:
                    goToMain(AdvertisementActivity.this);
                    break;
                default:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> map;
        DetailsBean bean;
        RouteBuilder routeBuilder;
        // Only the ad image and the skip label are registered with this listener in onCreate.
        switch (v.getId()) {
            case R.id.ad_image:
                // The default detail route. Cases 8, 12 and 14 open other routes and return before
                // it is used.
                routeBuilder = Router2.getInstance().buildPlain("/web/details");
                bean = new DetailsBean();
                // Both ids start as the product id. Cases 5, 6 and 12 replace the info id, case 3
                // also replaces the id, and tracking below reads bean.getId().
                bean.setId(adBean.getProductId());
                bean.setInfoId(adBean.getProductId());
                bean.setJumpType(jobFlag);
                bean.setJumpForm("AdvertisementActivity");
                // -1 marks an infoType with no case. It reaches the default below, which returns
                // without navigating, tracking or cancelling, so the countdown still exits
                // normally.
                int type = -1;
                // Maps the infoType string to a case number. For example, "product" gives 10,
                // whose case sets detail type "3" plus the share, H5 and detail URLs.
                switch (adBean.getInfoType()) {
                    case "actCommission":
                        type = 0;
                        break;
                    case "actDrawLottery":
                        type = 1;
                        break;
                    case "activity":
                        type = 2;
                        break;
                    case "articleManagement":
                        type = 3;
                        break;
                    case "actCumulative":
                        type = 4;
                        break;
                    case "flashGrabing":
                        type = 5;
                        break;
                    case "others":
                        type = 6;
                        break;
                    case "homeActivity":
                        type = 7;
                        break;
                    case "videoManagement":
                        type = 8;
                        break;
                    case "activityFactory":
                        type = 9;
                        break;
                    case "product":
                        type = 10;
                        break;
                    case "productdetails":
                        type = 11;
                        break;
                    case "rookieGift":
                        type = 12;
                        break;
                    case "v3prelife":
                        type = 13;
                        break;
                    case "collectionManagement":
                        type = 14;
                        break;
                    case "prelifeothers":
                        type = 15;
                        break;
                    case "rankinglist":
                        type = 16;
                        break;
                }
                String token;
                // Most cases only fill the bean and break to the shared tracking and navigation
                // after this switch; 8, 12 and 14 navigate themselves and return.
                switch (type) {
                    case 0:
                        // Appends the ad marker with the right separator: "page?id=7" becomes
                        // "page?id=7&from=ad" and "page" becomes "page?from=ad". Cases 0, 1, 3, 4
                        // and 9 do this, while case 6 keeps the URL unchanged.
                        token = adBean.getJumpUrl().contains("?") ? "&from=ad" : "?from=ad";
                        bean.setUrl(adBean.getJumpUrl() + token);
                        break;
                    case 1:
                        token = adBean.getJumpUrl().contains("?") ? "&from=ad" : "?from=ad";
                        bean.setUrl(adBean.getJumpUrl() + token);
                        break;
                    case 2:
                        bean.setDetailsType("100");
                        break;
                    case 3:
                        bean.setDetailsType("50");
                        bean.setTitleName("学习角");
                        bean.setId("DETAILS_OTHERS");
                        bean.setInfoId("DETAILS_OTHERS");
                        token = adBean.getJumpUrl().contains("?") ? "&from=ad" : "?from=ad";
                        bean.setUrl(adBean.getJumpUrl() + token);
                        break;
                    case 4:
                        token = adBean.getJumpUrl().contains("?") ? "&from=ad" : "?from=ad";
                        bean.setUrl(adBean.getJumpUrl() + token);
                        break;
                    case 5:
                        bean.setDetailsType("106");
                        bean.setTitleName("限时抢");
                        bean.setTypeName("限时抢");
                        bean.setInfoId("DETAILS_FLASHGRABING");
                        break;
                    case 6:
                        bean.setInfoId("details_othres");
                        bean.setUrl(adBean.getJumpUrl());
                        bean.setDetailsType("50");
                        bean.setPageType(adBean.getOthersType());
                        bean.setTransHead(adBean.getTransparent());
                        break;
                    case 7:
                        bean.setTitleName("任性加");
                        bean.setDetailsType("14");
                        break;
                    case 8:
                        //视频详情
                        Uri defaultUri = Uri.parse("zhccmujoingroup://rn/react_native");
                        Bundle rnBundle = new Bundle();
                        Bundle rnModuleParamsBundle = new Bundle();
                        // moduleParams  按照RN约定传参
                        Map<Object, Object> moduleParams = new HashMap<>();
                        moduleParams.put("articleId", adBean.getProductId());
                        moduleParams.put("index", 0);
                        moduleParams.put("from","advertise");
                        // The parameters travel as a JSON string inside a nested Bundle, and both
                        // levels use the key moduleParams.
                        String json = new Gson().toJson(moduleParams);
                        rnModuleParamsBundle.putString("moduleParams", json);
                        rnBundle.putBundle("moduleParams", rnModuleParamsBundle);
                        rnBundle.putString("moduleName", "VideoInfo");
                        RouteManager.navigateUriWithBundle(this, defaultUri, rnBundle);
                        countDownTimer.cancel();
                        finish();
                        return;
                    case 9:
                        token = adBean.getJumpUrl().contains("?") ? "&from=ad" : "?from=ad";
                        bean.setUrl(adBean.getJumpUrl() + token);
                        break;
                    case 10:
                        bean.setDetailsType("3");
                        bean.setShareUrl(adBean.getShareUrl());
                        bean.setH5Address(adBean.getH5Address());
                        bean.setDetailUrl(adBean.getDetailUrl());
                        break;
                    case 11:
                        bean.setDetailsType("102");
                        break;
                    case 12:
                        bean.setTitleName("新手礼");
                        bean.setInfoId("DETAILS_NEWUSER_GIFT");
                        // Gift ads use their own route. They report the open-detail event but skip
                        // the local-source event sent by the shared tail.
                        Router2.getInstance().buildPlain("/user/new_gift_details")
                                .withSerializable("detailsBean", bean)
                                .navigate(this, new NavCallback() {
                                    @Override
                                    public void onArrival(Postcard postcard) {
                                        AdvertisementActivity.this.finish();
                                    }
                                });
                        map = new HashMap<>();
                        map.put("oppoSourceName", adBean.getTitle());
                        map.put("oppoSourceId", bean.getId());
                        map.put("oppoSourceType", adBean.getInfoType());
                        TalkingDataReporter.collectWithMap(getString(R.string.event_id_open_detail), "10507", "开机动画-产品详情", "", map);
                        countDownTimer.cancel();
                        return;
                    case 13:
                        bean.setDetailsType("4");
                        bean.setTitleName(adBean.getTitle());
                        bean.setTypeName("慧生活");
                        break;
                    // Collections pass the product id as collectionId and are built with build()
                    // rather than buildPlain(). No tracking event is sent.
                    case 14:
                        /**合集*/
                        Router2.getInstance().build("/course/collection")
                                .withString("collectionId", adBean.getProductId())
                                .withSerializable("detailsBean", bean)
                                .navigate(this, new NavCallback() {
                                    @Override
                                    public void onArrival(Postcard postcard) {
                                        AdvertisementActivity.this.finish();
                                    }
                                });
                        countDownTimer.cancel();
                        return;
                    case 15:
                        bean.setTitleName("惠生活资讯");
                        bean.setDetailsType("101");
                        break;
                    case 16:
                        bean.setDetailsType("103");
                        break;
                    default:
                        return;
                }
                // Shared tail for every case that broke out of the switch: two tracking events
                // keyed by bean.getId(), then navigation carrying the bean.
                map = new HashMap<>();
                map.put("oppoSourceName", adBean.getTitle());
                map.put("oppoSourceId", bean.getId());
                map.put("oppoSourceType", adBean.getInfoType());
                TalkingDataReporter.collectWithMap(getString(R.string.event_id_open_detail), "10507", "开机动画-产品详情", "", map);
                TalkingDataReporter.trackLocalSource("P1046", "开机动画", "C1046_01", "开机动画-打开详情页",
                        "CLICK", "打开详情页", "", bean.getId(), adBean.getTitle(), adBean.getInfoType());
                // The activity finishes only when the route arrives. The timer is cancelled right
                // after the call so the timed exit cannot open a second route in the meantime.
                routeBuilder.withSerializable("detailsBean", bean).navigate(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        AdvertisementActivity.this.finish();
                    }
                });
                countDownTimer.cancel();
                break;
            // Skip takes the same jobFlag route as onFinish immediately, then stops the timer so
            // the countdown cannot route again.
            case R.id.tvtimeCount:
                /**跳过按钮*/
                switch (jobFlag) {
                    case jobLogin:
                        goToLogin(AdvertisementActivity.this);
                        break;
                    case jobMain:
                        goToMain(AdvertisementActivity.this);
                        break;
                    default:
                        finish();
                        break;
                }
                countDownTimer.cancel();
                // Reported after routing starts; finishing happens on arrival, or at once in the
                // default case.
                TalkingDataReporter.trackPageEvent("P1046", "开机动画", "C1046_02", "开机动画-跳过", "CLICK");
                break;
        }
    }

    @Override
    public PageInfo getPageInfo() {
        // Identifies this screen to page tracking, and getExtras2 adds the ad's source fields.
        return ScreenTrackEnum.ADVERTISEMENT;
    }

    /**
     * 广告来源信息
     */
    @Override
    public Map<String, Object> getExtras2() {
        // Built fresh on each call from the current adBean, with product id, title and infoType as
        // the local source.
        HashMap<String, Object> map = new HashMap<>();
        map.put("localSourceId", adBean.getProductId());
        map.put("localSourceName", adBean.getTitle());
        map.put("localSourceType", adBean.getInfoType());
        return map;
    }

    /**
     * Static entry points used by both exit switches; each forwards to the matching instance
     * method.
     */
    public static void goToMain(AdvertisementActivity mActivity) {
        mActivity.navigateToMain();
    }

    public static void goToLogin(AdvertisementActivity mActivity) {
        mActivity.navigateToLogin();
    }

    /**
     * Finishes only in onArrival, so if the route never arrives the ad screen stays, with its
     * views already unclickable after a timed exit.
     */
    public final void navigateToMain() {
        Router2.getInstance()
                .buildPlain("/home/main")
                .navigate(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        AdvertisementActivity.this.finish();
                    }
                });
    }

    /**
     * Works like navigateToMain but targets the jobLogin route.
     */
    public final void navigateToLogin() {
        Router2.getInstance()
                .buildPlain("/user/login")
                .navigate(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        AdvertisementActivity.this.finish();
                    }
                });
    }
}
