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

import f.o.a.a_2;
import f.o.a.e_2;
import f.o.a.f_2;

/**
 * Base for recorder screens: a back-arrow icon, no menu listener, and a startup check for the
 * face-detect config.
 */
public abstract class PaRecoredBaseActivity<V extends PaRecoredIView, P extends PaRecoredIPresenter<V>> extends PaRecoredMvpActivity<V, P>  {
    public static a_2 changeQuickRedirect;

    public ImageView mTitleBarBack;
    public TextView mTitleBarTitle;
    public TextView mTitleBarRight;

    public RelativeLayout mTitleBar;
    /**
     * Left empty so subclasses can build their own title bar.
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
        f_2 patchResult = e_2.f(new Object[0], this, changeQuickRedirect, false, 4568, new Class[0], Boolean.TYPE);
        if (patchResult.a) {
            return (Boolean) patchResult.b;
        }
        // Back always closes the screen and returns true.
        finish();
        return true;
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        f_2 perform = e_2.f(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4565, new Class[]{Bundle.class}, Void.TYPE);
        if (!perform.a) {
            super.onCreate(savedInstanceState);
            // Without the AI face-detect config, the screen reports pre-warn E00302, uploads it
            // and finishes. Subclass onCreate code still runs after super returns, so it must not
            // assume the config exists.
            if (CertificationManager.getInstance().getAiSettings().getAiFaceDetectConfig() == null) {
                PaPreWarnHttpUtil.getInstance().addPreWarn("E00302");
                PaPreWarnHttpUtil.getInstance().uploadPreWarn();
                finish();
            }
        }
    }

    @CallSuper
    @Override
    public void onDestroy() {
        f_2 perform = e_2.f(new Object[0], this, changeQuickRedirect, false, 4569, new Class[0], Void.TYPE);
        if (!perform.a) {
            super.onDestroy();
        }
    }

    @CallSuper
    @Override
    public void onPause() {
        f_2 perform = e_2.f(new Object[0], this, changeQuickRedirect, false, 4567, new Class[0], Void.TYPE);
        if (!perform.a) {
            super.onPause();
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        f_2 perform = e_2.f(new Object[0], this, changeQuickRedirect, false, 4566, new Class[0], Void.TYPE);
        if (!perform.a) {
            super.onResume();
        }
    }
}
