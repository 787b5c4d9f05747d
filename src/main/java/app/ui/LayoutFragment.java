/*
 * Base fragment that builds its layout once and reuses it, adds slide animations to activity
 * starts and opens router URLs through a cached ToastDialog. onCreateView takes a view from
 * ViewCache or inflates getLayoutId, then runs initView and onViewReady only on the first build.
 * Data loading is postponed to onFirstVisible, which LazyLoadFragment calls the first time the
 * fragment is shown to the user.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.cache.ToastDialog;
import app.cache.ViewCache;
import app.res.anim2.AnimResources;

/**
 * base layout class
 */
public abstract class LayoutFragment extends LazyLoadFragment {
    public View rootView2;
    public ToastDialog router;
    /**
     * The urlEncode flag the cached router was built with, compared on each call to decide whether
     * to rebuild it.
     */
    private boolean routerUrlEncode;

    public boolean navigateTo(String routerUrl, int requestCode) {
        return navigateToWithFlag(routerUrl, requestCode, false);
    }

    public boolean navigateToWithFlag(String routerUrl, int requestCode, boolean urlEncode) {

        if (getActivity() != null && !getActivity().isFinishing()) {
            // A new ToastDialog is made when none exists or the encoding flag differs; otherwise
            // the cached one is reused.
            if (router == null || routerUrlEncode != urlEncode) {
                router = new ToastDialog(getActivity(), urlEncode);
                routerUrlEncode = urlEncode;
            }
            return router.showMessage(routerUrl, requestCode);
        } else {
            // No navigation is attempted once the host activity is gone or finishing.
            return false;
        }
    }

    public void startActivityNoAnim(Intent intent) {
        super.startActivity(intent);
        // 不设置跳转动画
        this.getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = this.getContext();
        // The view is kept across onCreateView calls, so initView and onViewReady run once per
        // fragment instance and not after each view recreation.
        if (rootView2 == null) {
            rootView2 = ViewCache.takeView(getLayoutId());
            if (rootView2 == null) {
                rootView2 = View.inflate(context, getLayoutId(), null);
            }
            initView(rootView2);
            onViewReady();
        }
        return rootView2;
    }

    @Override
    public void onFirstVisible() {
        // initData runs on the first visible moment, not when the view is created.
        initData();
    }

    public void onViewReady() {

    }

    public void onPostCreate() {

    }

    public abstract int getLayoutId();

    public abstract void initView(View rootView);

    public abstract void initData();

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The slide-in and slide-out pair replaces the default transition for every activity
        // started from this fragment.
        getActivity().overridePendingTransition(AnimResources.anim_activity_slide_in_right,
                AnimResources.anim_activity_slide_out_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(AnimResources.anim_activity_slide_in_right,
                AnimResources.anim_activity_slide_out_left);
    }
}
