/*
 * Hosts the renewal-management screen. onCreate hides the base header before the base setup runs,
 * and initView puts a single all-policies AllRenewFragment into the ll_layout_insurance container.
 * onClick handles the back, rules and search icons. Opening the screen, tapping rules and tapping
 * search each send two analytics events. As a PageSource, it reports RENEW_INSURE as its page info
 * and no extras.
 */
package com.zalberex.fibp.own.renewal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.main.search.SearchConfig;
import com.zalberex.fibp.mvp.CMUMvpBaseActivity;
import com.zalberex.fibp.track.ScreenTrackEnum;

import app.search.StringUtils2;
import app.details.DetailsNavigator;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.renewal.policy.AllRenewFragment;
import app.renewal.slip.detail.SlipListPresenter;
import app.renewal.slip.detail.SlipListView;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import app.api.ApiUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/insurance/renew")
public class RenewInsurActivity extends CMUMvpBaseActivity<SlipListPresenter> implements SlipListView,PageSource {

    @BindView(R.id.base_back_icon)
    public ImageView mIvBack;
    @BindView(R.id.iv_question)
    public ImageView ivQuestion;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;

    public List<Fragment> fragments = new ArrayList<>();
    public String[] tabTitles = new String[]{"全部保单"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_renewal_insurance;
    }

    @Override
    public void initView() {
        super.initView();
        loadFragments();
    }

    @Override
    public SlipListPresenter createPresenter() {
        return new SlipListPresenter(this);
    }

    public final void loadFragments() {
        // replace swaps out any fragment already in the container, so a second call leaves one
        // list instead of two; commit schedules the change rather than running it at once.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.ll_layout_insurance, AllRenewFragment.newInstance("ALL", 0));
        transaction.commit();
        // Each action reports twice: once through the module-open event with its own code, and
        // once as a page event with page and control codes.
        TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module),"52901","我的-续保管理-tap","");
        TalkingDataReporter.trackPageEvent("P1070", "客户服务支持", "S1070_02", "客户服务支持-全部保单", "CLICK");
    }

    @OnClick({R.id.base_back_icon, R.id.iv_question, R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_back_icon:
                finish();
                break;
            case R.id.iv_question:
                // The rules page is opened as a details entry whose URL comes from
                // ApiUrls.RENEWAL_RULES_URL.
                DetailsBean detailsBean = new DetailsBean("50", "", "details_othres", "details_othres");
                detailsBean.setUrl(ApiUrls.RENEWAL_RULES_URL);
                DetailsNavigator.openDetails(this, detailsBean);
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module),"52902","我的-续保管理-规则","");
                TalkingDataReporter.trackPageEvent("P1070", "客户服务支持", "C1070_01", "客户服务支持-规则", "CLICK");
                break;
            case R.id.iv_search:
                // Opens the renewal search route with the renewal search config and the hint
                // "请输入投保人或被保人姓名" (enter the applicant's or insured's name).
                Router2.getInstance().build("/insurance/renewal_search")
                        .withSerializable("resources_config", SearchConfig.CONFIG_RENEWAL)
                        .withString("resources_def", "请输入投保人或被保人姓名")
                        .navigate(mContext);
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module),"52903","我的-续保管理-搜索框","");
                TalkingDataReporter.trackPageEvent("P1070", "客户服务支持", "C_04", "搜索框", "CLICK");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The header flag is set before super.onCreate so that it is already in place when the
        // base class builds the screen.
        this.setHideHeader(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.RENEW_INSURE;
    }

    @Override
    public Map<String, Object> getExtras2() {
        // Callers of getExtras2 get null here and must handle it.
        return null;
    }
}
