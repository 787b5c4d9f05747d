/*
 * Reacts to a city wheel change. With more than two wheels it rebuilds the district wheel for the
 * chosen city position. It then enables the district wheel only while the picker's city list is
 * non-null.
 */
package com.zalberex.fibp.widget.wheelpicker;

public class CityChangeListener implements WheelPicker.OnWheelChangeListener {
    public final WheelAreaPicker wheelAreaPicker;

    public CityChangeListener(WheelAreaPicker wheelAreaPicker) {
        this.wheelAreaPicker = wheelAreaPicker;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (wheelAreaPicker.wheelCount > 2) {
            WheelAreaPicker.invokeSetAreaData(wheelAreaPicker, position);
        }

        if (WheelAreaPicker.getCities(wheelAreaPicker) != null) {
            WheelAreaPicker.getAreaPicker(wheelAreaPicker).setEnabled(true);
        } else {
            WheelAreaPicker.getAreaPicker(wheelAreaPicker).setEnabled(false);
        }
    }
}
