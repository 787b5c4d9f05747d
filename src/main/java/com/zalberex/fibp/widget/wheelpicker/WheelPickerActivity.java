/*
 * Activity opened through the router path that shows the area picker with cancel and confirm
 * buttons. onCreate sets the layout, looks up the views, applies wheelCount to the picker, then
 * binds the button listeners.
 */
package com.zalberex.fibp.widget.wheelpicker;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

/**
 * 地址选择器
 */
@Route(path = "/widget/wheel_address_picker")
public class WheelPickerActivity extends CMUBaseActivity {
    public WheelAreaPicker areaPicker;
    public TextView cancelView;
    public TextView confirmView;
    /**
     * Three gives province, city and district. The value reaches the picker only in initData.
     */
    public int wheelCount = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWheelPicker();
        bindListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public final void initWheelPicker() {
        setContentView(R.layout.layout_pop_wheelpicker);
        // initView must run after setContentView and before initData, which dereferences
        // areaPicker.
        initView();
        initData();
    }

    public final void initView() {
        areaPicker = findViewById(R.id.area_wheel_picker);
        cancelView = findViewById(R.id.cancel);
        confirmView = findViewById(R.id.confirm);
    }

    public final void initData() {
        areaPicker.setWheelCount(wheelCount);
    }

    public final void bindListeners() {
        cancelView.setOnClickListener(new CancelClickListener(this));
        confirmView.setOnClickListener(new ConfirmClickListener(this));
    }
}
