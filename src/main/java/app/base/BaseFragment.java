/*
 * Base fragment that wires a presenter, a reusable root view and helpers into the fragment
 * lifecycle. onCreate builds the presenter through createPresenter. onCreateView builds the root
 * view once and hands the same view back on later calls. The first visible moment reported by the
 * lazy-load parent calls initListeners. onDestroy detaches the presenter and drops the root view,
 * so a recreated instance starts over. Subclasses supply the layout id, listeners and presenter,
 * and may override the init hooks.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.cache.ToastDialog;
import app.cache.ViewCache;
import app.res.anim2.AnimResources;
import app.ui.LazyLoadFragment;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<T extends Presenter> extends LazyLoadFragment {
    public Context attachedContext;
    public Activity hostActivity;
    public View rootView3;
    public ToastDialog dialog;

    public T presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the fragment is attached to an Activity; any other Context throws
        // ClassCastException here.
        hostActivity = (Activity) context;
        this.attachedContext = context;
    }

    @Override
    public void onFirstVisible() {
        initListeners();
    }

    public void registerEventBus(Object subscriber) {
        // EventBus throws when a subscriber registers twice, so this check makes repeated calls
        // harmless.
        if (!isEventRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }


    /**
     * 设置 presenter
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call it takes a prepared view for this layout from ViewCache and inflates
        // only when none is cached. It then binds views and runs initView, initData and
        // onViewsReady in that order, so the hooks see bound fields.
        if (rootView3 == null) {
            rootView3 = ViewCache.takeView(getLayoutId());
            if (rootView3 == null) {
                rootView3 = inflater.inflate(this.getLayoutId(), container, false);
            }
            ButterKnife.bind(this, rootView3);
            initView(rootView3);
            initData();
            onViewsReady();
        } else {
            // A reused root view may still sit in its old container, and Android refuses to add a
            // child that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView3.getParent();
            if (parent != null) {
                parent.removeView(rootView3);
            }
        }
        return rootView3;

    }

    public boolean showMessage(String message, int duration) {
        return showMessageDialog(message, duration, false);
    }

    public boolean showMessageDialog(String message, int duration, boolean cancelToast) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        // The dialog is built once, so cancelToast only takes effect on that first call and is
        // ignored afterwards.
        if (dialog == null) {
            dialog = new ToastDialog(getActivity(), cancelToast);
        }
        return dialog.showMessage(message, duration);
    }

    public void onViewsReady() {
    }

    public void initView(View rootView) {

    }

    public void initData() {

    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        getActivity().overridePendingTransition(AnimResources.anim_activity_slide_in_right, AnimResources.anim_activity_slide_out_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(AnimResources.anim_activity_slide_in_right, AnimResources.anim_activity_slide_out_left);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        rootView3 = null;
    }

    public abstract int getLayoutId();

    public abstract void initListeners();

    public abstract T createPresenter();

    public boolean isEventRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }


    public void unregisterEventBus(Object subscriber) {
        if (isEventRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

}
