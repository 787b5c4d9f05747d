/*
 * Builds a custom signature dialog for the single-input signing base class. The constructor takes
 * the handwriting view once, and showSignatureDialog builds a fresh layout around it showing the
 * signer's name, a highlighted prompt and four buttons. getMySingleView returns that layout, which
 * is null until showSignatureDialog has run, so the dialog must be built first. Each button
 * detaches the handwriting view from its container before handing control to the base class.
 */
package com.zalberex.fibp.msds;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.bjca.anysign.core.BJCAAnySignAbsSingleInputApi;

import com.zalberex.fibp.R;

public class XSSCustomView extends BJCAAnySignAbsSingleInputApi {
    public Context context;
    public String userName;
    public View doodleView;
    public View dialogView;

    public XSSCustomView(final Activity activity, Object obj, String userName) throws Throwable {
        super(activity, obj);
        // context is the same activity passed to the base class, and it is used for inflating the
        // layout, reading resources and showing toasts.
        context = activity;
        this.userName = userName;

        // 生成手写板view，获取后做自定义操作
        doodleView = getDoodleView();
    }

    @Override
    public View getMySingleView() {
        // Returns null until showSignatureDialog has run; each later call to showSignatureDialog
        // replaces the layout with a newly inflated one.
        return dialogView;
    }

    @Override
    public void showSignatureDialog() {

        // 自定义手写接口二次封装

        LayoutInflater inflate = LayoutInflater.from(context);
        // A new layout is inflated on every call while the same doodleView is reused, so
        // doodleView must have no parent when it is added below. The button handlers detach it for
        // that reason.
        dialogView = inflate.inflate(R.layout.custom_sign_layout, null);
        final LinearLayout customSignView = (LinearLayout) dialogView.findViewById(R.id.customsignview);
        customSignView.addView(doodleView);
        //显示姓名
        TextView esign_name = (TextView) dialogView.findViewById(R.id.esign_name);
        esign_name.setText(userName);
        //请签字区域
        TextView esign_title = (TextView) dialogView.findViewById(R.id.esign_title);
        String outStr = "请" + userName + "完整地写出您的名字";
        SpannableString sp = new SpannableString(outStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_e62e34));
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, R.style.text_plus_px_36);
        // The prompt starts with a single prefix character, so the range 1 to userName.length() +
        // 1 covers exactly the name. For example, a two-character name gets the colour and text
        // style on characters 1 and 2. userName must be non-null.
        sp.setSpan(colorSpan, 1, userName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(textAppearanceSpan, 1, userName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        esign_title.setText(sp);
        // 按钮点击
        dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pressing OK without any strokes only shows a toast and leaves the dialog open.
                if (!isDrawn()) {
                    Toast.makeText(context, "请签字", Toast.LENGTH_LONG).show();
                } else {
                    // Detaching doodleView lets the next showSignatureDialog add it to a new
                    // layout, since Android rejects adding a view that still has a parent.
                    customSignView.removeAllViewsInLayout();
                    confirm();
                }
            }
        });
        dialogView.findViewById(R.id.btn_clean).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the cancel and back buttons, the clean button calls dismiss and not
                // cancel.
                customSignView.removeAllViewsInLayout();
                dismiss();
            }
        });
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customSignView.removeAllViewsInLayout();
                cancel();
            }
        });
        // The back icon behaves exactly like the cancel button.
        dialogView.findViewById(R.id.base_back_icon).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customSignView.removeAllViewsInLayout();
                cancel();
            }
        });
    }
}
