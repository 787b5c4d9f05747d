/*
 * Builds a horizontal province, city and district wheel picker from the city.json asset. The
 * constructor inflates the layout and parses the asset into Province, City and District objects.
 * It then fills the province wheel, and setCityAndAreaData chains into setAreaData to fill the
 * other two wheels. ProvinceChangeListener and CityChangeListener call back through the static
 * helpers to refill the dependent wheels, sharing the cities and areaNames fields. setWheelCount
 * sets how much room each wheel gets through layout weights. The getters read the current
 * selections by wheel position.
 */
package com.zalberex.fibp.widget.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.wheelpicker.model.City;
import com.zalberex.fibp.widget.wheelpicker.model.Province;

import com.app.core.widget.region.model.District;
import app.util3.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 滚轮式地址选择器
 */
public class WheelAreaPicker extends LinearLayout {
    public Context context;
    public WheelPicker provincePicker, cityPicker, areaPicker;
    public List<Province> provinces;
    public List<String> provinceNames;
    /**
     * Cities of the province last loaded by setCityAndAreaData. They are shared with
     * CityChangeListener through getCities and read by setAreaData, getCity and getCurCity.
     */
    public List<City> cities;
    public List<String> cityNames;
    /**
     * Cleared and reused in place by specialArea and updateAreas, but replaced by a new list in
     * setAreaData.
     */
    public List<String> areaNames;
    /**
     * Starts at 0, so neither change listener refills anything until setWheelCount sets 2 (city
     * wheel follows province) or 3 and above (district wheel follows city too).
     */
    public int wheelCount;
    /**
     * Taken from the province wheel after inflation. setItemSize copies it, sets the copy's weight
     * and assigns the copy to the given wheel.
     */
    public LinearLayout.LayoutParams itemLayoutParams;

    public WheelAreaPicker(Context context) {
        this(context, null);
    }

    // 供滚轮监听器调用
    public static void invokeSetCityAndAreaData(WheelAreaPicker picker, int position) {
        picker.setCityAndAreaData(position);
    }

    public static WheelPicker getAreaPicker(WheelAreaPicker picker) {
        return picker.areaPicker;
    }

    public static List<City> getCities(WheelAreaPicker picker) {
        return picker.cities;
    }

    public static void invokeSetAreaData(WheelAreaPicker picker, int position) {
        picker.setAreaData(position);
    }

