/*
 * Builds the customer center screen: customer counts, up to two recent customer dynamics, and a
 * rotating carousel of read notices for forwarded items. trackPageView asks MedalPresenter for
 * data on every resume and on each pull-to-refresh. The JSON replies come back as strings:
 * onMessage fills the counts, onError fills the dynamics list, and onResult rebuilds the carousel.
 * The carousel is a self-rescheduling Runnable posted on the ViewSwitcher, sharing carouselList,
 * carouselIndex and carouselDelay, so stopCarousel must run before any restart and on destroy.
 * Scrolling moves the header background and fades in the title.
 */
package com.zalberex.fibp.customercenter.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.customercenter.bean.CarouselInfo;
import com.zalberex.fibp.customercenter.bean.CountNumber;
import com.zalberex.fibp.customercenter.bean.CustomerDynamicBean;
import com.zalberex.fibp.mvp.CMUMvpBaseActivity;
import com.zalberex.fibp.refresh.ui.EasyRefreshLayout;
import com.zalberex.fibp.refresh.ui.LoadModel;
import com.zalberex.fibp.widget.CMURoundImageView;
import com.zalberex.fibp.widget.refreshLayoutView.PullableNoMoreScrollView;
import com.google.gson.Gson;

import app.search.StringUtils2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.api.ApiUrls;
import app.config.ServerConfig;
import app.details.DetailsNavigator;
import app.medal.presenter.MedalPresenter;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import ui.keyboard.StateListener;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registered with ARouter under this path, so other screens open it by route rather than by class.
 */
@Route(path = "/customer/center")
public class CustomerCenterActivity extends CMUMvpBaseActivity<MedalPresenter> implements PullableNoMoreScrollView.OnScrollViewListener, StateListener, EasyRefreshLayout.SlideStateListener {

    @BindView(R.id.psv)
    public PullableNoMoreScrollView mPsv;

    @BindView(R.id.erl)
    public EasyRefreshLayout mRefreshLayout;

    @BindView(R.id.iv_head_bg)
    public ImageView mHeadBg;

    @BindView(R.id.rl_view_more)
    public View mRlSeeMore;

    @BindView(R.id.rl_unpaid)
    public View mRlUnpaid;

    @BindView(R.id.rl_wait_renew)
    public View mRlWaitRenew;

    @BindView(R.id.rl_birthday)
    public View mRlBirthday;
    @BindView(R.id.rl_address_book)
    public View mRlAddressBook;
    @BindView(R.id.v_halving_line)
    public View halvingLine;

    @BindView(R.id.cl_acquire_two)
    public View mClAcquireOne;

    @BindView(R.id.cl_acquire_one)
    public View mClAcquireTwo;

    @BindView(R.id.cv_acquire_img_two)
    public CMURoundImageView mHeadImgFour;

    @BindView(R.id.cv_acquire_img_one)
    public CMURoundImageView mHeadImgThree;

    @BindView(R.id.cv_customer_img_two)
    public CMURoundImageView mHeadImgTwo;

    @BindView(R.id.cv_customer_img_one)
    public CMURoundImageView mHeadImgOne;

    @BindView(R.id.tv_acquire_one)
    public TextView mCustomerNameThree;
    @BindView(R.id.tv_acquire_two)
    public TextView mCustomerNameFour;
    @BindView(R.id.tv_customer_name_two)
    public TextView mCutomerNameTwo;
    @BindView(R.id.tv_customer_name_one)
    public TextView mCutomerNameOne;
    @BindView(R.id.tv_wait_renew)
    public TextView mTvRenew;
    @BindView(R.id.tv_unpaid)
    public TextView mTvUnpaid;
    @BindView(R.id.tv_birthday)
    public TextView mTvBirthday;
    @BindView(R.id.tv_count)
    public TextView countCustomer;

    @BindView(R.id.ll_customer_dynamic)
    public LinearLayout llDynamic;

