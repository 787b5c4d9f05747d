/*
 * Shows a letter-indexed province and city tree read from a bundled JSON asset, and saves the city
 * the user picks as their location. onCreate binds the views and builds the list.
 * ItemClickListener records a tapped city in selectedProvince, selectedCity and selectedCityCode,
 * and the confirm button or the title bar's right button calls saveCity, which posts those values.
 * UpdateLocationCallback handles the reply, reaching back into this activity through the static
 * accessors and storeKey to toggle the progress view, record the outcome and pick the next screen.
 */
package com.zalberex.fibp.register;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.widget.treeList.SlideBar;

import app.api.ApiUrls;
import app.http.CmuHttpClient;
import app.http.RequestParams;
import app.util3.AppUtils;
import app.log.Logger2;
import app.search.StringUtils2;
import app.widget.tree.TreeListAdapter;
import app.widget.tree.node.BaseTreeAdapter;
import app.widget.tree.node.Node2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/widget/city_code")
public class CityCodeActivity extends CMUBaseActivity implements View.OnClickListener {

    public TextView titleView;
    public int selectedIndex = 0;
    /**
     * Starts as an empty bean; saveCity reads its names only after selectedCity is set, and
     * ItemClickListener replaces it on each pick.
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
     * UpdateLocationCallback writes the outcome, "true" or "false", under this key after the
     * request.
     */
    public String storeKey = "";
    /**
     * Path of the picked city node, sent as cityCode.
     */
    public String selectedCityCode;
    public Node2 selectedCity;
    public JSONObject cityJson;
    /**
     * The tree's rows flattened in display order; loadCities rebuilds it and handleLetterTouch
     * scans it by letter.
     */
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

    public static View setProgressView(CityCodeActivity activity, View progressView) {
        activity.progressView = progressView;
        return progressView;
    }

