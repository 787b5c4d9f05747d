/*
 * Shows a non-cancelable agreement dialog with a scrolling text tip, whose agree button stays
 * disabled through a five-second countdown. onCreateDialog builds and sizes the dialog.
 * onActivityCreated then finds its buttons, colours them by enabled state and starts the timer
 * that labels the agree button and later enables it. onDestroy cancels the timer. The user's
 * choice reaches authResultCallBack as 1 for agree and 2 for disagree. show sets DialogFragment's
 * private flags by reflection and then adds the fragment through a plain transaction.
 */
package com.garnonia.base.dialogfgt;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garnonia.base.dialogfgt.certauth.CertAuthResultInf;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.sdkbuilder.R;

import java.lang.reflect.Field;

/**
 * 证书授权dialog
 */
@SuppressLint("ValidFragment")
public class CerAuthDialogFgt extends DialogFragment {

    /**
     * Created in onActivityCreated, then cancelled and cleared in onDestroy so that no further
     * ticks update the buttons.
     */
    private CountDownTimer countDownTimer;
    private String          disagreeName;
    /**
     * Receives 1 on agree and 2 on disagree. While it is null, either button only dismisses the
     * dialog.
     */
    public  CertAuthResultInf authResultCallBack;
    public  TextView          textViewCancel;
    public  TextView          textViewSure;

    @Override
    public OcftDrCommonDialog onCreateDialog(Bundle savedInstanceState) {
        PaLogger.d("CerAuthDialogFgt onCreateDialog");
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View view = layoutInflater.inflate(
                R.layout.layout_scrollview_tv, null);
        AppCompatTextView textView = (AppCompatTextView) view.findViewById(
                R.id.tv_content);
        textView.setText(R.string.cerauth_content_tip);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int color = Color.parseColor("#000000");
        textView.setTextColor(color);
        // 90% of the screen height, used only by the non-tablet layout below; for example, a 2000
        // px screen gives 1800 px.
        int height = (int) (ScreenUtil.getScreenHeight(getActivity()) * 0.9f);

        OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(getActivity())
                .setTitle(R.string.cerauth_title)
                .setContentView(view)
                .setContentViewWeight(1)
                .setPositiveButton(R.string.common_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(authResultCallBack!=null){
                            // Here the callback runs before dismiss, whereas the disagree handler
                            // dismisses first and calls back afterwards.
                            authResultCallBack.authResult(1);
                        }
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.common_temp_disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        if(authResultCallBack!=null){
                            authResultCallBack.authResult(2);
                        }
                    }
                })
                .create();

        // Tablets get the 500dp dimension as width with wrap-content height. Other devices get 55%
        // of the screen width and the 90% height; for example, 1080 px wide gives 594 px.
        if (ScreenUtil.isTablet(getActivity())) {
            dialog.getWindow().setLayout(getResources().getDimensionPixelOffset(R.dimen.ocft_dp_500), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            dialog.getWindow().setLayout((int) (ScreenUtil.getScreenWidth(getActivity()) * 0.55), height);
        }
        // Back presses and outside touches cannot close the dialog, so only the two buttons end
        // it.
        setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        PaLogger.d("CerAuthDialogFgt onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Finds the buttons by id inside the already created dialog, so it must run after
     * onCreateDialog. The agree button starts disabled and stays so until the countdown finishes.
     */
    private void initView() {

        textViewCancel = (TextView) getDialog().findViewById(R.id.dr_tv_dialog_cancel);
        textViewSure = (TextView) getDialog().findViewById(R.id.dr_tv_dialog_ok);
        textViewCancel.setEnabled(true);
        textViewSure.setEnabled(false);
        // The negated attribute matches the disabled state, so disabled text is gray and enabled
        // text is orange. Row order matters because ColorStateList uses the first matching row.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled}
        };
        int[] colors = new int[]{
                Color.GRAY,
                getResources().getColor(R.color.colorOrange)
        };
        ColorStateList ag = new ColorStateList(states, colors);
        textViewCancel.setTextColor(ag);
        textViewSure.setTextColor(ag);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PaLogger.d("CerAuthDialogFgt onActivityCreated");
        final String commonAgree = getString(R.string.common_agree);
        initView();

        // A five-second countdown that ticks once per second. A new timer is created and started
        // each time onActivityCreated runs.
        countDownTimer = new CountDownTimer(5000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds, so 4300 ms is shown as "(5s)".
                String sec = String.valueOf((int) Math.ceil((millisUntilFinished / 1000f)));
                textViewSure.setText(commonAgree + "(" + sec + "s)");
            }

            @Override
            public void onFinish() {
                // Restores the plain label and unlocks agreement. Cancel was already enabled in
                // initView.
                textViewSure.setText(commonAgree);
                textViewSure.setEnabled(true);
                textViewCancel.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setAuthResultCallBack(CertAuthResultInf authResultCallBack) {
        this.authResultCallBack = authResultCallBack;
    }


    public void setDisagreeName(String disagreeName) {
        this.disagreeName = disagreeName;
    }

    /**
     * 重写了DialogFragment中的show(FragmentManager manager, String tag)，代替原DialogFragment中的实现
     */
    @Override
    public void show(FragmentManager fgtManager, String tag) {
        // Sets the private flags by field name before adding the fragment. If a field is missing
        // or inaccessible, the error is only printed and the transaction still commits.
        setBooleanField("mDismissed", false);
        setBooleanField("mShownByMe", true);
        FragmentTransaction ft = fgtManager.beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }

    /**
     * Looks the field up on DialogFragment itself rather than on this subclass, and writes it on
     * this instance. Failures are printed to stderr and swallowed.
     */
    private void setBooleanField(String fieldName, boolean value) {
        try {
            Field field = DialogFragment.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(this, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
