/*
 * Lets a user pick four SDK environments from radio groups and store each chosen label under its
 * own key. onCreate binds the groups with ButterKnife, then checks the radio whose text matches
 * the saved value, defaulting to "stg1". The right title button saves all four and closes the
 * screen. PHInfoActivity reads the same keys through getSavedEnv in debug builds.
 */
package com.zalberex.fibp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.tools.LocalStoreUtils;

import app.search.StringUtils2;

/**
 * 选择普惠sdk环境
 *
 */
@Route(path = "/skd/hp")
public class SelectPHEnvActivity extends CMUBaseActivity {

    @BindView(R.id.phenv_ss_group)
    public RadioGroup ssEnv;
    @BindView(R.id.phenv_paf_group)
    public RadioGroup pafEnv;
    @BindView(R.id.phenv_bigdata_group)
    public RadioGroup bigDataEnv;
    @BindView(R.id.phenv_lufax_group)
    public RadioGroup lufaxEnv;

    /**
     * Returns the stored value for the key, or "stg1" when none is stored, so on a first visit the
     * radio labelled "stg1" is selected.
     */
    public static String getSavedEnv(Context context,String phEnvKey) {
        String phEnvSaved = LocalStoreUtils.instance.getString(phEnvKey);
        String phEnv = "stg1";
        if (!StringUtils2.isEmpty(phEnvSaved)) {
            phEnv = phEnvSaved;
        }
        return phEnv;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_phenv);
        // Must run after setContentView so the four groups exist, since selectRadioByText below
        // relies on them.
        ButterKnife.bind(this);
        setTitleTxt("设置普惠SDK环境");
        setRightBtnText("保存");
        setShowRightBtn(true);
        showOrHideRightBt(true);
        selectRadioByText(ssEnv,getSavedEnv(this, "ph_ss_env"));
        selectRadioByText(pafEnv,getSavedEnv(this, "ph_paf_env"));
        selectRadioByText(bigDataEnv,getSavedEnv(this, "ph_bigdata_env"));
        selectRadioByText(lufaxEnv,getSavedEnv(this, "ph_lufax_env"));
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        finish();
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        saveEnvSelection();
    }

    public final void saveEnvSelection() {
        // Each group's checked radio label is stored as its value, the same text selectRadioByText
        // matches the next time the screen opens.
        LocalStoreUtils.instance.save("ph_ss_env",(String) ((RadioButton)ssEnv.findViewById(ssEnv.getCheckedRadioButtonId())).getText());
        LocalStoreUtils.instance.save("ph_paf_env",(String) ((RadioButton)pafEnv.findViewById(pafEnv.getCheckedRadioButtonId())).getText());
        LocalStoreUtils.instance.save("ph_bigdata_env",(String) ((RadioButton)bigDataEnv.findViewById(bigDataEnv.getCheckedRadioButtonId())).getText());
        LocalStoreUtils.instance.save("ph_lufax_env",(String) ((RadioButton)lufaxEnv.findViewById(lufaxEnv.getCheckedRadioButtonId())).getText());
        Toast.makeText(this,"保存成功",Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Checks the first child whose label equals text. If none matches, the selection stays as the
     * layout set it. Every child is cast to RadioButton.
     */
    public final void selectRadioByText(RadioGroup radioGroup,String text) {
        if (radioGroup != null){
            for (int i = 0;i<radioGroup.getChildCount();i++){
                RadioButton child = (RadioButton) radioGroup.getChildAt(i);
                if (text.equals(child.getText())){
                    radioGroup.check(child.getId());
                    break;
                }
            }
        }
    }

}