    public static int getSelectedIndex(CityCodeActivity activity) {
        return activity.selectedIndex;
    }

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
    public void onClick(View v) {
        // The back icon and the confirm text do the same as the title bar's left and right buttons
        // below.
        if (v == backIcon) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_city_confirm) {
            saveCity();
        }
    }

    /**
     * Opened after a login whose user has no city yet (LoginHelper.handleLoginMessage): until a city
     * is saved, the "key_not_loc" flag of the user sends the next start back to login.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideHeader(true);
        setContentView(R.layout.activity_city_code);
        // Both must be true for a successful save to return a result instead of opening home.
        fromRegister = getIntent().getBooleanExtra("fromRegister", false);
        fromLogin = getIntent().getBooleanExtra("fromLogin", false);
        titleView = (TextView) findViewById(R.id.tv_city_title);
        backIcon = (ImageView) findViewById(R.id.iv_city_back);
        cityListView = (ListView) findViewById(R.id.lv_city);
        letterSlideBar = (SlideBar) findViewById(R.id.slide_bar);
        letterHint = (TextView) findViewById(R.id.tv_letter_hint);
        progressView = findViewById(R.id.pb_city);
        titleView.setText("选择所在城市");
        backIcon.setOnClickListener(this);
        findViewById(R.id.tv_city_confirm).setOnClickListener(this);
        UserInfoBean user = CMUApplication.getInstance().getUserInfo();
        // Skipped when no user is logged in or the user id is empty.
        if (user != null && !StringUtils2.isEmpty(user.getUserId())) {
            LocalStoreUtils.instance.save("key_not_loc" + user.getUserId(), "1");
        }
        initLetterBar();
        loadCities();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onRightClick(View v) {
        saveCity();
    }

    /**
     * Touching the letter bar shows the letter and, on release, scrolls to its section.
     */
    public final void initLetterBar() {
        letterSlideBar.setOnTouchLetterChangeListener(new SlideBar.OnTouchLetterChangeListener() {
            @Override
            public void onTouchLetterChange(MotionEvent event, String letter) {
                dispatchLetterTouch(event, letter);
            }
        });
    }

    public void dispatchLetterTouch(MotionEvent event, String letter) {
        handleLetterTouch(event, letter);
    }

    private void handleLetterTouch(MotionEvent event, String letter) {
        // The text updates on every event, including the release.
        letterHint.setText(letter);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Down and move return early, so the hint stays up while the finger is on the bar.
                cityAdapter.toggleCheckedNodes();
                letterHint.setVisibility(View.VISIBLE);
                return;
            case MotionEvent.ACTION_UP:
                // On release the list jumps to the first row whose name equals the letter, which
                // is that letter's header row unless an earlier row has the same name; with no
                // match the list stays where it is.
                for (int i = 0; i < cityItems.size(); i++) {
                    if (cityItems.get(i).getName().equals(letter)) {
                        cityListView.setSelection(i);
                        cityAdapter.notifyDataSetInvalidated();
                        break;
                    }
                }
                break;
        }
        // Release and any other action, such as cancel, hide the hint 100 ms later.
        letterHint.postDelayed(new Runnable() {
            @Override
            public void run() {
                letterHint.setVisibility(View.GONE);
            }
        }, 100L);
    }

    /**
     * Builds the list from assets/city_code.json ({letter: [{ProvinceName, CityItems: [{CityName,
     * CityCode}]}]}): a grey row per letter of SlideBar.sections (ids 0..n-1, so TreeListAdapter
     * tells them apart), its provinces under it and their cities under those.
     */
    public final void loadCities() {
        // Set for the length of a synchronous build; the progress view is shown and hidden within
        // this same call.
        loadingCities = true;
        progressView.setVisibility(View.VISIBLE);
        cityItems.clear();
        try {
            // Any failure from here on, such as a missing asset or a province entry that is not an
            // object, lands in the catch with cityItems partly filled and no new adapter attached.
            cityJson = new JSONObject(AppUtils.readAssetFile(this, "city_code.json"));
            // The counter starts at the section count and is pre-incremented, so with 3 sections
            // the letters get 0–2 and the first province gets 4; letter ids never clash with the
            // others.
            int id = SlideBar.sections.length;
            for (int i = 0; i < SlideBar.sections.length; i++) {
                JSONArray provinces = cityJson.optJSONArray(SlideBar.sections[i]);
                // Letters with no key in the file get no row.
                if (provinces == null) {
                    continue;
                }
                Node2 letter = new Node2(i, 0, SlideBar.sections[i], "");
                cityItems.add(letter);
                for (int j = 0; j < provinces.length(); j++) {
                    JSONObject p = provinces.getJSONObject(j);
                    Node2 province = new Node2(++id, i, p.optString("ProvinceName"), p.optString("ProvinceCode"));
                    // Links run both ways: ItemClickListener reads a city's parent to get the
                    // province name.
                    province.setParent(letter);
                    letter.getChildren().add(province);
                    // Rows are added depth-first: the letter, then each province followed by its
                    // cities.
                    cityItems.add(province);
                    JSONArray cities = p.optJSONArray("CityItems");
                    // A province without CityItems still gets a row but has no children.
                    for (int k = 0; cities != null && k < cities.length(); k++) {
                        JSONObject c = cities.getJSONObject(k);
                        Node2 city = new Node2(++id, province.getId(), c.optString("CityName"), c.optString("CityCode"));
                        city.setParent(province);
                        province.getChildren().add(city);
                        cityItems.add(city);
                    }
                }
            }
            // A new adapter and click listener are made on each load.
            cityAdapter = new TreeListAdapter<ProvincesBean>(cityListView, this, cityItems, 1);
            cityAdapter.setOnNodeClickListener(new ItemClickListener(this));
            cityListView.setAdapter(cityAdapter);
        } catch (Exception e) {
            Logger2.logException(e);
            showToast("城市列表加载失败", 2000);
        }
        // Reached after success or after a caught failure.
        loadingCities = false;
        progressView.setVisibility(View.GONE);
    }

    /**
     * Saves the chosen city as the user's location; UpdateLocationCallback carries on from the reply.
     */
    public final void saveCity() {
        // If no city has been picked yet, a toast shows and no request is sent.
        if (selectedCity == null) {
            showToast("请选择所在城市", 2000);
            return;
        }
        RequestParams params = new RequestParams();
        // The intent's MobileNo wins, the logged-in user's number is the fallback, and null is
        // sent as an empty value.
        String mobile = getIntent().getStringExtra("MobileNo");
        if (StringUtils2.isEmpty(mobile) && CMUApplication.getInstance().getUserInfo() != null) {
            mobile = CMUApplication.getInstance().getUserInfo().getMobileNo();
        }
        params.addParam("mobileNo", mobile == null ? "" : mobile);
        // The names come from the bean that ItemClickListener built for the picked city; the code
        // is that node's path.
        params.addParam("provinceName", selectedProvince.getProvinceName());
        params.addParam("cityName", selectedProvince.getCityName());
        params.addParam("cityCode", selectedCityCode);
        postLocation(this, params);
    }

    public void postLocation(Context ctx, RequestParams params) {
        // The callback gets this activity so it can drive the progress view and finish or navigate
        // from it.
        CmuHttpClient.postRaw(ctx, ApiUrls.UPDATE_USER_LOCATION, params,
                new UpdateLocationCallback(this, getApiListener(), true));
    }
}
