/*
 * Lets a user pick server hosts, writes them to the "Environment" store and then exits the app.
 * One envGroup listener maps each preset onto a main, an http and a mall host radio, and the
 * detail radios can also be picked directly. The OK button runs saveEnvironment on whichever
 * radios are checked, shows a toast and posts a delayed message whose ExitHandler calls exitApp.
 * onCreate restores the preset from the saved "cmu_host" value and restores the saved flutter IP.
 * A separate H5 section sets ServerConfig.imageBaseUrl in memory without storing it.
 */
package com.zalberex.fibp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.tools.LocalStoreUtils;

import app.search.StringUtils2;
import app.config.ServerConfig;
import app.cachedb.KeyValueStore;
import app.http.SessionManager;
import app.ui.ActivityHandler;

/**
 * 配置服务器环境界面
 *
 */
public class SelectEnvironmentActivity extends CMUBaseActivity implements View.OnClickListener {

    public Context hostContext;

    /**
     * These are the main host choices. saveEnvironment tests them in a fixed order and stores the
     * first checked one.
     */
    public RadioButton cmuHostStg1Radio;
    public RadioButton cmuHostStg2Radio;
    public RadioButton cmuHostStg3Radio;
    public RadioButton cmuHostDevRadio;
    public RadioButton cmuHostProdRadio;
    public RadioButton cmuHostProdGrayRadio;
    public RadioButton cmuHostInputRadio;

    /**
     * The free-text hosts are enabled only while their matching "input" radio is checked (see the
     * hostGroup and httpHostGroup listeners).
     */
    public EditText cmuHostInputEdit;
    public EditText cmuHttpHostInputEdit;
    public RadioButton cmuHttpHostStg1Radio;
    public RadioButton cmuHttpHostStg2Radio;
    public RadioButton cmuHttpHostProdRadio;
    public RadioButton cmuHttpHostInputRadio;

    /**
     * The mall radios have no listener of their own. Only the envGroup presets set them, and
     * saveEnvironment stores the label text of the checked one.
     */
    public RadioButton cmuMallHostStg1Radio;
    public RadioButton cmuMallHostStg2Radio;
    public RadioButton cmuMallHostProdRadio;

    public Button okButton;
    public CheckBox showEnvDetailBox;
    public RadioGroup envGroup;

    public RadioGroup hostGroup;
    public RadioGroup httpHostGroup;

    public CheckBox showH5AddressBox;
    public RadioGroup h5AddGroup;
    /**
     * Holds the last address chosen in the H5 section, which is also copied into
     * ServerConfig.imageBaseUrl.
     */
    public String h5Address;

    public EditText flutterIpEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTxt("设置环境变量");
        setContentView(R.layout.activity_select_environment);

        hostContext = this;

        cmuHostStg1Radio = findViewById(R.id.cb_cmu_host_stg1);
        cmuHostStg2Radio = findViewById(R.id.cb_cmu_host_stg2);
        cmuHostStg3Radio = findViewById(R.id.cb_cmu_host_stg3);
        cmuHostDevRadio = findViewById(R.id.cb_cmu_host_dev);
        cmuHostProdRadio = findViewById(R.id.cb_cmu_host_prod);
        cmuHostProdGrayRadio = findViewById(R.id.cb_cmu_host_prod_gray);
        cmuHostInputRadio = findViewById(R.id.cb_cmu_host_input);
        cmuHostInputEdit = findViewById(R.id.et_cmu_host_input);

        cmuHttpHostStg1Radio = findViewById(R.id.cb_cmu_http_host_stg1);
        cmuHttpHostStg2Radio = findViewById(R.id.cb_cmu_http_host_stg2);
        cmuHttpHostProdRadio = findViewById(R.id.cb_cmu_http_host_prod);
        cmuHttpHostInputRadio = findViewById(R.id.cb_cmu_http_host_input);
        cmuHttpHostInputEdit = findViewById(R.id.et_cmu_http_host_input);