    @BindView(R.id.tv_dynamic_one)
    public TextView mTvDynamicOne;
    @BindView(R.id.tv_dynamic_two)
    public TextView mTvDynamicTwo;
    @BindView(R.id.tv_dynamic_time_one)
    public TextView mTvTimeOne;
    @BindView(R.id.tv_dynamic_time_two)
    public TextView mTvTimeTwo;


    @BindView(R.id.cl_dynamic_one)
    public View mClDynamicOne;
    @BindView(R.id.cl_dynamic_two)
    public View mClDynamicTwo;


    @BindView(R.id.sw_acquire)
    public ViewSwitcher mSwitcher;
    /**
     * Layout params of the header background, taken once in initView and changed in place on every
     * scroll callback.
     */
    public RelativeLayout.LayoutParams headBgParams;
    /**
     * Last dynamics list parsed in onError; the two dynamic click cases read entries 0 and 1 from
     * it.
     */
    public List<CustomerDynamicBean> dynamicList;
    /**
     * Read from the "isFromActivity" extra in onCreate; initView uses it to decide whether to send
     * the task report.
     */
    public boolean fromActivity;
    /**
     * ViewSwitcher asks its factory for two children, so this ends up holding whichever was
     * inflated last.
     */
    public View switcherView;
    /**
     * Starts at the field default of 0, so the first carousel step is posted with no delay;
     * CarouselTask then sets it to 3000, so later steps come every 3 seconds.
     */
    public long carouselDelay;
    /**
     * A null count is ignored. The total is shown as given, while the other three go through
     * formatCount, so 150 birthdays shows as "99+".
     */
    public void showCustomerCount(CountNumber countNumber){
        if(countNumber==null) return;
        countCustomer.setText(countNumber.getCountCustomer());
        mTvBirthday.setText(formatCount(countNumber.getCountBirthday()));
        mTvUnpaid.setText(formatCount(countNumber.getCountToBePaid()));
        mTvRenew.setText(formatCount(countNumber.getCountRenewContract()));
    }

