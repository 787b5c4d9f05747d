/*
 * Base activity for MVP screens. onCreate runs a fixed sequence: restore state, set the layout,
 * clear the window background and set the translucent status flag, build the toolbar from subclass
 * hooks, bind the presenter and attach this activity as its view, then call initTitleBar,
 * initView, initData and setListener in that order. The activity itself implements PaRecoredIView
 * with a loading dialog and centered toasts. onDestroy detaches the presenter, hides the dialog
 * and passes the activity to PaRecordedLeakUtils; the back key ends the record track and defers to
 * onBack.
 */
package com.garnonia.recorder.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.PaRecordedLeakUtils;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.Objects;

/**
 * @desc  MVP基类
 */
public abstract class PaRecoredMvpActivity<V extends PaRecoredIView, P extends PaRecoredIPresenter<V>> extends OcftBaseActivity implements PaRecoredIView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set per instance to the runtime subclass's simple name, not this base class's.
     */
    public final String TAG = this.getClass().getSimpleName();
    public P mPresenter;
    /**
     * Only one loading dialog is kept; showLoading replaces it and hideLoading dismisses it.
     */
    private OcftDrCommonDialog mDialog;
    private TextView mTitle;
    private Toolbar.OnMenuItemClickListener mOnMenuItemClickListener;

    /**
     * Reads toolbar settings through overridable getters. With home-as-up disabled the subtitle
     * and its color are applied; with it enabled only the navigation icon is, and -1 from a getter
     * means keep the default. A missing toolbar is logged and reported instead of failing.
     */
    private void initToolbar() {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5598, new Class[0], void.class);
        if (result.isSupported) {
            return;
        }

        mTitle = findViewById(R.id.titlebar_tv);
        if (mTitle != null) {
            // When env is not 0 the environment description is appended in parentheses, so a title
            // T becomes T(desc).
            if (CommonConstants.env != 0 ) {
                mTitle.setText(getToolBarTitle() + "(" + CommonConstants.getEnvDesc() +")");
            } else {
                mTitle.setText(getToolBarTitle());
            }
        }
        Toolbar toolbar = findViewById(R.id.recorder_toolbar);

        if (toolbar != null) {
            // The toolbar's own title is blanked because the text is shown in the titlebar_tv
            // view.
            toolbar.setTitle("");
            if (!getDisplayHomeAsUpEnabled()) {
                if (!TextUtils.isEmpty(getSubTitle())) {
                    toolbar.setSubtitle(getSubTitle());
                }
                if (getTextTextColor() != -1) {
                    toolbar.setSubtitleTextColor(getTextTextColor());
                }
            } else if (getNavigationIcon() != -1) {
                toolbar.setNavigationIcon(getNavigationIcon());
            }
            // Must come before getSupportActionBar, which returns this toolbar only once it is set
            // as the action bar.
            setSupportActionBar(toolbar);

            if (getMenuItemClick() != null) {
                toolbar.setOnMenuItemClickListener(getMenuItemClick());
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(getDisplayHomeAsUpEnabled());
        } else {
            OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "界面初始化异常", "Toolbar为null");
            DrLogger.d("COMMON","Toolbar为null，layoutId = " + getContentViewLayoutResId() + ", viewId = " + R.id.recorder_toolbar );
        }

    }

    /**
     * Returning 0 skips setContentView, so the toolbar and title views are not found.
     */
    public abstract int getContentViewLayoutResId();

    public abstract String getToolBarTitle();

    public abstract boolean getDisplayHomeAsUpEnabled();

    public abstract int getNavigationIcon();

    public abstract Toolbar.OnMenuItemClickListener getMenuItemClick();

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();

    public abstract P bindPresener();

    public abstract boolean onBack();

    /**
     * Default hooks: no subtitle, a no-op title bar setup, and -1 meaning no subtitle color.
     */
    public String getSubTitle() {
        return null;
    }

    public void initTitleBar() {
    }

    public int getTextTextColor() {
        return -1;
    }

    /**
     * True once the activity is destroyed or finishing.
     */
    public boolean checkActivityisFinish() {

        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5600, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return isDestroyed() || isFinishing();
    }

    /**
     * Returns true only for a non-null Activity that is neither destroyed nor finishing; any other
     * Context, including a non-Activity one, gives false.
     */
    public boolean existsCheckActivity(Context callerThisObject) {

        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callerThisObject}, this, changeQuickRedirect, false, 5606,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        Activity existsActivity = null;
        if (callerThisObject != null && callerThisObject instanceof Activity) {
            existsActivity = (Activity) callerThisObject;
        }
        if (null == existsActivity || existsActivity.isDestroyed() || existsActivity.isFinishing()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Unchecked cast that relies on the concrete subclass implementing V.
     */
    private V getView() {
        return (V) this;
    }

    /**
     * Throws NullPointerException with the given message when bindPresener returned null or
     * onCreate has not run yet.
     */
    public P getPresener() {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5601, new Class[0],
                PaRecoredIPresenter.class);
        if (result.isSupported) {
            return (P) result.result;
        }

        return Objects.requireNonNull(mPresenter, "presener Can't be empty");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5595,
                new Class[]{Bundle.class}, void.class);
        if (result.isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // Calls the restore hook early, before the layout is set; the framework also calls it
        // itself after onStart when saved state exists.
        if (null != savedInstanceState) {
            onRestoreInstanceState(savedInstanceState);
        }

        if (getContentViewLayoutResId() != 0) {
            setContentView(getContentViewLayoutResId());
        }

        // Drops the window background drawable, so the layout's own background is what shows.
        getWindow().setBackgroundDrawable(null);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // ORs the translucent status flag into the existing flags so those stay set.
            layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags);
        }
        // Toolbar first, then presenter, so initView and the later hooks can use both.
        initToolbar();
        mPresenter = bindPresener();
        if (mPresenter != null && getView() != null) {
            mPresenter.attachView(getView());
        }
        initTitleBar();
        initView();
        initData();
        setListener();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5602,
                new Class[]{Bundle.class}, void.class);
        if (result.isSupported) {
            return;
        }

        super.onRestoreInstanceState(savedInstanceState);
    }


    public void setToolBarTitle(String title) {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 5599,
                new Class[]{String.class}, void.class);
        if (result.isSupported) {
            return;
        }

        // mTitle is found in initToolbar, so call this only after onCreate has set the layout.
        mTitle.setText(title);
    }


    @Override
    public void onResume() {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5596, new Class[0], void.class);
        if (result.isSupported) {
            return;
        }

        super.onResume();
        // SkyEyeUtil is told of each resume, paired with the pause call below.
        SkyEyeUtil.onResume(this);
    }

    @Override
    public void onPause() {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5597, new Class[0], void.class);
        if (result.isSupported) {
            return;
        }

        super.onPause();
        SkyEyeUtil.onPause(this);
    }

    @Override
    public void onDestroy() {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5604, new Class[0], void.class);
        if (result.isSupported) {
            return;
        }

        // The presenter is detached after the framework teardown, so its proxy view drops calls
        // from any request still in flight.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.dettachView();
        }
        hideLoading();
        // Passed to PaRecordedLeakUtils.watch last, after the presenter and dialog are released.
        PaRecordedLeakUtils.getInstance().watch(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5603,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Back consumes the event with onBack's result after ending the record track; other keys
        // fall through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RecordTrack.endRecord("点击物理返回按键");
            return onBack();
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /*************************MVPView接口 开始*********************************/
    /*************************MVPView接口 开始*********************************/
    /*************************MVPView接口 开始*********************************/

    @Override
    public void showLoading(String msg) {

        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5605,
                new Class[]{String.class}, void.class);
        if (result.isSupported) {
            return;
        }

        // On API 17 and up a destroyed or finishing activity skips the dialog; below that the
        // check is not made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !existsCheckActivity(this)) {
            return;
        }
        // Each call shows a dialog built with its own message, in place of one still showing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = OcftDrDialogUtil.getLoadingDialog(this, msg);
        mDialog.show();
    }

    @Override
    public void hideLoading() {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5607, new Class[0], void.class);
        if (result.isSupported) {
            return;
        }

        // Does nothing when no dialog was shown or it is already dismissed; onDestroy relies on
        // this.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void showError(String msg) {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5608,
                new Class[]{String.class}, void.class);
        if (result.isSupported) {
            return;
        }

        // Errors show as a centered toast, where the fragment base uses a bottom one.
        PAFFToast.showCenter(msg);
    }
    /*************************MVPView接口 结束*********************************/
    /*************************MVPView接口 结束*********************************/
    /*************************MVPView接口 结束*********************************/
}