        cmuMallHostStg1Radio = findViewById(R.id.cb_cmu_mall_host_stg1);
        cmuMallHostStg2Radio = findViewById(R.id.cb_cmu_mall_host_stg2);
        cmuMallHostProdRadio = findViewById(R.id.cb_cmu_mall_host_prod);

        okButton = findViewById(R.id.bt_ok);
        showEnvDetailBox = findViewById(R.id.show_env_detail);
        showH5AddressBox = findViewById(R.id.show_h5_address);

        envGroup = findViewById(R.id.env_group);
        hostGroup = findViewById(R.id.host_group);
        httpHostGroup = findViewById(R.id.http_host_group);
        h5AddGroup = findViewById(R.id.h5_add_group);
        flutterIpEdit = findViewById(R.id.edit_flutter_ip);

        // Listeners are attached before the default preset is checked below, so the envGroup
        // listener fires and checks the matching host radios.
        setListener();

        //默认选中集成环境
        envGroup.check(R.id.select_stg1);

        String host = LocalStoreUtils.instance.getString("Environment", "cmu_host");
        if (!StringUtils2.isEmpty(host)) {
            switch (host) {
                case "http://stg.service.example":
                    envGroup.check(R.id.select_stg1);
                    break;
                case "https://pre.core.example":
                    envGroup.check(R.id.select_prod_gray);
                    break;
                case "https://prod.service.example":
                    envGroup.check(R.id.select_prod);
                    break;
                case "http://dev.core.example:9090":
                    envGroup.check(R.id.select_dev);
                    break;
                default:
                    break;
            }
        }

