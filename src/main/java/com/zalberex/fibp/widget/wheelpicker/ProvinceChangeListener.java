/*
 * Runs when the province wheel moves and more than one wheel is set. It reloads the city wheel
 * with a fresh list (-1), then reloads the district wheel for that province.
 */
package com.zalberex.fibp.widget.wheelpicker;

public class ProvinceChangeListener implements WheelPicker.OnWheelChangeListener {
    public final WheelAreaPicker wheelAreaPicker;

    public ProvinceChangeListener(WheelAreaPicker wheelAreaPicker) {
        this.wheelAreaPicker = wheelAreaPicker;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (wheelAreaPicker.wheelCount > 1) {
            WheelAreaPicker.invokeSetCityAndAreaData(wheelAreaPicker, -1);
        }
    }
}
