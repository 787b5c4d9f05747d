/*
 * Hosts a five-step registration flow as fragments swapped into one container, each step pushed
 * onto the fragment back stack by showStep. Steps share data through this activity: phoneAuthStr
 * from the launching intent, phone number, real name and the parameters for steps two and five,
 * exposed through getters and setters. The title bar's right button reads skip and is visible on
 * step three; tapping it shows step five again with the stored stepFiveParam and sets skipped.
 * Back pops one step at a time, asks for confirmation on step two, and closes the activity from
 * step one.
 */
package com.zalberex.fibp.newregister.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.mvp.CMUMvpBaseActivity;
import com.zalberex.fibp.track.ScreenTrackEnum;

import app.account.presenter.AuthPresenter;
import app.account.view.CallbackMarker;
import app.search.StringUtils2;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.ui.MessageDialog;

import java.util.Map;

@Route(path = "/user/register")
public class RegisterActivity extends CMUMvpBaseActivity<AuthPresenter> implements CallbackMarker,
        PageSource {
    /**
     * The back stack count serves as the current step number, with step one at count 1.
     */
    public FragmentManager fragmentManager = getSupportFragmentManager();

    /**
     * Back stack size at the previous change, compared against the new size to tell pops from
     * pushes.
     */
    public int lastStepCount;

    public String phoneAuthStr;
    public String realName;
    public String stepTwoParam;
    public String stepFiveParam;
    public String phoneNo;
    /**
     * Set when the right button jumps to step five; setSkipped lets other code reset it.
     */
    public boolean skipped = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData() {
        super.initData();
        // Step one is pushed onto the back stack too, so count 1 means step one and back from
        // there finishes the activity.
        showStep(0, "");
    }

    @Override
    public void initView() {
        super.initView();

        String parcelableTmp = getIntent().getStringExtra("phoneAuthStr");
        // The extra is kept only when non-empty; otherwise phoneAuthStr keeps its previous value.
        if(!StringUtils2.isEmpty(parcelableTmp)) {
            phoneAuthStr = getIntent().getStringExtra("phoneAuthStr");
        }
        setBottomDividerVisible(false);
        lastStepCount = fragmentManager.getBackStackEntryCount();

        fragmentManager.addOnBackStackChangedListener(this::onStepChanged);
    }

    // 回退到第三步时重新显示跳过按钮
    private void onStepChanged() {
        int currentStepCount = fragmentManager.getBackStackEntryCount();

        // Pushes are ignored because showStep sets the button itself. On a pop, for example from
        // step four (count 4) back to count 3, skip reappears; any other pop hides it.
        if(currentStepCount < lastStepCount) {
            if(currentStepCount == 3) {
                updateRightButton(true);
            } else {
                updateRightButton(false);
            }
        }

        lastStepCount = currentStepCount;
    }

    public void popToFirstStep() {
        // Pops and executes one transaction at a time, so the count is current on each loop check;
        // it stops at count 1, leaving step one.
        while(fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public AuthPresenter createPresenter() {
        return new AuthPresenter(this);
    }

    /**
     * Shows the right button with the skip text, or hides it; showRightText receives the same flag
     * in both branches.
     */
    public final void updateRightButton(boolean visible) {
        if(visible) {
            setRightBtnText(R.string.register_skip);
            showOrHideRightBt(true);
            showRightText(visible);
        } else {
            showOrHideRightBt(false);
            showRightText(visible);
        }
    }

    public String getPhoneAuthStr() {
        return phoneAuthStr;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getRealName() {
        return realName;
    }

    public String getStepTwoParam() {
        return stepTwoParam;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setPhoneAuthStr(String phoneAuthStr) {
        this.phoneAuthStr = phoneAuthStr;
    }

    public void setStepTwoParam(String stepTwoParam) {
        this.stepTwoParam = stepTwoParam;
    }

    @Override
    public void onBackPressed() {
        // Count 2 is step two. Leaving it asks for confirmation with a note that the SMS code was
        // already sent; the positive button pops back and the negative one only dismisses.
        if (fragmentManager.getBackStackEntryCount() == 2) {
            MessageDialog messageDialog = new MessageDialog(this, 3) {
                @Override
                public View createContentView() {
                    return null;
                }
            };
            messageDialog.setContentText("短信验证码已发送，请再等等哦~");
            messageDialog.setPositiveText("返回");
            messageDialog.setNegativeText("确定");
            messageDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentManager.popBackStack();
                }
            });
            messageDialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageDialog.dismiss();
                }
            });
            messageDialog.show();

        } else if (fragmentManager.getBackStackEntryCount() > 2) {
            // Above step two each back press pops one step; at step one finish() closes the
            // activity instead of leaving an empty container.
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // Skipping needs stepFiveParam, which only showStep(4, ...) sets, so the button does
        // nothing until step five has been shown once.
        if (!StringUtils2.isEmpty(stepFiveParam)) {
            showStep(4, stepFiveParam);
            // commit() runs asynchronously, so the count still reflects the step the skip came
            // from; 3 means it came from step three.
            if (fragmentManager.getBackStackEntryCount() == 3) {
                TalkingDataReporter.collectWithTitle(
                        StringUtils2.getResString(R.string.event_id_no_resource_sub_node_action),
                        "1020501",
                        "注册-身份证验证-跳过",
                        "");
                TalkingDataReporter.trackPageEvent("P1045", "注册", "C1045_0501", "注册-身份证验证-跳过","CLICK");
            }

            skipped = true;
        }
    }

    public void showStep(int step, String param) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Slide animations for pushes plus the reverse pair played when a step is popped.
        transaction.setCustomAnimations(R.anim.anim_activity_slide_in_right,
                R.anim.anim_activity_slide_out_left, R.anim.anim_activity_slide_in_left,
                R.anim.anim_activity_slide_out_right);
        switch (step) {
            case 0:
                transaction
                        .replace(R.id.rl_register_step_container, new RegisterStepOne())
                        .addToBackStack("RegisterStepOne").commit();
                updateRightButton(false);
                break;

            case 1:
                // Step two's parameter is kept here for getStepTwoParam, while steps three to five
                // receive theirs through newInstance.
                setStepTwoParam(param);
                transaction
                        .replace(R.id.rl_register_step_container, new RegisterStepTwo())
                        .addToBackStack("RegisterStepTwo").commit();
                updateRightButton(false);
                break;

            case 2:
                transaction
                        .replace(R.id.rl_register_step_container, RegisterStepThree.newInstance(param))
                        .addToBackStack("RegisterStepThree").commit();
                updateRightButton(true);
                break;

            case 3:
                transaction
                        .replace(R.id.rl_register_step_container, RegisterStepFour.newInstance(param))
                        .addToBackStack("RegisterStepFour").commit();
                updateRightButton(false);
                break;

            case 4:
                // Saved so onRightClick can show step five again later.
                stepFiveParam = param;
                transaction
                        .replace(R.id.rl_register_step_container, RegisterStepFive.newInstance(param))
                        .addToBackStack("RegisterStepFive").commit();
                updateRightButton(false);
                break;
            default:
                // Other step numbers commit nothing and leave the button unchanged.
                break;
        }

    }

    public boolean isSkipped() {
        return skipped;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }


    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.REGISTER;
    }

    @Override
    public Map<String, Object> getExtras2() {
        // No extra tracking data is supplied for this page.
        return null;
    }

}
