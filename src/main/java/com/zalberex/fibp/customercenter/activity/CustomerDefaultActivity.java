/*
 * Shows the empty-state customer center screen: a customer count, a one-line text carousel of
 * customers' reading activity, and two share shortcuts that route to the home screen. onCreate
 * binds views, configures the TextSwitcher and calls refreshData. onResume calls refreshData too,
 * so on a fresh start both requests run twice. The count response reveals the count row when its
 * data is non-empty. The carousel response replaces carouselList and starts a CarouselTask that
 * reposts itself on contentSwitcher, cycling the list through index. onDestroy removes the pending
 * task.
 */
package com.zalberex.fibp.customercenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.customercenter.bean.CarouselInfo;
import com.google.gson.Gson;

import app.api.ApiUrls;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import app.search.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/customer/center_default")
public class CustomerDefaultActivity extends CMUBaseActivity {

    /**
     * Set to VISIBLE only when the count request returns non-empty data; nothing here hides it
     * again.
     */
    @BindView(R.id.ll_customer_count)
    LinearLayout mllCount;
    private TextSwitcher contentSwitcher;
    private TextView countView;

    /**
     * Created lazily by postCarousel and then reused, so removeCallbacks with this same instance
     * cancels whatever is pending.
     */
    private Runnable carouselTask;

    private List<CarouselInfo> carouselList = new ArrayList<>();
    /**
     * Counts shown items and is never reset, so after a reload the carousel continues at index
     * modulo the new size. For example, index 5 with 3 items shows item 2.
     */
    private int index;
    /**
     * Starts at 0 and is only ever set to 1500, so a carousel restarted after a reload ticks every
     * 1500 ms from its first post.
     */
    private long delayMs;

    /**
     * Reports an analytics event, then routes to /home/main with index "1" for the product view or
     * "2" for the information view.
     */
    @OnClick({R.id.ll_share_information, R.id.ll_share_product})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_share_product: //分享产品
                TalkingDataReporter.collectWithTitle(
                        StringUtils2.getString(R.string.event_id_open_module), "5310101", "我的-客户中心-缺省页-分享产品", "");
                Router2.getInstance().build("/home/main").withString("index", "1").navigate(mContext);
                break;
            case R.id.ll_share_information: //分享资讯
                TalkingDataReporter.collectWithTitle(
                        StringUtils2.getString(R.string.event_id_open_module), "5310102", "我的-客户中心-缺省页-分享资讯", "");
                Router2.getInstance().build("/home/main").withString("index", "2").navigate(mContext);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_center_empty);
        // Must follow setContentView so the bound id exists in the inflated layout.
        ButterKnife.bind(this);
        setTitleTxt("客户中心");
        // Must run before refreshData, because both request callbacks use countView and
        // contentSwitcher.
        initViews();

        refreshData();
    }

    @Override
    public void onDestroy() {
        // Cancels the pending carousel tick so it cannot run against a destroyed screen.
        stopCarousel();
        super.onDestroy();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * 初始化对象
     */
    private void initViews() {
        // These two views are looked up directly rather than through ButterKnife; tv_count sits
        // inside the bound ll_customer_count row.
        contentSwitcher = (TextSwitcher) findViewById(R.id.ts_content);
        countView = (TextView) findViewById(R.id.tv_count);
        contentSwitcher.setInAnimation(this, R.anim.slide_in_bottom);
        contentSwitcher.setOutAnimation(this, R.anim.slide_out_top);
        // The factory builds the two child TextViews that TextSwitcher alternates between. Each is
        // one line, ending in an ellipsis when too long.
        contentSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(CustomerDefaultActivity.this);
                // COMPLEX_UNIT_PX is used because getDimension already returns pixels.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.plus_px_8));
                tv.setTextColor(getResources().getColor(R.color.color_73000000));
                tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                return tv;
            }
        });
    }

    private void refreshData() {
        loadCustomerCount();
        loadCarouselData();
    }

    /**
     * 获取并设置 拥有客户数量
     */
    private void loadCustomerCount() {
        ApiClient.getInstance().getService().get(ApiUrls.URL_CUSTOMER_COUNT, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString gives an empty string when "data" is absent. In that case, as with
                    // a parse error, the row and text keep their previous state.
                    String  pager = jsonObject.optString("data");
                    if (!StringUtils2.isEmpty(pager)) {
                        mllCount.setVisibility(View.VISIBLE);
                        countView.setText(pager);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取客户动态
     */
    public void loadCarouselData() {
       ApiClient.getInstance().getService().get(ApiUrls.URL_CUSTOMER_CAROUSEL, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String result) {
                parseCarouselJson(result);
            }
        });
    }


    /**
     * Each element of the data array is turned into a CarouselInfo with Gson and replaces the
     * entries of carouselList, then the carousel is restarted. JSON errors are only logged.
     */
    public void parseCarouselJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray mainArray = object.optJSONArray("data");
            // A missing or non-array "data" leaves the current list and any running carousel
            // untouched.
            if (mainArray == null) {
                return;
            }
            // Stopping before the rebuild matters for an empty result: restartCarousel returns
            // early on an empty list, so the carousel stays stopped instead of ticking on no
            // items.
            stopCarousel();
            carouselList.clear();
            Gson gson = new Gson();
            for (int i = 0; i < mainArray.length(); i++) {
                // Each element is turned back into a JSON string and mapped by Gson, so its keys
                // must match CarouselInfo's field names.
                CarouselInfo info = gson.fromJson(mainArray.get(i).toString(), CarouselInfo.class);
                carouselList.add(info);
            }
            restartCarousel();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * No bounds check here; the only caller passes index modulo the list size.
     */
    private CarouselInfo getCarouselItem(int index) {
        return carouselList.get(index);
    }

    private void postCarousel() {
        if (carouselTask == null) {
            carouselTask = new CarouselTask();
        }
        // Posting through the switcher's handler runs the task on the UI thread, where setText is
        // allowed.
        contentSwitcher.postDelayed(carouselTask, delayMs);
    }

    private void restartCarousel() {
        if (carouselList.size() == 0) {
            return;
        }
        stopCarousel();
        postCarousel();
    }

    /**
     * Cancels only the pending post; carouselList and index are kept.
     */
    public void stopCarousel() {
        if (carouselTask != null) {
            contentSwitcher.removeCallbacks(carouselTask);
        }
    }

    private class CarouselTask implements Runnable {
        @Override
        public void run() {
            // Reposts before setting delayMs, so on a fresh screen the first two ticks use a 0 ms
            // delay. Item 0 and item 1 appear back to back; after that the text changes every 1500
            // ms.
            postCarousel();
            delayMs = 1500;
            // The list is non-empty whenever this runs, because the task is only posted after
            // restartCarousel's size check, and parseCarouselJson cancels it before clearing.
            CarouselInfo carouselInfo = getCarouselItem(index % carouselList.size());
            // Any other type, including null, gets the information wording.
            boolean typeProduct = "product".equals(carouselInfo.getInfoType());

            // StringBuilder appends a null mobile number as the text "null".
            String mobileNo = carouselInfo.getMobileNo();
            StringBuilder sb = new StringBuilder();
            sb.append(mobileNo).append(typeProduct ? " 转发的产品被阅读了" : " 转发的资讯被阅读了");
            String text = sb.toString();
            contentSwitcher.setText(text);
            index++;
        }
    }
}
