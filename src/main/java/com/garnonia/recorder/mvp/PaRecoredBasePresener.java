/*
 * Base presenter that holds its Context and view through soft references and exposes a dynamic
 * proxy of the view. attachView builds a proxy over the view's interfaces whose handler forwards
 * each call to the real view only while it is still attached and reachable, and otherwise returns
 * null. Callbacks can therefore go through getProxyView() after the screen is gone without
 * touching it. dettachView clears both references, after which isAttachView reports false and
 * getContext returns null. sendNetworkRequest only hands the runnable to the shared
 * PaRecoredHttpManager.
 */
package com.garnonia.recorder.mvp;

import android.content.Context;

import com.garnonia.recorder.http.PaRecoredHttpManager;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * @desc  MVP基类
 */
public class PaRecoredBasePresener<M, V extends PaRecoredIView> implements PaRecoredIPresenter< V> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and non-final; dettachView sets it to null, so read it through getContext.
     */
    public SoftReference<Context> mContext;
    private SoftReference<V> mView;
    /**
     * Holds only the proxy; its handler reads mView on each call, so the proxy stays usable after
     * detach but forwards nothing.
     */
    private V mProxyView;


    public PaRecoredBasePresener(Context context) {
        mContext = new SoftReference<>(context);
    }

    @Override
    public void attachView(V view) {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5589,
                new Class[]{PaRecoredIView.class}, void.class);
        if (result.isSupported) {
            return;
        }

        mView = new SoftReference<>(view);
        // The interfaces declared on the view's own class are proxied, together with the view
        // interfaces its superclasses declare, so V must be among them for this cast to hold.
        mProxyView = (V) Proxy.newProxyInstance(view.getClass().getClassLoader(), collectViewInterfaces(view.getClass()), new InvocationHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

                // 启动Patch方法修复补丁
                PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 5594,
                        new Class[]{Object.class, Method.class, Object[].class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }

                if (isAttachView()) {
                    SoftReference<V> ref = mView;
                    V target = ref == null ? null : ref.get();
                    if (target != null) {
                        // Reflective call: an exception thrown by the view method arrives wrapped
                        // in InvocationTargetException.
                        return method.invoke(target, args);
                    }
                }
                // Reached when the view was detached or reclaimed: the call is dropped and null is
                // returned.
                return null;
            }
        });
    }

    @Override
    public void dettachView() {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5590, new Class[0], void.class);
        if (result.isSupported) {
            return;
        }

        // Clearing before nulling makes isAttachView false at once and stops the proxy forwarding.
        if (mView != null) {
            mView.clear();
        }
        if (mContext != null) {
            mContext.clear();
        }
        mView = null;
        mContext = null;
    }

    @Override
    public boolean isAttachView() {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5591, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (mView != null && mView.get() != null) {
            return true;
        }
        return false;
    }


    @Override
    public Context getContext() {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5592, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }

        if (mContext != null && mContext.get() != null ) {
            return mContext.get();
        }
        return null;
    }

    @Override
    public V getProxyView() {
        return mProxyView;
    }

    /**
     * Gathers every interface declared by cls itself, plus only those interfaces of its
     * superclasses that extend PaRecoredIView; the LinkedHashSet drops duplicates and keeps order.
     * Example: a screen class implementing DrHistoryRecordContract.View whose superclass
     * implements PaRecoredIView yields [DrHistoryRecordContract.View, PaRecoredIView].
     */
    private static Class<?>[] collectViewInterfaces(Class<?> cls) {
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        Collections.addAll(interfaces, cls.getInterfaces());
        for (Class<?> c = cls.getSuperclass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                if (PaRecoredIView.class.isAssignableFrom(i)) {
                    interfaces.add(i);
                }
            }
        }
        return interfaces.toArray(new Class<?>[0]);
    }

    @Override
    public void sendNetworkRequest( Runnable runnable) {
        // 启动Patch方法修复补丁
        PatchProxyResult result = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 5593,
                new Class[]{Runnable.class}, void.class);
        if (result.isSupported) {
            return;
        }

        // Unlike the model's execute, no connectivity check is made here.
        PaRecoredHttpManager.getInstance().execute(runnable);
    }

}
