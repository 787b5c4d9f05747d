package com.zalberex.fibp.own.activity;

import com.zalberex.fibp.R;
import android.widget.Button;
import android.content.Context;
import android.view.View;

import app.ui.MessageDialog;

/**
 *
 * CMU-COMPONT 提现详情弹窗
 * <ul>
 *     <li>初始化</li>
 *     <li>弹窗的样式</li>
 * </ul>
 */

public class ContentPopup extends MessageDialog {

    /**
     * Kept so that the button listeners and SubmitResponseCallback can reach the activity through
     * this popup.
     */
    public final ShowCashDetailsActivity activity;

    public ContentPopup(ShowCashDetailsActivity activity, Context mContext, int type,
            boolean isNative) {
        super(mContext, type, isNative);
        this.activity = activity;
    }
    /**
     * @现象描述: NA
     * @用户操作: NA
     * CMU-UT 创建弹窗样式
     */

    /**
     * The agreement text with "同意" and "取消"; agreeing animates the activity's agreement line.
     */
    @Override public View createContentView() {
        View content = View.inflate(getContext(), R.layout.popup_withdraw_agreement, null);
        Button agree = content.findViewById(R.id.btn_agreement_agree);
        Button cancel = content.findViewById(R.id.btn_agreement_cancel);
        ButtonAnimationListener listener = new ButtonAnimationListener(this, agree, cancel, activity.agreementView);
        agree.setOnClickListener(new AgreeClickListener(listener));
        cancel.setOnClickListener(new CancelClickListener(listener));
        return content;
    }
}
