package com.zalberex.fibp.register;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.widget.treeList.SlideBar;

import app.http.RequestParams;
import app.widget.tree.node.BaseTreeAdapter;
import app.widget.tree.node.Node2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * ARouter opens this screen by this path, so changing it breaks every caller that navigates by
 * path.
 */
@Route(path = "/widget/city_code")
public class CityCodeActivity extends CMUBaseActivity implements View.OnClickListener {

    public TextView titleView;
    public int selectedIndex = 0;
    /**
     * Starts as an empty bean rather than null.
     */
    public ProvincesBean selectedProvince = new ProvincesBean();
    public BaseTreeAdapter cityAdapter;
    public List<Node2> filteredCities = null;
    public ListView cityListView;
    public SlideBar letterSlideBar;
    public TextView letterHint;
    public ImageView backIcon;
    public boolean fromRegister;
    public boolean fromLogin;
    /**
     * Starts non-null, so the callback's null checks pass and it writes under this key even when
     * none was set.
     */
    public String storeKey = "";
    public String selectedCityCode;
    public Node2 selectedCity;
    public JSONObject cityJson;
    public List<Node2> cityItems = new ArrayList<>();
    public boolean locating;
    public View progressView;
    public boolean showingSearch;
    public boolean searching;
    public boolean loadingCities;

    // Accessors used by the click listener and the request callback
    public static View getProgressView(CityCodeActivity activity) {
        return activity.progressView;
    }

    /**
     * Returns the value it assigned so the call can be used inside an expression.
     */
    public static View setProgressView(CityCodeActivity activity, View progressView) {
        activity.progressView = progressView;
        return progressView;
    }

    public static int getSelectedIndex(CityCodeActivity activity) {
        return activity.selectedIndex;
    }

    /**
     * Returns the value it assigned, like the other setters here.
     */
    public static int setSelectedIndex(CityCodeActivity activity, int selectedIndex) {
        activity.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static ProvincesBean getSelectedProvince(CityCodeActivity activity) {
        return activity.selectedProvince;
    }

    public static ProvincesBean setSelectedProvince(CityCodeActivity activity, ProvincesBean selectedProvince) {
        activity.selectedProvince = selectedProvince;
        return selectedProvince;
    }

    public static ImageView getBackIcon(CityCodeActivity activity) {
        return activity.backIcon;
    }

    public static boolean isFromRegister(CityCodeActivity activity) {
        return activity.fromRegister;
    }

    public static boolean isFromLogin(CityCodeActivity activity) {
        return activity.fromLogin;
    }

    public static TextView getLetterHint(CityCodeActivity activity) {
        return activity.letterHint;
    }

    @Override
    public native void onClick(View v);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onBackPressed();

    @Override
    public native void onLeftClick(View v);

    @Override
    public native void onRightClick(View v);

    public final native void r1();

    public void dispatchLetterTouch(MotionEvent event, String letter) {
        handleLetterTouch(event, letter);
    }

    private void handleLetterTouch(MotionEvent event, String letter) {
        // The hint text changes for every action, including ones the switch ignores.
        letterHint.setText(letter);
        switch (event.getAction()) {
            // DOWN and MOVE return early, so they skip the delayed task below; only UP and
            // unhandled actions such as CANCEL reach it.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                cityAdapter.toggleCheckedNodes();
                letterHint.setVisibility(View.VISIBLE);
                return;
            case MotionEvent.ACTION_UP:
                // Linear scan comparing each item's name to the letter with case-sensitive
                // equality. The first match wins, and if nothing matches the list does not move.
                for (int i = 0; i < cityItems.size(); i++) {
                    if (cityItems.get(i).getName().equals(letter)) {
                        cityListView.setSelection(i);
                        cityAdapter.notifyDataSetInvalidated();
                        break;
                    }
                }
                break;
        }
        // Posted on the hint view's handler and runs 100 ms later on the main thread.
        letterHint.postDelayed(new Runnable() {
            @Override
            public native void run();
        }, 100L);
    }

    public final native void s1();

    public final native void v1();

    public native void w1(Context ctx, RequestParams params);
}
