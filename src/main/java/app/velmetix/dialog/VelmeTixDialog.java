/*
 * Full-screen dialog that shows the outcome of a red-envelope draw and can send the user on to the
 * campaign page. newInstance stores the result type and tip in the arguments. onViewCreated reads
 * them and shows one of three result layouts, and onStart shapes the window. The close button and
 * the two campaign buttons each call the DismissListener, if one is set, and then dismiss; the
 * campaign buttons also open the page through jumpToActivity. Back and every other key are
 * consumed and outside touches do not cancel, so these buttons are the only way to close the
 * dialog.
 */
package app.velmetix.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.bean.DetailsBean;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.main.util.VelmeTixActiveTimer;

import app.log.Logger2;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;

/**
 * 红包结果弹窗
 */
public class VelmeTixDialog extends DialogFragment implements View.OnClickListener {

    public DismissListener dismissListener;


    /**
     * These defaults hold only when the fragment has no arguments; then type "1" shows the money
     * layout with "1" as its text.
     */
    public volatile String resultType = "1"; // 结果类型
    public volatile String tipText = "1";   // 抽奖提示

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Arguments go in a Bundle so they survive fragment recreation. The keys must match those read
     * in onViewCreated. isVelmeTix is "1" for money, "2" for a colorful ticket and "3" for no
     * prize.
     */
    public static VelmeTixDialog newInstance(String isVelmeTix, String tipText) {
        Bundle bundle = new Bundle();
        bundle.putString("isVelmeTix", isVelmeTix);
        bundle.putString("tip_key", tipText);
        VelmeTixDialog dialog = new VelmeTixDialog();
        dialog.setArguments(bundle);
        return dialog;

    }

