/*
 * Activity base that binds a shared title bar. initTitleBar looks up the bar, its title text, its
 * right-hand text and its back image by id, and makes the back image close the activity. These
 * views must be in the activity's layout when initTitleBar runs, and the fields are public so
 * subclasses can set their text and visibility.
 */
package com.garnonia.recorder.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import com.garnonia.recorder.mvp.PaRecoredMvpActivity;
import com.garnonia.sdkbuilder.R;

/**
 * description: 通用的标题栏
 * 标题
 * 右侧文本
 * 返回按钮
 */
public abstract class
PaRecoredTitleBarBaseActivity extends PaRecoredMvpActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
     //公共的标题栏控件
    public RelativeLayout mTitleBar;
    public TextView mTitleBarTitle;
    public TextView mTitleBarRight;
    public ImageView mTitleBarBack;
    @Override
    public void initTitleBar() {
        // If this check reports isSupported, none of the title bar fields are assigned and the
        // back image gets no listener.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4598, new Class[0], void.class).isSupported) {
            return;
        }
        mTitleBar = (RelativeLayout) findViewById(R.id.title_bar);
        mTitleBarTitle = (TextView) findViewById(R.id.title_bar_tv_title);
        mTitleBarRight = (TextView) findViewById(R.id.title_bar_tv_right);
        mTitleBarBack = (ImageView) findViewById(R.id.title_bar_iv_back);
        mTitleBarBack.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4599, new Class[]{View.class},
                        void.class).isSupported) {
                    return;
                }
                finish();
            }
        });
    }
}