    public void showDynamics(List<CustomerDynamicBean> list){
        // Only the first two items are shown: the second block is hidden when there is only one,
        // and both when the list is empty, so no row stays shown for an earlier list.
        llDynamic.setVisibility(View.VISIBLE);
        // list must be non-null; an empty list leaves firstDynamic null and hides the first block.
        CustomerDynamicBean firstDynamic=list.isEmpty()?null:list.get(0);
        CustomerDynamicBean secondDynamic=null;
        if(list.size()>1){
            secondDynamic=list.get(1);
        }
        if(firstDynamic!=null){
            mClDynamicOne.setVisibility(View.VISIBLE);
            // The divider is made visible together with the first block.
            halvingLine.setVisibility(View.VISIBLE);
            mHeadImgOne.loadImage(firstDynamic.getImgUrl(), R.mipmap.default_header);
            mCutomerNameOne.setText(firstDynamic.getUserName());
            // The numeric operation time is turned into a string by concatenation, because
            // formatTime takes a string.
            mTvTimeOne.setText(StringUtils2.formatTime("" + firstDynamic.getOperationTime()));

            String text = getOperationText(firstDynamic.getOperationType(), firstDynamic.getProductTag());
            // The verb phrase is followed by the title in book-title marks; for an unmatched type
            // the verb is empty and only the marked title shows.
            text=text+"《"+firstDynamic.getTitle()+"》";
            mTvDynamicOne.setText(text);
        }else{
            mClDynamicOne.setVisibility(View.GONE);
        }
        if(secondDynamic!=null){
            mClDynamicTwo.setVisibility(View.VISIBLE);
            mHeadImgTwo.loadImage(secondDynamic.getImgUrl(), R.mipmap.default_header);
            mCutomerNameTwo.setText(secondDynamic.getUserName());
            mTvTimeTwo.setText(StringUtils2.formatTime("" + secondDynamic.getOperationTime()));
            String text = getOperationText(secondDynamic.getOperationType(), secondDynamic.getProductTag());
            text=text+"《"+secondDynamic.getTitle()+"》";
            mTvDynamicTwo.setText(text);
        }else{
            mClDynamicTwo.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onMessage(String data) {

        try {
            // Maps the "data" object onto CountNumber with Gson; only a JSONException from
            // malformed JSON is caught and logged.
            JSONObject object = new JSONObject(data).optJSONObject("data");
            CountNumber countNumber = new Gson().fromJson(object.toString(), CountNumber.class);
            showCustomerCount(countNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onLoadStart() {
        // Starts the refresh indicator from code, the same state a pull gesture produces.
        mRefreshLayout.startRefresh();
    }

    @Override
    public void onSlideStart() {

    }

    @Override
    public void onSlideEnd() {

    }

    @Override
    public void initEvent() {
        super.initEvent();
        // onScrollChanged2 relies on headBgParams, which initView sets.
        mPsv.setScrollViewListener(this);
        mRefreshLayout.setSlideStateListerner(this);
    }

    @Override
    public void initView() {
        super.initView();
        showOrHideRightBt(false);
        mRefreshLayout.setSlideEnabled(true);
        // Both switcher children come from the same item layout; CarouselTask fills whichever one
        // is next before flipping.
        mSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
              switcherView = getLayoutInflater().inflate(R.layout.item_customer_swicher, null, false);

                return switcherView;
            }
        });

        // 设置进入动画
        Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        // 设置退出动画
        Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        mSwitcher.setInAnimation(inAnimation);
        mSwitcher.setOutAnimation(outAnimation);
        // Kept so onScrollChanged2 can change topMargin without fetching the params again.
        headBgParams = (RelativeLayout.LayoutParams) mHeadBg.getLayoutParams();

        RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) mRefreshLayout.getLayoutParams();

        // The status bar height is added, not assigned, so the content sits below the status bar
        // in the immersive header mode set in onCreate; running this twice would add it twice.
        linearLayoutParams.topMargin+=CMUBaseActivity.getStatusBarHeight(this);

        mRefreshLayout.setLayoutParams(linearLayoutParams);

        // Load-more is turned off; pull-to-refresh is the only gesture, and it re-runs the three
        // presenter requests.
        mRefreshLayout.setLoadMoreModel(LoadModel.NONE);
        mRefreshLayout.setEnablePullToRefresh(true);
        mRefreshLayout.addRefreshListener(new EasyRefreshLayout.RefreshListener(){

            @Override
            public void onRefresh() {
                trackPageView();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Only when opened with isFromActivity true, a task report with taskType "4" is posted. A
        // "000000" result sets RESULT_OK for the caller; any other code, a parse error or a failed
        // call leaves the default result.
        if(fromActivity){
            ArrayMap<String,String> paramMap=new ArrayMap<>();
            paramMap.put("taskType","4");
            ApiClient.getInstance().getService().post(ApiUrls.TASK_REPORT_URL, paramMap, new BaseApiCallback() {
                @Override
                public void onSuccess(Call<String> call, Response<String> response, String body) {
                    try {
                        JSONObject object = new JSONObject(body);
                        if("000000".equals(object.optString("result"))){

                            setResult(Activity.RESULT_OK);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }



    @Override
    public void onError(String error) {

        try {
            // Reads the "data.content" array as dynamics. The list is stored before being shown so
            // clicks index the same entries. A JSONException skips finishRefresh here.
            JSONObject object = new JSONObject(error).optJSONObject("data");
            JSONArray content = object.optJSONArray("content");
            List<CustomerDynamicBean> list=new ArrayList<>();
            Gson gson=new Gson();
            for (int i = 0; i < content.length(); i++) {
                CustomerDynamicBean dynamicBean = gson.fromJson(content.getJSONObject(i).toString(), CustomerDynamicBean.class);
                list.add(dynamicBean);
            }
            dynamicList=list;
            mRefreshLayout.finishRefresh();
            showDynamics(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String result) {
        // 获取客户中心转发动态信息展示


        try {
            // The carousel items come from the "data" array. They replace any entries
            // already in carouselList.
            JSONArray object = new JSONObject(result).optJSONArray("data");
            // The pending step is removed before the list is rebuilt, so showCarousel starts one
            // fresh chain instead of adding a second.
            stopCarousel();
            carouselList.clear();

            Gson gson = new Gson();
            // A missing "data" array leaves the list empty; showCarousel then returns early and
            // the carousel stays stopped.
            for (int i = 0; object != null && i < object.length(); i++) {
                CarouselInfo carouselInfo = gson.fromJson( object.get(i).toString(), CarouselInfo.class);
                carouselList.add(carouselInfo);
            }
            showCarousel();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whether parsing succeeded or not, so the refresh indicator always closes.
        mRefreshLayout.finishRefresh();
    }


    public void onLoadFailed() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_center_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate, so the flag is set before any setup the base
        // class runs.
        if(getIntent()!=null){
            fromActivity = getIntent().getBooleanExtra("isFromActivity",false);
        }
        setHear2Status(1);
        setNeedImmersiveHeader(true);
        setStatusColor(R.color.trans);
        super.onCreate(savedInstanceState);
        switchStatusBarToFullscreenMode();
        // The title starts fully transparent; onScrollChanged2 raises its alpha as the page
        // scrolls.
        setTitleAlpha(0f);
        setHeaderVisible(false);
        setTitleTxt2("客户中心");
        setTitleTextColor2(Color.WHITE);
        setLeftImg(R.mipmap.ic_arrow_white_left);
    }
    @Override
    public void onDestroy() {
        // Removes any queued carousel step so it cannot run after the screen is gone.
        stopCarousel();
        super.onDestroy();
    }




    @OnClick({R.id.rl_birthday,R.id.rl_more,R.id.cl_dynamic_one,R.id.cl_dynamic_two
    ,R.id.rl_unpaid,R.id.rl_wait_renew,R.id.cl_acquire_one,R.id.cl_acquire_two,R.id.rl_address})
    public void onItemClick(View view) {
        // Each case logs an analytics event with its own event code and label, then opens the
        // target screen or page.
        switch (view.getId()) {
            // 客户通讯录
            case R.id.rl_address:
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module), "53103", "我的-客户中心-客户通讯录", "");
                Router2.getInstance().build("/customer/contacts").navigate(this);
                break;
            // 近期生日
            case R.id.rl_birthday:
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_detail), "53108", "我的-客户中心-客户经营-近期生日", "");
                DetailsBean detailsBean = new DetailsBean("50", "生日祝福", "DETAILS_OTHERS",
                        "DETAILS_OTHERS");
                detailsBean.setUrl(new StringBuffer(ApiUrls.BIRTHDAY_WISHES_URL).toString());
                DetailsNavigator.openDetails(this, detailsBean);
                break;

            case R.id.rl_more:
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_detail), "53105", "我的-客户中心-客户动态-点击更多动态", "");
                DetailsBean di = new DetailsBean("50", "客户动态", "DETAILS_OTHERS",
                        "DETAILS_OTHERS");
                //客户动态
                di.setUrl(new StringBuffer(ApiUrls.CUSTOMER_DYNAMIC_URL).toString());
                DetailsNavigator.openDetails(this, di);
                break;
            case R.id.cl_dynamic_one:
                // These blocks are visible only when showDynamics had that many entries, so the
                // index matches what is shown; openDynamicDetail ignores a null entry.
                openDynamicDetail(dynamicList.get(0));
                break;
            case R.id.cl_dynamic_two:
                openDynamicDetail(dynamicList.get(1));

                break;
            case R.id.rl_unpaid:
                // 待支付
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module), "53109", "我的-客户中心-客户经营-待支付保单", "");
                // Opens the unpaid list with isNative set to true.
                Router2.getInstance().build("/customer/unpay").withBoolean("isNative",true).navigate(this);
                break;
            case R.id.rl_wait_renew:
                // 待续保
                TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module), "53110", "我的-客户中心-客户经营-待续保保单", "");
                // Opens the renewal screen with page_index 4.
                Router2.getInstance().build("/insurance/renew").withInt("page_index",4).navigate(this);
                break;

            case R.id.cl_acquire_one:
                TalkingDataReporter.collectWithTitle("打开模块", "53106", "我的-客户中心-客户获取-分享产品", "");
                // Passes index as a string, "1" here and "2" in the next case, with both
                // transition animations set to 0.
                Router2.getInstance().build("/home/main").withString("index","1").withTransition(0,0).navigate(this);
                break;
            case R.id.cl_acquire_two:
                TalkingDataReporter.collectWithTitle("打开模块", "53107", "我的-客户中心-客户获取-分享资讯", "");
                Router2.getInstance().build("/home/main").withString("index","2").withTransition(0,0).navigate(this);
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen re-requests all three data sets.
        trackPageView();
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // Opens the rule description page in the shared details screen.
        TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_detail), "53102", "我的-客户中心-规则文案", "");
        DetailsBean detailsBean = new DetailsBean("50", "规则说明", "DETAILS_OTHERS",
                "DETAILS_OTHERS");
        //规则说明
        detailsBean.setUrl(new StringBuffer(ApiUrls.RULE_DESCRIPTION_URL).toString());
        DetailsNavigator.openDetails(this, detailsBean);
    }

    /** StateListener's stop is the activity's own (public, as the interface declares it). */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onReset() {
        // Ends any running refresh when the slide state resets.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onScrollChanged2(ScrollView scrollView, int l, int t, int oldl, int oldt) {
        // The header background moves up one pixel per scrolled pixel. The title alpha is t/200,
        // so t = 100 gives 0.5 and t = 200 gives 1.
        headBgParams.topMargin = - t ;
        mHeadBg.setLayoutParams(headBgParams);
        setTitleAlpha((float) t / 200);
    }

    @Override
    public MedalPresenter createPresenter() {
        // The presenter gets this activity as its view, and its replies arrive through the
        // onMessage, onError and onResult callbacks.
        return new MedalPresenter(this);
    }

    public void reset() {
        // Makes the block bound to mClAcquireTwo clickable again.
        mClAcquireTwo.setClickable(true);
    }
    /**
     * Each run fills the switcher's next child with the current item, flips to it, then reposts
     * itself through startCarousel. The chain continues until stopCarousel removes it.
     */
    public class CarouselTask implements Runnable{

        @Override
        public void run() {
            // From the second step on, each flip waits 3 seconds.
            carouselDelay=3000;


            View nextView = mSwitcher.getNextView();
            // The modulo wraps the index: with 3 items it reads 0, 1, 2, 0 and so on.
            // carouselIndex is not reset when the list is replaced, so a new list continues from
            // the old count modulo its size.
            CarouselInfo carouselInfo=getCarouselInfo(carouselIndex % carouselList.size());

            // The views are looked up again each run because the next child alternates between the
            // two switcher children.
            carouselImage = (CMURoundImageView) nextView.findViewById(R.id.iv_sw);
            carouselTitle=(TextView)nextView.findViewById(R.id.tv_sw);
            carouselPhone=(TextView)nextView.findViewById(R.id.tv_phone);
            carouselImage.loadImage(carouselInfo.getImgUrl(), R.mipmap.default_header);
            // An infoType of "product" picks the product message; any other value picks the news
            // message.
            carouselTitle.setText("product".equals(carouselInfo.getInfoType())?"转发的产品被阅读了":"转发的资讯被阅读了");
            carouselPhone.setText(carouselInfo.getMobileNo());
            carouselIndex++;
            mSwitcher.showNext();
            startCarousel();

        }
    }

    public final CarouselInfo getCarouselInfo(int index) {
        return carouselList.get(index);
    }


    public CMURoundImageView carouselImage;
    public TextView carouselTitle,carouselPhone;
    public List<CarouselInfo> carouselList=new ArrayList<>();
    public CarouselTask carouselTask;

    /**
     * Grows by one per step and is never reset.
     */
    public int carouselIndex;
    /**
     * One task instance is reused, so removeCallbacks in stopCarousel can find and remove the
     * posted step.
     */
    public final void startCarousel(){
        if(carouselTask==null){
            carouselTask = new CarouselTask();
        }
        mSwitcher.postDelayed(carouselTask, carouselDelay);
    }

    /**
     * With no items it returns and does not restart; otherwise it stops any running chain first,
     * so only one chain runs at a time.
     */
    public final void showCarousel() {
        if(carouselList.size()==0) return;
        mSwitcher.setVisibility(View.VISIBLE);
        stopCarousel();
        startCarousel();

    }

    public void stopCarousel(){
        // Before the first start there is no task, and nothing is queued to remove.
        if(carouselTask!=null){
            mSwitcher.removeCallbacks(carouselTask);
        }

    }

    /**
     * count must be a decimal integer string, or Integer.parseInt throws NumberFormatException.
     * Values over 99 are capped: "150" gives "99+", and "42" gives "42".
     */
    public String formatCount(String count){
        int sourceInt = Integer.parseInt(count);
        if(sourceInt>99)
        return "99+";
        else
        return sourceInt+"";
    }
    /**
     * Maps an operation type, and for orders a product tag, to a verb phrase. "PACX" is matched
     * ignoring case, the other tags exactly. An unknown type, or an order with an unmatched tag,
     * gives an empty string.
     */
    public String getOperationText(String operationType, String productTag){
            String text="";
            if ("browse".equals(operationType)) {//浏览
                text = "浏览了您转发的";
            } else if ("transfer".equals(operationType)) {//转发
                text = "转发了您转发的";
            } else if ("order".equals(operationType)) {
                if ("P".equals(productTag) || "G".equals(productTag) || "H".equals(productTag)
                        || "N".equals(productTag) || "PACX".equalsIgnoreCase(productTag)) {//投保
                    text = "投保了您转发的";
                } else if ("JAH".equals(productTag) || "D".equals(productTag)) {//购买
                    text = "购买了您转发的";
                } else  if ("C".equals(productTag)) {//申请
                    text = "申请了您转发的";

                }
            }

        return text;
    }

    public final void openDynamicDetail(CustomerDynamicBean dynamic){
        // A null dynamic is ignored, so nothing is logged or opened.
        if(dynamic==null) return;

        TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_detail), "53104", "我的-客户中心-客户动态-点击动态详情", "");

