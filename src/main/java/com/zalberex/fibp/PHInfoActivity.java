/*
 * Collects a name and ID card number, validates them, stores them for the current user and starts
 * the SDK loan flow with them. onCreate inflates the layout and calls initView, which binds the
 * views and wires the next button, before initData, which prefills those views from the stored
 * "phinfo" entry. On a valid click the pair is saved as "name,card" under the user id and passed
 * to startKeplerFlow. startKeplerFlow builds a JSON config whose environment values come from
 * SelectPHEnvActivity's saved choices in debug builds and are "prd" otherwise.
 */
package com.zalberex.fibp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.quanora.kepler.api.KeplerAgent;
import com.quanora.kepler.api.KeplerCallback;

import app.search.StringUtils2;
import app.config.ServerConfig;

import org.json.JSONObject;

/**
 * 开启普惠SDK前的姓名身份证录入前端界面
 *
 */
@Route(path = "/sdk/hp_info")
public class PHInfoActivity extends CMUBaseActivity {

    public TextView mobileText;
    public EditText cardEdit;
    public EditText nameEdit;
    public Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phinfo);
        setTitleTxt("身份信息录入");
        // initView must run first because initData writes into mobileText, nameEdit and cardEdit,
        // which stay null until initView looks them up.
        initView();
        initData();
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        finish();
    }

    public final void initView(){
        mobileText = (TextView) findViewById(R.id.tv_phinfo_mobile);
        cardEdit = (EditText) findViewById(R.id.et_phinfo_card);
        nameEdit = (EditText) findViewById(R.id.et_phinfo_name);
        nextButton = (Button) findViewById(R.id.phinfo_bt_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString();
                // The name is checked before the card, so when both are bad only the name toast
                // shows. Each early return keeps anything from being saved or started.
                if (StringUtils2.isEmpty(name) || !StringUtils2.isValidName(name)) {
                    Toast.makeText(PHInfoActivity.this, getString(R.string.register_name_error_toast), Toast.LENGTH_SHORT).show();
                    return;
                }
                String card = cardEdit.getText().toString();
                if (StringUtils2.isEmpty(card)
                        || !StringUtils2.isValidIdCard(card)) {
                    Toast.makeText(PHInfoActivity.this, getString(R.string.register_identity_error_toast), Toast.LENGTH_SHORT).show();
                    return;
                }
                // save name&card in current user , ultimately use them to start PH Flow
                UserInfoBean userInfoBean = CMUApplication.getInstance().getUserInfo();
                // Both values are stored as one comma-joined string keyed by user id: name "A" and
                // card "B" become "A,B", which initData splits back apart.
                LocalStoreUtils.instance.save("phinfo", userInfoBean.getUserId(), name + "," + card);
                // start PH flow
                startKeplerFlow(name, card);
            }
        });
    }

    public final void initData(){
        UserInfoBean userInfoBean = CMUApplication.getInstance().getUserInfo();
        mobileText.setText(userInfoBean.getMobileNo());
        String phinfo = LocalStoreUtils.instance.getString("phinfo", userInfoBean.getUserId());
        // With no stored entry the fields are left blank.
        if (StringUtils2.isEmpty(phinfo)) return;
        phinfo = StringUtils2.decode(this, phinfo);
        // split always yields at least one element, so only the card index needs the length check.
        // For example "A" gives ["A"] and leaves the card field empty.
        String[] infoArr = phinfo.split(",");
        nameEdit.setText(infoArr[0]);
        // Puts the cursor at the end of the restored name.
        nameEdit.setSelection(infoArr[0].length());
        if (infoArr.length > 1){
            cardEdit.setText(infoArr[1]);
        }
    }

    /**
     * 启动普惠流程
     */
    public final void startKeplerFlow(String name, String idNum) {
        try {
            UserInfoBean userInfoBean = CMUApplication.getInstance().getUserInfo();
            JSONObject json = new JSONObject();
            // The four environment keys follow the same rule. Release builds (ServerConfig.isDebug
            // false) send "prd", and debug builds send the value saved in SelectPHEnvActivity,
            // which falls back to "stg1" when nothing was saved.
            if(!ServerConfig.isDebug){
                //正式环境ssEnv传prd
                json.put("ssEnv", "prd");
            }else {
                //stg环境根据配置传值
                json.put("ssEnv", SelectPHEnvActivity.getSavedEnv(this, "ph_ss_env"));
            }
            if(!ServerConfig.isDebug){
                //正式环境pafEnv传prd
                json.put("pafEnv", "prd");
            }else {
                //stg环境根据配置传值
                json.put("pafEnv", SelectPHEnvActivity.getSavedEnv(this, "ph_paf_env"));
            }
            if(!ServerConfig.isDebug){
                //正式环境bigDataEnv传prd
                json.put("bigDataEnv", "prd");
            }else {
                //stg环境根据配置传值
                json.put("bigDataEnv", SelectPHEnvActivity.getSavedEnv(this, "ph_bigdata_env"));
            }
            if(!ServerConfig.isDebug){
                //正式环境LufaxEnv传prd
                json.put("lufaxEnv", "prd");
            }else {
                //stg环境根据配置传值
                json.put("lufaxEnv", SelectPHEnvActivity.getSavedEnv(this, "ph_lufax_env"));
            }

            // The channel id is fixed, and the location fields are sent as empty strings rather
            // than left out.
            json.put("channelId", "SDKTXH-寿险同学会");
            json.put("lat", "");
            json.put("lng", "");
            json.put("city", "");
            json.put("province", "");
            json.put("address", "");
            // cmu为用户id
            json.put("externalNo", userInfoBean.getUserId());
            json.put("mobile", userInfoBean.getMobileNo());
            json.put("name", name);
            json.put("id", idNum);
            // The config is passed as a JSON string. Only onCompleted closes this screen; failure
            // and exit leave the form open.
            KeplerAgent.startUnsecuredoloanSDK(this, json.toString(), new KeplerCallback() {
                @Override
                public void onCompleted(Bundle result) {
                    finish();
                }

                @Override
                public void onFailure(int code, Bundle error) {

                }

                @Override
                public void onExit(Bundle exitedResult) {

                }
            });
        } catch (Exception e) {
            // A JSON or SDK start exception is only logged, so the click gives no visible result
            // in that case.
            e.printStackTrace();
        }
    }
}
