/*
 * Base fragment for MVP screens with optional lazy loading. onCreateView inflates the layout once,
 * binds the presenter and calls initView, then either calls initData directly or takes the lazy
 * path, where initData waits until the fragment is both visible and has its view. Three flags
 * track this: mVisibleToUser from setUserVisibleHint, mViewInitialized set in onCreateView and
 * cleared in onDestroyView, and mDataInitialized once data has loaded or state was restored. The
 * hidden state is saved and re-applied on recreation; onDestroy detaches the presenter, removes
 * the view and dismisses any dialog.
 */
package com.garnonia.recorder.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.telravo.common.util.PAFFToast;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.recorder.PaRecordedLeakUtils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

/**
 * @desc  MVP基类
 */
public abstract class PaRecoredMvpFragment<V extends PaRecoredIView, P extends PaRecoredIPresenter<V>> extends Fragment implements PaRecoredIView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fragment当前状态是否可见
     */
    private boolean mVisibleToUser;

    /**
     * Fragment View 是否初始化完成
     */
    private boolean mViewInitialized;

    /**
     * Fragment 数据是否经初始化加载过
     */
    private boolean mDataInitialized;
    public final String TAG = this.getClass().getSimpleName();
    /**
     * Set in onAttach and used as the dialog host; showLoading and hideLoading do nothing while it
     * is null, finishing or destroyed.
     */
    public Activity mActivity;
    public P mPresenter;
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    /**
     * Kept across view recreation, so a second onCreateView reuses it without re-inflating or
     * rebinding the presenter.
     */
    private View mContentView;
    private Dialog mDialog;
    /**
     * Last parent seen in onCreateView; onDestroy removes the view from it again.
     */
    private ViewGroup parent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false,
                5609, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // On recreation the hidden state is re-applied and mDataInitialized is set, so the lazy
        // path calls initData right away instead of waiting for visibility.
        if (savedInstanceState != null) {
            reducingState(savedInstanceState);
            onRestoreInstanceState(savedInstanceState);
        }
        initCreateView(inflater, container, savedInstanceState);

        if (!isLazyLoadEnabled()) {
            initData();
        } else {
            initLazyData();
        }

        // A reused content view may still be attached to its old parent; detaching it lets the
        // framework add it to the new container.
        parent = (ViewGroup) mContentView.getParent();
        if (null != parent) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    private void initCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false,
                5610, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, void.class);
        if (result.isSupported) {
            return;
        }

        if (mContentView == null) {
            // attachToRoot is false because the framework adds the returned view to the container
            // itself.
            mContentView = inflater.inflate(getContentViewResID(), container, false);
            mPresenter = bindPresenter();
            if (mPresenter != null) {
                mPresenter.attachView(getMvpView());
            }
            initView(mContentView, savedInstanceState);
        }
    }

    /**
     * Example: a first creation with mDataInitialized false goes to checkLazyData, which loads
     * only if already visible; a recreated view with mDataInitialized true reloads at once.
     */
    private void initLazyData() {

        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5612, new Class[0], void.class);
        if (result.isSupported) {
            return;
        }

        mViewInitialized = true;
        if (mDataInitialized) {
            initData();
        } else {
            checkLazyData();
        }
    }

    private void reducingState(Bundle savedInstanceState) {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5616,
                new Class[]{Bundle.class}, void.class);
        if (result.isSupported) {
            return;
        }

        //恢复Fragment的隐藏与显示状态
        if (savedInstanceState != null) {
            boolean isHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            // commitAllowingStateLoss lets this run during view creation without throwing if state
            // was already saved.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commitAllowingStateLoss();
        }

    }


    /**
     * 界面初始化
     *
     * @param rootView           视图使用findViewById等初始化
     * @param savedInstanceState 如果从最近的Activity中重启之前正常保存的Activity，则保存最近服务数据。否则，它是空的
     */
    public abstract void initView(View rootView, Bundle savedInstanceState);

    /**
     * 设置布局
     *
     * @return 返回布局文件
     */
    public abstract int getContentViewResID();

    /**
     * 数据初始化
     */
    public abstract void initData();

    /**
     * 设置代理类
     */
    public abstract P bindPresenter();

    /**
     * 是否启用懒加载，返回 false 时在 onCreateView 中直接初始化数据
     *
     * @return 是否启用懒加载
     */
    public boolean isLazyLoadEnabled() {
        // Eager mode calls initData on every onCreateView, including when the cached view is
        // reused.
        return true;
    }

    /**
     * Unchecked cast relying on the subclass implementing V; passed to attachView once per
     * inflated view.
     */
    public V getMvpView() {
        return (V) this;
    }

    @Override
    public void onAttach(Activity activity) {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5614,
                new Class[]{Activity.class}, void.class);
        if (result.isSupported) {
            return;
        }

        super.onAttach(activity);
        this.mActivity = activity;
    }

    /**
     * 检查是否需要懒加载数据
     */
    public void checkLazyData() {

        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5613, new Class[0], void.class);
        if (result.isSupported) {
            return;
        }

        // Loads only the first time the fragment is both visible and has its view; setting the
        // flag after initData means a later hint change does not load again.
        if (mVisibleToUser && mViewInitialized && !mDataInitialized) {
            initData();
            mDataInitialized = true;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 5615, new Class[]{boolean.class}, void.class);
        if (result.isSupported) {
            return;
        }

        super.setUserVisibleHint(isVisibleToUser);
        // This hint is the only source of mVisibleToUser; if the host never calls it, lazy data
        // never loads.
        mVisibleToUser = isVisibleToUser;
        checkLazyData();
    }

    @Override
    public void onDestroyView() {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5620, new Class[0], void.class);
        if (result.isSupported) {
            return;
        }

        super.onDestroyView();
        // Only the view flag is reset; mDataInitialized stays true, so the next onCreateView calls
        // initData at once.
        mViewInitialized = false;
    }

    @Override
    public void showLoading(String msg) {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5617,
                new Class[]{String.class}, void.class);
        if (result.isSupported) {
            return;
        }

        // No dialog without a live host activity; the skip is logged.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            PaLogger.d("Activity已销毁, 不再弹出对话框");
            return;
        }

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = OcftDrDialogUtil.getLoadingDialog(mActivity, msg);
        mDialog.show();
    }

    @Override
    public void showError(String msg) {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5619,
                new Class[]{String.class}, void.class);
        if (result.isSupported) {
            return;
        }

        // Errors show as a bottom toast.
        PAFFToast.showBottom(msg);
    }

    @Override
    public void hideLoading() {

        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5618, new Class[0], void.class);
        if (result.isSupported) {
            return;
        }

        if (null == mActivity || mActivity.isFinishing() || mActivity.isDestroyed()) {
            DrLogger.d("COMMON", "Activity已销毁, 不再隐藏对话框");
            return;
        }

        // Dismisses without checking isShowing, unlike the activity version.
        if (null != mDialog) {
            mDialog.dismiss();
        }
    }

    /**
     * An override that skips super leaves mDataInitialized false, so a recreated fragment waits
     * for visibility again.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mDataInitialized = true;
    }

    @Override
    public void onDestroy() {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5621, new Class[0], void.class);
        if (result.isSupported) {
            return;
        }

        // Detach, view removal and dialog dismissal run before super.onDestroy; the leak watch
        // runs last.
        if (mPresenter != null) {
            mPresenter.dettachView();
        }

        if (null != parent) {
            parent.removeView(mContentView);
        }
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
        PaRecordedLeakUtils.getInstance().watch(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 5611,
                new Class[]{Bundle.class}, void.class);
        if (result.isSupported) {
            return;
        }

        // Only the hidden flag is written; reducingState reads it back, defaulting to false
        // (shown) when absent.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }
}
