/*
 * Screen behind the /circle/information route, showing a single FindPage fragment in the fragment
 * container. The circle type from the intent becomes the page's findIndex launch option, alongside
 * a findStatus of "1".
 */
package com.zalberex.fibp.circle.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

import f.g.a.v0.page.FindPage;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/circle/information")
public class RNCircleActivity extends CMUBaseActivity {

    public int currentTab = 0;
    public int circleType;
    public FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedImmersiveHeader(true);
        setHideHeader(true);
        setContentView(R.layout.activity_circle_rn);

        final FindPage findPage = new FindPage();
        // Defaults to 1 when the extra is absent; it is passed on as a string, so 3 becomes "3".
        circleType = getIntent().getIntExtra("circle_type_key", 1);  /// 圈子类型
        FrameLayout fl = (FrameLayout) findViewById(R.id.fragment);
        Bundle bundle = new Bundle();
        bundle.putString("findIndex", String.valueOf(circleType));
        bundle.putString("findStatus", "1");

        findPage.setLaunchOptions(bundle);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(findPage);

        fragmentManager = getSupportFragmentManager();
        //开启事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // findPage was created just above and is not yet added, so the add branch runs here.
        if (!fragmentList.get(currentTab).isAdded()) {
            transaction.add(R.id.fragment, fragmentList.get(currentTab));
        } else {
            transaction.show(fragmentList.get(currentTab));
        }
        if (!isFinishing()) {//提交事务，
            transaction.commitAllowingStateLoss();
            // Running pending transactions at once attaches the page before onCreate returns;
            // commitAllowingStateLoss does not throw if state has already been saved.
            getSupportFragmentManager().executePendingTransactions();
        }
    }
}
