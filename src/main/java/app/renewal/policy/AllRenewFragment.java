/*
 * Hosts a filtered, paged list of renewal policies. initView reads the launch intent and
 * arguments, wires the two owner toggles and two action views, then setupTabs embeds one
 * MySlipFragment as a child and builds the status tabs. Every filter change (status tab,
 * my/customer toggle, year-month pick) stores its choice in a field or static and then asks that
 * same child to reload from page 0. The health action opens a web address, first fetching it from
 * the server when none is given. The static owner flag outlives each instance until onDestroy sets
 * it back to "Y".
 */
package app.renewal.policy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.google.android.material.tabs.TabLayout;

import app.ui.LayoutFragment;
import app.log.Logger2;
import app.stats.TalkingDataReporter;
import app.account.cancel.PickerDialogs;
import app.router.navigation.Router2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import org.greenrobot.eventbus.EventBus;
import app.api.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 续期续保Fragment
 */

public class AllRenewFragment extends LayoutFragment implements View.OnClickListener {

    public TabLayout statusTabs;

    public String renewalState;
    /**
     * Parallel to tabStateCodes: the tab at position i shows tabTitles[i] and filters by
     * tabStateCodes[i], so both arrays must keep the same length and order.
     */
    public String[] tabTitles = {"全部", "保障进行中", "可续保", "已失效", "已退保"};
    public int[] tabStateCodes = {0, 4, 1, 2, 3}; // state: 1可续 2已失效 3已退保 4保障进行中 0为全部
    /**
     * Status code of the chosen tab, copied from tabStateCodes when a tab is selected; 0 until
     * then.
     */
    public int selectedState = 0;

    /**
     * Static, so it is shared by every instance; it holds the last value picked in the year-month
     * dialog.
     */
    public static String selectedPolicyNo;
    public static String myPolicyFlag = "Y";//默认是我的保单

    public TextView myPolicyTab;
    public TextView customPolicyTab;

    public TextPaint myPaint;
    public TextPaint customPaint;

