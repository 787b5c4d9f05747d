/*
 * Fluent wrapper around one ARouter Postcard: each with/set method writes into the postcard and
 * returns the builder so calls can chain, and a navigate overload finally hands the postcard to
 * ARouter. Every navigate overload wraps the caller's callback in a LoginRedirectCallback
 * subclass, so an interrupted navigation opens the login route before the caller's own onInterrupt
 * runs. Overloads without a callback pass a new LoginRedirectCallback as that callback, and
 * overloads without a context pass null, leaving ARouter to use its own context.
 */
package app.router.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

import app.res.anim.AnimResourceIds;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;

public class RouteBuilder {
    /**
     * Built once in the constructor and public, so callers may also change it directly; every
     * builder method writes into this same instance.
     */
    public final Postcard postcard;
    public RouteBuilder(String path) {
        postcard = ARouter.getInstance().build(path);
    }

    public Object navigate() {
        return navigate(null);
    }

    public Object navigate(Context context) {
        return navigate(context, new LoginRedirectCallback());
    }

    /**
     * The returned object is whatever ARouter's navigation yields, such as a provider or fragment
     * instance for those route types. A request code of -1 means a plain start, not
     * startActivityForResult. Each wrapper event runs the parent behaviour first, which is the
     * login redirect on interrupt and nothing otherwise, then forwards to next when next is not
     * null.
     */
    public Object navigate(Context context, final NavigationCallback next) {
        LoginRedirectCallback wrapper = new LoginRedirectCallback() {
            @Override
            public void onLost(Postcard pcb) {
                super.onLost(pcb);
                if (next != null) {
                    next.onLost(pcb);
                }
            }

            @Override
            public void onFound(Postcard pcb) {
                super.onFound(pcb);
                if (next != null) {
                    next.onFound(pcb);
                }
            }

            @Override
            public void onArrival(Postcard pcb) {
                super.onArrival(pcb);
                if (next != null) {
                    next.onArrival(pcb);
                }
            }

            @Override
            public void onInterrupt(Postcard pcb) {
                super.onInterrupt(pcb);
                if (next != null) {
                    next.onInterrupt(pcb);
                }
            }
        };
        return ARouter.getInstance().navigation(context, postcard, -1, wrapper);
    }

    public void navigate(Activity mContext, int requestCode) {
        navigate(mContext, requestCode, new LoginRedirectCallback());
    }

    /**
     * Wraps the callback the same way, but mCallback is called with no null check, so callers must
     * pass a non-null callback. The request code goes to ARouter so the result comes back to
     * mContext's onActivityResult.
     */
    public void navigate(
            final Activity mContext,
            int requestCode,
            final NavigationCallback mCallback
    ) {
        LoginRedirectCallback wrapper = new LoginRedirectCallback() {
            @Override
            public void onLost(Postcard pcb) {
                super.onLost(pcb);
                mCallback.onLost(pcb);
            }

            @Override
            public void onFound(Postcard pcb) {
                super.onFound(pcb);
                mCallback.onFound(pcb);
            }

            @Override
            public void onArrival(Postcard pcb) {
                super.onArrival(pcb);
                mCallback.onArrival(pcb);
            }

            @Override
            public void onInterrupt(Postcard pcb) {
                super.onInterrupt(pcb);
                mCallback.onInterrupt(pcb);
            }
        };
        ARouter.getInstance().navigation(mContext, postcard, requestCode, wrapper);
    }

    @Override
    public String toString() {
        return "PostcardWrapper ==> s\ns" + postcard.toString();
    }

    /**
     * 导航到目标页面的超时时间
     */
    public RouteBuilder setTimeout(int timeout) {
        postcard.setTimeout(timeout);
        return this;
    }

    /**
     * withFlags replaces the postcard's flags, while addFlags below ORs new flags into them.
     */
    public RouteBuilder withFlags(int flag) {
        postcard.withFlags(flag);
        return this;
    }

    public RouteBuilder withTransition(int enterResId, int exitResId) {
        postcard.withTransition(enterResId, exitResId);
        return this;
    }

    /**
     * Router2.build and buildWithTransition(path, true) call this, so those builders start with
     * this transition already set.
     */
    public RouteBuilder withSlideAnimation() {
        // 右侧滑入、左侧滑出
        postcard.withTransition(AnimResourceIds.anim_activity_slide_in_right,
                AnimResourceIds.anim_activity_slide_out_left);
        return this;
    }

    /**
     * In ARouter a non-null bundle replaces the extras collected so far, so call this before the
     * with<Type> methods.
     */
    public RouteBuilder with(Bundle bundle) {
        postcard.with(bundle);
        return this;
    }

    // 设置Flag（The flags must be equals to the flags in Intent value）
    public RouteBuilder addFlags(int flags) {
        postcard.addFlags(flags);
        return this;
    }

    public RouteBuilder withDouble(String key, double value) {
        postcard.withDouble(key, value);
        return this;
    }

    public RouteBuilder withInt(String key, int value) {
        postcard.withInt(key, value);
        return this;
    }

    public RouteBuilder withLong(String key, long value) {
        postcard.withLong(key, value);
        return this;
    }

    public RouteBuilder withBundle(String key, Bundle value) {
        postcard.withBundle(key, value);
        return this;
    }

    public RouteBuilder withParcelable(String key, Parcelable value) {
        postcard.withParcelable(key, value);
        return this;
    }

    public RouteBuilder withSerializable(String key, Serializable value) {
        postcard.withSerializable(key, value);
        return this;
    }

    public RouteBuilder withObject(String key, Object value) {
        postcard.withObject(key, value);
        return this;
    }

    public RouteBuilder withString(String key, String value) {
        postcard.withString(key, value);
        return this;
    }

    /**
     * 按首个元素的类型写入对应的列表，空列表不写入
     *
     * @param key the key
     * @param list list
     * @return this
     */
    @SuppressWarnings("unchecked")
    public RouteBuilder withArrayList(String key, ArrayList list) {
        // A null list is skipped the same way as an empty one.
        if (list == null || list.size() <= 0) {
            return this;
        }
        Object item = list.get(0);
        // Only list.get(0) is checked, so ["a", 1] is written as a String list. String is tested
        // before CharSequence because every String is a CharSequence. A first element of none of
        // the four types writes nothing.
        if (item instanceof String) {
            postcard.withStringArrayList(key, list);
        } else if (item instanceof CharSequence) {
            postcard.withCharSequenceArrayList(key, list);
        } else if (item instanceof Integer) {
            postcard.withIntegerArrayList(key, list);
        } else if (item instanceof Parcelable) {
            postcard.withParcelableArrayList(key, list);
        }
        return this;
    }

    public RouteBuilder withBoolean(String key, boolean value) {
        postcard.withBoolean(key, value);
        return this;
    }

    public RouteBuilder withAction(String action) {
        postcard.withAction(action);
        return this;
    }

    /**
     * Same effect as withString: both write the key and value into the postcard.
     */
    public RouteBuilder withStringValue(String key, String value) {
        postcard.withString(key, value);
        return this;
    }

    /**
     * Same effect as withTransition.
     */
    public RouteBuilder withTransitionPair(int enterAnim, int exitAnim) {
        postcard.withTransition(enterAnim, exitAnim);
        return this;
    }

}