    public WheelAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
        provinces = getJsonDataFromAssets();
        provinceNames = new ArrayList<>();
        for (Province province : provinces) {
            provinceNames.add(province.getName());
        }
        provincePicker.setData(provinceNames);
        // The wheels must exist before names go to provincePicker, so init runs first. Cities and
        // districts are loaded only when at least one province was parsed, because
        // setCityAndAreaData indexes provinces by the province wheel's position.
        if (!provinces.isEmpty()) {
            setCityAndAreaData(-1);
        }
    }

    /**
     * Walks utter, then Province, then CityItems, then CountryItems, adding each province, city
     * and district as it is read. Any exception is printed and whatever was parsed so far is
     * returned, so a missing asset or key yields a partial or empty list.
     */
    private List<Province> getJsonDataFromAssets() {
        List<Province> provinces = new ArrayList<>();
        JSONObject jsonObject = null;
        try {
            // 开始从json当中取值
            String jsonStr = AppUtils.readAssetFile(context, "city.json");
            jsonObject = new JSONObject(jsonStr);
            JSONArray utter = jsonObject.optJSONArray("utter");
            for (int i = 0; i < utter.length(); i++) {
                JSONArray pArray = utter.optJSONObject(i).optJSONArray("Province");
                for (int j = 0; j < pArray.length(); j++) {
                    String pname = pArray.optJSONObject(j).optString("ProvinceName");
                    String provinceCode = pArray.optJSONObject(j).optString("ProvinceCode");
                    Province p = new Province(pname, provinceCode);
                    provinces.add(p);
                    JSONArray cArray = pArray.optJSONObject(j).optJSONArray("CityItems");
                    for (int k = 0; k < cArray.length(); k++) {
                        String cname = cArray.optJSONObject(k).optString("CityName");
                        String cityCode = cArray.optJSONObject(k).optString("CityCode");
                        City c = new City(cname, cityCode);
                        // The city is attached to its province before its districts are read, so a
                        // failure inside the district loop still leaves the city and its earlier
                        // districts in place.
                        p.getCity().add(c);
                        JSONArray aArray = cArray.optJSONObject(k).optJSONArray("CountryItems");
                        for (int l = 0; l < aArray.length(); l++) {
                            String aname = aArray.optJSONObject(l).optString("CountryName");
                            String areaCode = aArray.optJSONObject(l).optString("CountryCode");
                            District area = new District(aname, areaCode);
                            c.getArea().add(area);
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provinces;
    }

    public final void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_wheel_area_picker, this, true);
        provincePicker = findViewById(R.id.province);
        cityPicker = findViewById(R.id.city);
        areaPicker = findViewById(R.id.area);
        itemLayoutParams = (LinearLayout.LayoutParams) provincePicker.getLayoutParams();

        setupListeners();
        // Equal weights of 1 split the row into thirds until setWheelCount changes them.
        setItemSize(provincePicker, 1f);
        setItemSize(cityPicker, 1f);
        setItemSize(areaPicker, 1f);
    }

    public final void setItemSize(WheelPicker view, float size) {
        // A new copy per call keeps the three wheels from sharing one params object, so changing
        // one wheel's weight leaves the others as they were.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemLayoutParams);
        params.weight = size;
        view.setLayoutParams(params);
    }

    public final void setupListeners() {
        provincePicker.setOnWheelChangeListener(new ProvinceChangeListener(this));
        cityPicker.setOnWheelChangeListener(new CityChangeListener(this));
    }

    /**
     * Unused wheels get weight 0 rather than a visibility change. A count of 1 gives the province
     * wheel weight 3 and the others 0. A count of 2 splits province and city evenly, and 3 or any
     * other value gives all three weight 1.
     */
    public void setWheelCount(int wheelCount) {
        this.wheelCount = wheelCount;
        switch (wheelCount) {
            case 1:
                setItemSize(provincePicker, 3f);
                setItemSize(cityPicker, 0f);
                setItemSize(areaPicker, 0f);
                break;
            case 2:
                setItemSize(provincePicker, 1f);
                setItemSize(cityPicker, 1f);
                setItemSize(areaPicker, 0f);
                break;
            case 3:
                setItemSize(provincePicker, 1f);
                setItemSize(cityPicker, 1f);
                setItemSize(areaPicker, 1f);
                break;
            default:
                setItemSize(provincePicker, 1f);
                setItemSize(cityPicker, 1f);
                setItemSize(areaPicker, 1f);
                break;
        }
    }

    /**
     * Cities come from the province wheel's current position, not the argument. The argument only
     * picks setData for -1 (a fresh list) or changeData(position, ...) otherwise. The district
     * wheel is then filled for the city wheel's position after that update.
     */
    private void setCityAndAreaData(int position) {
        cities = provinces.get(provincePicker.getPosition()).getCity();
        if (cities != null) {
            cityNames = new ArrayList<>();
            for (City city : cities) {
                cityNames.add(city.getName());
            }
            if (position == -1) {
                cityPicker.setData(cityNames);
            } else {
                cityPicker.changeData(position, cityNames);
            }
        }

        setAreaData(cityPicker.getPosition());
    }

    /**
     * An empty city list, or a city with an empty district list, empties the district wheel
     * through specialArea. A null district list leaves the wheel as it was. Otherwise the chosen
     * city's districts are loaded and the wheel goes back to the first one.
     */
    private void setAreaData(int position) {
        if (cities.size() <= 0) {
            specialArea();
            return;
        }
        List<District> areas = cities.get(position).getArea();
        if (areas == null) return;
        if (areas.size() <= 0) {
            specialArea();
            return;
        }

        areaNames = new ArrayList<>();
        for (District area : areas) {
            areaNames.add(area.getName());
        }
        areaPicker.setData(areaNames);
        areaPicker.setPosition(0);
    }

    /**
     * 没有区时清空区列表
     */
    public final void specialArea() {
        // Reuses areaNames when it already exists, so the wheel is handed the same list object,
        // now empty.
        if (areaNames == null) {
            areaNames = new ArrayList<>();
        } else {
            areaNames.clear();
        }
        areaPicker.setData(areaNames);
    }

    /**
     * Works like setAreaData but reads both positions from the wheels and refills the reused
     * areaNames list, passing it with changeData(0, ...). It returns without change when the
     * current province has no cities.
     */
    public final void updateAreas() {
        int pCurrent = provincePicker.getPosition();
        int cCurrent = cityPicker.getPosition();

        if (provinces.get(pCurrent).getCity().size() <= 0) return;
        City city = provinces.get(pCurrent).getCity().get(cCurrent);
        if (city == null) return;
        if (city.getArea() == null || city.getArea().size() <= 0) {
            specialArea();
            return;
        }

        List<District> areas = city.getArea();
        if (areaNames == null) {
            areaNames = new ArrayList<>();
        } else {
            areaNames.clear();
        }
        for (District area : areas) {
            areaNames.add(area.getName());
        }
        areaPicker.changeData(0, areaNames);
    }

    public final int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }

    public String getProvince() {
        return provinces.get(provincePicker.getPosition()).getName();
    }

    public String getCode() {

        // The province code is read from the current city that getCurCity resolves, not from the
        // Province object.
        return getCurCity().getProvinceCode();
    }

    /**
     * Reads from the shared cities list, which holds the province last loaded by
     * setCityAndAreaData.
     */
    public String getCity() {
        return cities.get(cityPicker.getPosition()).getName();
    }

    public String getArea() {
        // A city whose province code is "890000" yields an empty district name. Any other city
        // returns the district at the district wheel's position.
        if (getCurCity().getProvinceCode().equals("890000")) {
            return "";
        } else {
            return getCurDistrict().getName();
        }

    }

    private Province getCurProvince() {
        int pCurrent = provincePicker.getPosition();
        return provinces.get(pCurrent);
    }

    private City getCurCity() {
        int cCurrent = cityPicker.getPosition();
        // Falls back to the shared cities list when the current province has no cities. Otherwise
        // it indexes that province's own list by the city wheel's position.
        if (getCurProvince().getCity().size() <= 0) {
            return cities.get(cCurrent);
        } else {
            return getCurProvince().getCity().get(cCurrent);
        }
    }

    private District getCurDistrict() {
        int aCurrent = areaPicker.getPosition();
        return getCurCity().getArea().get(aCurrent);
    }


}