    /**
     * 跳转到315活动
     */
    public final void jumpToActivity() {
        // This stops quietly when no user is logged in or the host activity has no intent.
        UserInfoBean userInfoBean = CMUApplication.getInstance().getUserInfo();
        if (null == userInfoBean) return;
        Intent intent = getActivity().getIntent();
        if(intent == null){
            return;
        }
        String jumpFrom = intent.getStringExtra("jumpFrom");
        // When the intent's jumpFrom is "h5" or "红包雨H5", nothing is opened and only a log line is
        // written.
        if("h5".equals(jumpFrom) || "红包雨H5".equals(jumpFrom)){
            Logger2.logDebug("actionOne", "从h5跳过来,直接关闭当前页即可 ");
        } else {
            try {
                // The path segment appended below is the value returned by getUserId.
                String mobileNo = userInfoBean.getUserId();
                String activityUrl = VelmeTixActiveTimer.getInstance().getActiveUrl();
                if(TextUtils.isEmpty(activityUrl)){
                    Logger2.logInfo("315config 配置错误");
                    return;
                }
                // For example, an active URL "A" and user id "42" give "A/42". An empty active URL
                // logs and returns before this point.
                activityUrl = activityUrl + "/" + mobileNo;
                Logger2.logDebug("jumpToActive--->" +activityUrl);
                DetailsBean detailsBean = new DetailsBean("50","","DETIALS_OTHERS", "DETAILS_OTHERS");
                detailsBean.setUrl(activityUrl);
                Router2.getInstance().build("/web/details")
                        .withSerializable("detailsBean", detailsBean)
                        .navigate(getContext());
                // 埋点 打开详情页
                TalkingDataReporter.collect("打开详情页", "2570101", "首页-红包雨弹窗-点击红包弹窗-进入活动");
            } catch (Exception e) {
                // Any exception while building or routing is printed and logged, and no navigation
                // follows.
                e.printStackTrace();
                Logger2.logInfo(e.getMessage());
            }
        }
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_cancel){
            if(dismissListener != null){
                // The listener is told before dismiss() is called.
                dismissListener.onDismiss();
            }
            dismiss();
            // 埋点 红包弹窗 关闭按钮
            TalkingDataReporter.collect("无资源子节点动作", "2570102", "首页-红包雨弹窗-点击红包弹窗-关闭");
        } else if (v.getId() == R.id.tv_btn_to315active || v.getId() == R.id.tv_jumpto_active) {
            // Both campaign buttons take the same path: notify the listener, dismiss, then open
            // the page.
            if(dismissListener != null){
                dismissListener.onDismiss();
            }
            dismiss();
            // 跳链接到315 活动
            jumpToActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, and calling it in onCreate ensures that.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CommonDialog);

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_red_envelop_dialog, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are made here because the dialog and its window exist by the time
        // onStart runs.
        Window window = getDialog().getWindow();
        View decorView = window.getDecorView();
        //初始化
        decorView.measure(0, 0);
        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(R.style.dialog_top_to_bottom);
        //初始化窗口
        WindowManager.LayoutParams params = window.getAttributes();
        // There is no dimming behind the window, and MATCH_PARENT in both directions with zero
        // offsets makes it cover the screen from the top edge.
        window.setDimAmount(0);
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        getDialog().setCanceledOnTouchOutside(false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View cancel = view.findViewById(R.id.iv_cancel);
        // The fragment itself is the click listener for the close button and both campaign
        // buttons.
        cancel.setOnClickListener(this);
        // Without arguments the field defaults stay in effect, so the money layout appears.
        if (getArguments() != null) {
            resultType = getArguments().getString("isVelmeTix", "3"); // 默认为 3 未中奖
            tipText = getArguments().getString("tip_key", "很遗憾本场红包未中奖");
        }

        View toActive = view.findViewById(R.id.tv_btn_to315active);
        View jumpToActive = view.findViewById(R.id.tv_jumpto_active);
        toActive.setOnClickListener(this);
        jumpToActive.setOnClickListener(this);
        View moneyView = view.findViewById(R.id.layout_money_group_red_envelop);
        View noMoneyView = view.findViewById(R.id.layout_sorry_group_red_envelop);
        View colorfulTicketView = view.findViewById(R.id.layout_colorful_ticket);
        AppCompatImageView appCompatImageView = view.findViewById(R.id.iv_background_result_red_envelop);
        Logger2.logDebug("tips ==>" +tipText);
        // Each known type sets all three group visibilities and the campaign button. An unknown
        // type changes none of them, leaving the layout's own visibilities.
        if("1".equals(resultType)) {
            // 中奖金额
            appCompatImageView.setImageResource(R.mipmap.ic_red_envelop_bg);
            moneyView.setVisibility(View.VISIBLE);
            noMoneyView.setVisibility(View.GONE);
            colorfulTicketView.setVisibility(View.GONE);
            toActive.setVisibility(View.VISIBLE);
            TextView tip = view.findViewById(R.id.tv_money);
            tip.setText(tipText);
        }else if ("2".equals(resultType)){
            // 彩券
            appCompatImageView.setImageResource(R.mipmap.fragment_red_envlop);
            moneyView.setVisibility(View.GONE);
            noMoneyView.setVisibility(View.GONE);
            colorfulTicketView.setVisibility(View.VISIBLE);
            // The ticket result hides tv_btn_to315active, while tv_jumpto_active is never hidden
            // by this code.
            toActive.setVisibility(View.GONE);
            TextView tip = view.findViewById(R.id.tv_show_colorful_ticket);
            tip.setText(tipText);
        }else if ("3".equals(resultType)){ //未中奖
            // For this type tipText is only logged; no view receives it.
            appCompatImageView.setImageResource(R.mipmap.ic_red_envelop_bg);
            moneyView.setVisibility(View.GONE);
            noMoneyView.setVisibility(View.VISIBLE);
            colorfulTicketView.setVisibility(View.GONE);
            toActive.setVisibility(View.VISIBLE);
        }

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 拦截所有按键，包括返回键
                return true;
            }
        });
    }


    public interface DismissListener {
        /**
         * Called from onClick just before the dialog dismisses itself.
         */
        void onDismiss();
    }
}
