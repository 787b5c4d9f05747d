/*
 * Shows an upgrade prompt with a message and two buttons. It is started through newInstance, which
 * packs the message and a result flag into the intent. onCreate looks up the views first and then
 * applies the extras: a result flag of "Y" hides the right button and restyles the left one, and a
 * non-empty message replaces the title text. The left button calls
 * ActivityFinishUtil.finishAllActivity, and any other click finishes only this screen.
 */
package com.garnonia.recorder.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.utils.ActivityFinishUtil;
import com.garnonia.sdkbuilder.R;

public class OcftUgUpgradeActivity extends OcftBaseActivity implements View.OnClickListener {
    private TextView mLeftText;
    private TextView mRightText;
    private TextView mTitle;
    private static final String RESULT_MSG = "resultMsg";
    private static final String TIP_CONTENT = "tipContent";
    public static ChangeQuickRedirect changeQuickRedirect;

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3948, new Class[0], Void.TYPE).isSupported) return;
        Intent intent = getIntent();
        // Only the exact string Y hides the right button; null or any other value leaves both
        // buttons shown, and "Y".equals cannot throw when the extra is missing.
        if ("Y".equals(intent.getStringExtra(RESULT_MSG))) {
            mRightText.setVisibility(View.GONE);
            mLeftText.setBackgroundResource(R.drawable.ocft_record_btn_bg);
        }
        // An empty or missing message keeps the title text that comes from the layout.
        if (!TextUtils.isEmpty(intent.getStringExtra(TIP_CONTENT))) {
            mTitle.setText(intent.getStringExtra(TIP_CONTENT));
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3949, new Class[0], Void.TYPE).isSupported) return;
        mLeftText = (TextView) findViewById(R.id.item_left);
        mLeftText.setOnClickListener(this);
        mRightText = (TextView) findViewById(R.id.item_right);
        mRightText.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.ug_upgrade_title);
    }

    public static void newInstance(Context context, String tipContent, String resultMsg) {
        if (PatchProxy.proxy(new Object[]{context, tipContent, resultMsg}, null, changeQuickRedirect, true, 3946, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) return;
        String upgradeTipContent = context.getResources().getString(R.string.upgrade_tip_content_ug);
        // A null or empty tipContent is replaced with the upgrade_tip_content_ug string, so this
        // entry point always sends a message; resultMsg is passed as given, even when it is null.
        if (TextUtils.isEmpty(tipContent)) {
            tipContent = upgradeTipContent;
        }
        Intent intent = new Intent(context, OcftUgUpgradeActivity.class);
        intent.putExtra(RESULT_MSG, resultMsg);
        intent.putExtra(TIP_CONTENT, tipContent);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3950, new Class[]{View.class}, Void.TYPE).isSupported) return;
        // The left button closes every activity tracked by ActivityFinishUtil. The right button,
        // the only other view given this listener, closes just this screen.
        if (v.getId() == R.id.item_left) {
            ActivityFinishUtil.finishAllActivity();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3947, new Class[]{Bundle.class}, Void.TYPE).isSupported) return;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ug_updata_tablet);
        // initView must run first, because initData calls methods on the TextViews that initView
        // looks up.
        initView();
        initData();
    }


}