        // Orders open the native order detail by orderId; any other type opens the H5 share detail
        // page.
        if ("order".equals(dynamic.getOperationType())) {
            Router2.getInstance().build("/order/detail").withString("orderId", dynamic.getOrderId()).navigate(this);
        } else {
            DetailsBean detailsBean = new DetailsBean("50",
                    "", "DETAILS_OTHERS",
                    "DETAILS_OTHERS");
            // The page URL is the H5 base URL, the context path and the hash route; timeMillis,
            // infoType and infoId are then appended. For example 1, "news", 7 gives
            // ".../share.html?#/detailInfo/1/news/7".
            String url = new StringBuilder().append(ServerConfig.h5BaseUrl)
                    .append(ApiUrls.CONTEXT_PATH)
                    .append("/share.html?#/detailInfo/")
                    .toString();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(url);
            stringBuilder.append(dynamic.getTimeMillis()).append("/")
                    .append(dynamic.getInfoType()).append("/")
                    .append(dynamic.getInfoId());
            url = stringBuilder.toString();
            detailsBean.setUrl(url);
            DetailsNavigator.openDetails(this, detailsBean);
        }


    }

    public final void trackPageView() {
        // Passes the current time in milliseconds with 0 and 10, then requests the config and the
        // list; their replies arrive through the callbacks above.
        presenter.requestPage(System.currentTimeMillis(), 0, 10);
        presenter.requestConfig();
        presenter.requestList();
    }
}