    /**
     * The single child list created in setupTabs; every filter change reloads through it, so it
     * must be assigned before any tab, toggle or picker callback runs.
     */
    public MySlipFragment listFragment;
    /**
     * Tab position to open on, as text; read from the intent's direct extra first and, when that
     * is absent, from a nested "bundle" extra.
     */
    public String orderTag = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_renew;
    }

    @Override
    public void initView(View view) {
        // Intent解析
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            orderTag = (String) intent.getSerializableExtra("policyOrderTag");
            if (orderTag == null) {
                Bundle bundle = intent.getBundleExtra("bundle");
                if (bundle != null) {
                    orderTag = (String) bundle.getSerializable("policyOrderTag");
                }

            }
        }
        // renewalState is handed unchanged to the child list in setupTabs.
        renewalState = getArguments().getString("renewalState");
        getArguments().getInt("index");
        statusTabs = (TabLayout) view.findViewById(R.id.tv_tab);
        myPolicyTab = (TextView) view.findViewById(R.id.myslip);
        customPolicyTab = (TextView) view.findViewById(R.id.customslip);
        // The paints are kept so onClick can toggle fake bold on the same objects; the owner
        // toggle starts on "my policies", red and bold.
        myPaint = myPolicyTab.getPaint();
        customPaint = customPolicyTab.getPaint();
        myPaint.setFakeBoldText(true);
        customPaint.setFakeBoldText(false);
        myPolicyTab.setTextColor(getResources().getColor(R.color.color_e62e34));
        customPolicyTab.setTextColor(getResources().getColor(R.color.color_999999));
        myPolicyTab.setOnClickListener(this);
        customPolicyTab.setOnClickListener(this);

        TextView healthlip = (TextView) view.findViewById(R.id.healthlip);
        healthlip.setOnClickListener(v -> onHealthClick(v));

        view.findViewById(R.id.img_income_calendar);

        view.findViewById(R.id.img_income_calendar).setOnClickListener(v -> onCalendarClick(v));

        // Runs last because it needs statusTabs and orderTag set above.
        setupTabs();

    }

    public static AllRenewFragment newInstance(String renewalState, int index) {
        Bundle args = new Bundle();
        args.putString("renewalState", renewalState);
        args.putInt("index", index);
        AllRenewFragment fragment = new AllRenewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

    }

    /**
     * 获取EKB健康险链接
     */
    public final void fetchEkbUrl() {
        // Asynchronous; the result is acted on only in onSuccess, and a failure is only logged.
        ApiClient.getInstance().getService().get(ApiUrls.GET_EKB_URL, new BaseApiCallback() {
            @Override
            public void onException(Throwable t, String msg) {
                super.onException(t, msg);
                Logger2.logInfo("获取EKB健康险链接 getEKBUrl onFailure:" + msg);
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    Logger2.logDebug("获取EKB健康险链接 getEKBUrl onResponse:" + msg);
                    // Only a response whose result field equals this literal code is acted on; any
                    // other code is ignored without a log.
                    if ("000000".equals(jsonObject.optString("result"))) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        String ekbUrl = data.optString("jumpUrl");
                        // An empty jumpUrl stops here instead of calling openDetails, which would
                        // otherwise start another fetch.
                        if (TextUtils.isEmpty(ekbUrl)) {
                            Logger2.logInfo("RenewalFragment#getEKBUrl ekbUrl is empty");
                            return;
                        }
                        openDetails(ekbUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化Tabs
     */
    public final void setupTabs() {
        // listFragment is assigned here, before the tab listener below is attached, so the
        // listener always has a child to reload.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        listFragment = MySlipFragment.newInstance(renewalState, "Y");
        fragmentTransaction.replace(R.id.ll_layout, listFragment);
        fragmentTransaction.commit();


        //设置statusTabs的tab
        for (int i = 0; i < tabTitles.length; i++) {
            statusTabs.addTab(statusTabs.newTab().setText(tabTitles[i]));
        }
        // Listener attached after all tabs exist. The tab's position indexes tabStateCodes, so
        // tab order must match that array.
        statusTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedState = tabStateCodes[tab.getPosition()];
                listFragment.setTabIndex(selectedState);
                listFragment.queryPolicies(0, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // "0" is skipped because the first tab is already selected once tabs are added; for
        // example orderTag "2" selects the "可续保" tab, whose listener sets selectedState to
        // tabStateCodes[2] = 1 and reloads the list.
        if (!TextUtils.isEmpty(orderTag) && !orderTag.equals("0") && Integer.parseInt(orderTag) < 5 && Integer.parseInt(orderTag) >= 0) {//长度小于5（全局只有5个tab），大于-1 保证不能越界（空指针）
            statusTabs.getTabAt(Integer.parseInt(orderTag)).select();
        }
    }

    private void onHealthClick(View view) {
        //点击进入EKB健康险
        openDetails("");
    }

    private void onCalendarClick(View view) {
        //弹出日历选择
        showDatePicker();
    }

    @Override
    public void onClick(View v) {
        // Both branches log an analytics click, swap the red/bold styling between the two toggles,
        // set the static owner flag ("Y" for my policies, "N" for customer policies) and reload
        // page 0; tapping the toggle that is already active still reloads.
        switch (v.getId()) {
            case R.id.myslip:
                TalkingDataReporter.trackPageEvent("P1070", "客户服务支持", "C1070_0201", "客户服务支持-全部保单-我的保单", "CLICK");
                myPolicyTab.setTextColor(getResources().getColor(R.color.color_e62e34));
                customPolicyTab.setTextColor(getResources().getColor(R.color.color_999999));
                myPaint.setFakeBoldText(true);
                customPaint.setFakeBoldText(false);
                myPolicyFlag = "Y";
                listFragment.queryPolicies(0, false);
                break;
            case R.id.customslip:
                TalkingDataReporter.trackPageEvent("P1070", "客户服务支持", "C1070_0201", "客户服务支持-全部保单-客户保单", "CLICK");
                myPolicyTab.setTextColor(getResources().getColor(R.color.color_999999));
                customPolicyTab.setTextColor(getResources().getColor(R.color.color_e62e34));
                myPaint.setFakeBoldText(false);
                customPaint.setFakeBoldText(true);
                myPolicyFlag = "N";
                listFragment.queryPolicies(0, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the static flag so a new instance starts on "my policies" even though the field
        // outlives this one.
        myPolicyFlag = "Y";
    }

    /**
     * 打开Web页面，url为空时先获取EKB健康险链接
     */
    public final void openDetails(String url) {
        // An empty url starts the fetch, whose success path calls back here with a non-empty url,
        // so at most one extra round trip happens.
        if (TextUtils.isEmpty(url)) {
            fetchEkbUrl();
            return;
        }
        openHealthRenewal(getActivity(), url);
    }

    /** The health-insurance renewal page at its address, as a web page under the native header. */
    public static void openHealthRenewal(android.content.Context context, String url) {
        // The detail type code and native-header flag are passed as they stand to the routed web
        // page.
        DetailsBean detailsBean = new DetailsBean();
        detailsBean.setDetailsType("50");
        detailsBean.setNeedNativeHead("Y");
        detailsBean.setUrl(url);
        detailsBean.setTitleName("健康险续保");
        Router2.getInstance().build("/web/details")
                .withSerializable("detailsBean", detailsBean)
                .navigate(context);
    }

    /**
     * 弹出日期选择框
     */
    public final void showDatePicker() {
        // The last argument is passed to the dialog as it stands.
        PickerDialogs.createYearMonthPickerDialog(getActivity(), new PickerDialogs.YearMonthSelectListener() {
            @Override
            public void onYearMonthSelected(String modeFlag) {
                selectedPolicyNo = modeFlag;
                // The chosen value is stored statically and posted on the event bus before the list
                // reloads from page 0.
                EventBus.getDefault().post(new MySlipFragment.ShareEvent(modeFlag));
                listFragment.queryPolicies(0, false);
            }
        }, "388949").show();
    }
}
