/*
 * Base for the recorder's MVP activities. It supplies a back-arrow navigation icon, no menu click
 * listener, an empty title-bar setup, and a back action that finishes the activity. On creation it
 * checks that the certification manager's AI settings hold a face-detect config. Without one it
 * adds a pre-warning code, uploads pre-warnings and finishes. onBack and the lifecycle overrides
 * first offer the call to PatchProxy.proxy and run their own body only when the result does not
 * report isSupported.
 */
package com.garnonia.recorder.base;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.telravo.common.util.PaPreWarnHttpUtil;
import com.garnonia.recorder.mvp.PaRecoredIPresenter;
import com.garnonia.recorder.mvp.PaRecoredIView;
import com.garnonia.recorder.mvp.PaRecoredMvpActivity;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.manager.CertificationManager;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

public abstract class PaRecoredBaseActivity<V extends PaRecoredIView, P extends PaRecoredIPresenter<V>> extends PaRecoredMvpActivity<V, P>  {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView mTitleBarBack;
    public TextView mTitleBarTitle;
    public TextView mTitleBarRight;

    public RelativeLayout mTitleBar;
    /**
     * Empty by default; the title-bar fields above stay null unless a subclass overrides this or
     * assigns them.
     */
    @Override
    public void initTitleBar() {}

    @Override
    public int getNavigationIcon() {
        return R.drawable.parecored_btn_arrow_back;
    }

    @Override
    public Toolbar.OnMenuItemClickListener getMenuItemClick() {
        return null;
    }

    @Override
    public boolean onBack() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4568, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        finish();
        // Returning true reports the back action as handled after finishing.
        return true;
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        PatchProxyResult perform = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4565, new Class[]{Bundle.class}, Void.TYPE);
        if (!perform.isSupported) {
            super.onCreate(savedInstanceState);
            // getAiSettings must return non-null here or this line throws; only a missing
            // face-detect config leads to the finish below.
            if (CertificationManager.getInstance().getAiSettings().getAiFaceDetectConfig() == null) {
                PaPreWarnHttpUtil.getInstance().addPreWarn("E00302");
                PaPreWarnHttpUtil.getInstance().uploadPreWarn();
                // finish() does not end onCreate, so a subclass that called super continues past
                // this point even though the activity is finishing.
                finish();
            }
        }
    }

    @CallSuper
    @Override
    public void onDestroy() {
        PatchProxyResult perform = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4569, new Class[0], Void.TYPE);
        if (!perform.isSupported) {
            // When a patch handles the call, super.onDestroy is skipped as well, just like onPause
            // and onResume below.
            super.onDestroy();
        }
    }

    @CallSuper
    @Override
    public void onPause() {
        PatchProxyResult perform = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4567, new Class[0], Void.TYPE);
        if (!perform.isSupported) {
            super.onPause();
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        PatchProxyResult perform = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4566, new Class[0], Void.TYPE);
        if (!perform.isSupported) {
            super.onResume();
        }
    }
}
