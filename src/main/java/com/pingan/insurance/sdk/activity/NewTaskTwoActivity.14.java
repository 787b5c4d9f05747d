package com.pingan.insurance.sdk.activity;

import android.view.View;
import com.pingan.insurance.sdk.BaseActivity;
import com.pingan.insurance.sdk.widget.OcftExtendedSwitch;

public class NewTaskTwoActivity extends BaseActivity implements
        View.OnClickListener, OcftExtendedSwitch.onCheckedChangedListener {

    @Override
    public String setTitle() {
        // Fixed literal meaning "create new dual-recording task", not read from resources.
        return "新建双录任务";
    }
}