        //flutter ip地址
        String flutterIp = LocalStoreUtils.instance.getString("Environment", "flutter_ip");
        if (!StringUtils2.isEmpty(flutterIp)) {
            flutterIpEdit.setText(flutterIp);
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    public final void setListener() {
        // The H5 controls, the detail checkbox and the OK button all route through this class's
        // onClick.
        findViewById(R.id.save_h5_add).setOnClickListener(this);
        findViewById(R.id.show_h5_address).setOnClickListener(this);

        // onClick has no case for the radio ids, so a click only changes the checked state that
        // saveEnvironment later reads.
        cmuHostStg1Radio.setOnClickListener(this);
        cmuHostStg2Radio.setOnClickListener(this);
        cmuHostProdRadio.setOnClickListener(this);
        cmuHostInputRadio.setOnClickListener(this);

        cmuHttpHostStg1Radio.setOnClickListener(this);
        cmuHttpHostStg2Radio.setOnClickListener(this);
        cmuHttpHostProdRadio.setOnClickListener(this);
        cmuHttpHostInputRadio.setOnClickListener(this);

        showEnvDetailBox.setOnClickListener(this);

        okButton.setOnClickListener(this);

        // Each preset checks one main, one http and one mall radio. stg3 pairs its own main host
        // with the stg2 http and mall hosts, dev pairs with the stg1 ones, and prod_gray pairs
        // with the prod ones.
        envGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.select_stg1) {
                    cmuHostStg1Radio.setChecked(true);
                    cmuHttpHostStg1Radio.setChecked(true);
                    cmuMallHostStg1Radio.setChecked(true);
                } else if (checkedId == R.id.select_stg2) {
                    cmuHostStg2Radio.setChecked(true);
                    cmuHttpHostStg2Radio.setChecked(true);
                    cmuMallHostStg2Radio.setChecked(true);
                } else if (checkedId == R.id.select_stg3) {
                    cmuHostStg3Radio.setChecked(true);
                    cmuHttpHostStg2Radio.setChecked(true);
                    cmuMallHostStg2Radio.setChecked(true);
                } else if (checkedId == R.id.select_prod) {
                    cmuHostProdRadio.setChecked(true);
                    cmuHttpHostProdRadio.setChecked(true);
                    cmuMallHostProdRadio.setChecked(true);
                } else if (checkedId == R.id.select_prod_gray) {
                    cmuHostProdGrayRadio.setChecked(true);
                    cmuHttpHostProdRadio.setChecked(true);
                    cmuMallHostProdRadio.setChecked(true);
                } else if (checkedId == R.id.select_dev) {
                    cmuHostDevRadio.setChecked(true);
                    cmuHttpHostStg1Radio.setChecked(true);
                    cmuMallHostStg1Radio.setChecked(true);
                }
            }
        });
        // The typed main host can be edited only while the input radio is checked, and
        // saveEnvironment reads it only in that case.
        hostGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.cb_cmu_host_input) {
                    cmuHostInputEdit.setEnabled(true);
                } else {
                    cmuHostInputEdit.setEnabled(false);
                }
            }
        });
        httpHostGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.cb_cmu_http_host_input) {
                    cmuHttpHostInputEdit.setEnabled(true);
                } else {
                    cmuHttpHostInputEdit.setEnabled(false);
                }
            }
        });

        // The H5 address field accepts typing only while the custom radio is checked.
        h5AddGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.h5_add_custom) {
                    findViewById(R.id.et_h5_address).setEnabled(true);
                } else {
                    findViewById(R.id.et_h5_address).setEnabled(false);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_env_detail:
                // Visibility follows the checkbox state after the click, so each tap toggles the
                // detail area.
                findViewById(R.id.env_detail_layout).setVisibility(showEnvDetailBox.isChecked() ? View.VISIBLE : View.GONE);
                break;
            case R.id.show_h5_address:
                findViewById(R.id.h5_add_layout).setVisibility(showH5AddressBox.isChecked() ? View.VISIBLE : View.GONE);
                break;
            case R.id.save_h5_add:

                // -1 is RadioGroup's value when no button is checked.
                int selectId = h5AddGroup.getCheckedRadioButtonId();
                if (selectId == -1) {
                    showToast("未选择地址", 3000);
                    return;
                }
                // Custom takes the typed text, reset reads the stored "cdn_url", and any other
                // checked radio uses the fixed static address.
                if (selectId == R.id.h5_add_custom) {
                    h5Address = ((EditText) findViewById(R.id.et_h5_address)).getText().toString();
                } else if (selectId == R.id.h5_add_reset) {
                    h5Address = LocalStoreUtils.instance.getString("Environment", "cdn_url");
                } else {
                    h5Address = "https://stg.static.example";
                }
                // An empty result, such as a blank custom field or no stored cdn_url, stops here
                // before imageBaseUrl changes.
                if (StringUtils2.isEmpty(h5Address)) {
                    Toast.makeText(this, "地址配置为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                ServerConfig.imageBaseUrl = h5Address;
                break;
            case R.id.bt_ok:
                // Saving finishes synchronously before the toast. The app exits about one second
                // later through ExitHandler.
                saveEnvironment();
                showToast("正在保存环境配置...", 3000);
                exitHandler.sendEmptyMessageDelayed(0, 1000);
                break;
        }

    }

    // 保存环境变量
    public final void saveEnvironment() {
        // Resets stored user data here and, just below, the session token before the new hosts are
        // written.
        LocalStoreUtils.instance.save("BaseMapId","gracelife_point_time","");
        KeyValueStore keyValueStore = new KeyValueStore(this);
        keyValueStore.putValue("userinfo","");
        LocalStoreUtils.instance.remove("BaseMapId","group_id_pasu");

        //flutter ip
        LocalStoreUtils.instance.save("Environment", "flutter_ip", flutterIpEdit.getText().toString().trim());
        SessionManager.saveToken(this, "");
        // The stg address is written first as a default, and only the prod branch overwrites it
        // with the prod address.
        LocalStoreUtils.instance.save("Environment", "tblc_host", "http://stg.service.example");

        // The first checked main-host radio in this order wins. stg3, input, prod_gray and dev
        // save no "stg_host", so any earlier value stays in place.
        if (cmuHostStg1Radio.isChecked()) {
            LocalStoreUtils.instance.save("Environment", "stg_host", "http://stg.service.example/web/fibp-app/stg1/module");
            LocalStoreUtils.instance.save("Environment", "cmu_host", "http://stg.service.example");
            LocalStoreUtils.instance.save("Environment", "mall_address", "/cmu-mall");
        } else if (cmuHostStg2Radio.isChecked()) {
            LocalStoreUtils.instance.save("Environment", "stg_host", "http://stg.service.example/web/fibp-app/stg2/module");
            LocalStoreUtils.instance.save("Environment", "cmu_host", "http://stg.service.example");
            LocalStoreUtils.instance.save("Environment", "mall_address", "/cmu-mall-stg2");
        } else if (cmuHostStg3Radio.isChecked()) {
            LocalStoreUtils.instance.save("Environment", "cmu_host", "http://stg.service.example");
            LocalStoreUtils.instance.save("Environment", "mall_address", "/cmu-mall");
        } else if (cmuHostInputRadio.isChecked()) {
            // The typed host is stored as typed, without trimming.
            LocalStoreUtils.instance.save("Environment", "cmu_host", cmuHostInputEdit.getText().toString());
            LocalStoreUtils.instance.save("Environment", "mall_address", "/cmu-mall");
        } else if (cmuHostProdRadio.isChecked()) {
            LocalStoreUtils.instance.save("Environment", "stg_host", "https://prod.service.example/web/fibp-app/module");
            // The prod choices store the radio's label text as the host, so the layout text is the
            // saved address.
            LocalStoreUtils.instance.save("Environment", "cmu_host", cmuHostProdRadio.getText().toString());
            LocalStoreUtils.instance.save("Environment", "mall_address", "/cmu-mall");
            LocalStoreUtils.instance.save("Environment", "tblc_host", "https://prod.service.example");
        } else if (cmuHostProdGrayRadio.isChecked()) {
            LocalStoreUtils.instance.save("Environment", "cmu_host", cmuHostProdGrayRadio.getText().toString());
            LocalStoreUtils.instance.save("Environment", "mall_address", "/cmu-mall");
        } else if (cmuHostDevRadio.isChecked()) {
            LocalStoreUtils.instance.save("Environment", "cmu_host", "http://dev.core.example:9090");
            LocalStoreUtils.instance.save("Environment", "mall_address", "/cmu-mall");
        }

        String cmu_Host = LocalStoreUtils.instance.getString("Environment", "cmu_host");
        // The stg1 and stg2 http radios store the same address. Input stores the typed text and
        // prod stores the radio's label.
        if (cmuHttpHostStg1Radio.isChecked()) {
            LocalStoreUtils.instance.save("Environment", "cmu_http_host", "http://stg.service.example");
        } else if (cmuHttpHostStg2Radio.isChecked()) {
            LocalStoreUtils.instance.save("Environment", "cmu_http_host", "http://stg.service.example");
        } else if (cmuHttpHostInputRadio.isChecked()) {
            LocalStoreUtils.instance.save("Environment", "cmu_http_host", cmuHttpHostInputEdit.getText().toString());
        } else if (cmuHttpHostProdRadio.isChecked()) {
            LocalStoreUtils.instance.save("Environment", "cmu_http_host", cmuHttpHostProdRadio.getText().toString());
        }

        // If no mall radio is checked, the stored "cmu_mall_host" is left as it was.
        if (cmuMallHostStg1Radio.isChecked()) {
            LocalStoreUtils.instance.save("Environment", "cmu_mall_host", cmuMallHostStg1Radio.getText().toString());
        } else if (cmuMallHostStg2Radio.isChecked()) {
            LocalStoreUtils.instance.save("Environment", "cmu_mall_host", cmuMallHostStg2Radio.getText().toString());
        } else if (cmuMallHostProdRadio.isChecked()) {
            LocalStoreUtils.instance.save("Environment", "cmu_mall_host", cmuMallHostProdRadio.getText().toString());
        }


    }

    /**
     * Handles the delayed message from the OK button and exits the whole app, not just this
     * screen.
     */
    public class ExitHandler extends ActivityHandler {
        public ExitHandler(Activity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SelectEnvironmentActivity.this.exitApp();
        }
    }

    /**
     * Created during field initialization with this activity, so it exists before onCreate runs.
     */
    public ExitHandler exitHandler = new ExitHandler(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
