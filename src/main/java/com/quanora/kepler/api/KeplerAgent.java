/*
 * Starts one of three loan flows only after runtime permissions for external storage writes and
 * phone state are granted, and offers helpers to clear the SDK cache and tear down two plugins.
 * Each static start method sends the permission request through Acp. On grant it initializes
 * KeplerSdk and KeplerConfigMgr with the uid and a flow number, then launches through
 * KeplerLauncher. The instance overloads take a Handler.Callback instead of a KeplerCallback and
 * pass every outcome through handleMessage, which puts the result Bundle into a Message as a JSON
 * string.
 */
package com.quanora.kepler.api;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.quanora.kepler.KeplerLauncher;
import com.quanora.kepler.KeplerSdk;
import com.quanora.kepler.download.ModulesManager;
import com.quanora.kepler.internal.BundleJSONConverter;
import com.quanora.kepler.manager.KeplerConfigMgr;
import com.quanora.kepler.permission.Acp;
import com.quanora.kepler.permission.AcpListener;
import com.quanora.kepler.permission.AcpOptions;
import com.quanora.kepler.plugin.APPluginProxyActivity;

import java.util.List;

import org.json.JSONException;

/**
 * Kepler SDK 入口类
 */
public final class KeplerAgent {

    /**
     * 清除SDK缓存
     */
    public static void clearSDKCache() {
        // Only the ModulesManager cache is cleared here; the config response and redirect caches
        // are cleared by ConfigDownloader.clearCache.
        ModulesManager.getInstance().clearSPCache();
    }

    /**
     * 销毁 iloan 插件
     */
    public static void destroyILoan(Context context){
        // A throwaway proxy instance is created only to reach initPluginInterface, which is asked
        // to call destroySelf on the named class in the iloanplugin plugin with null as the last
        // argument.
        APPluginProxyActivity apPluginProxyActivity = new APPluginProxyActivity();
        try {
            apPluginProxyActivity.initPluginInterface(context,
                    "iloanplugin", "com.quanora.plugin.iloan.api.SDKExternalAPI", "destroySelf",null);
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 销毁 oloan 插件
     */
    public static void destroyOLoan(Context context){
        // Same as destroyILoan but aimed at the oloanplugin plugin and its own API class.
        APPluginProxyActivity apPluginProxyActivity = new APPluginProxyActivity();
        try {
            apPluginProxyActivity.initPluginInterface(context,
                    "oloanplugin", "com.quanora.oloanlib.api.OloanSDKNativeAPI", "destroySelf",null);
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Runs the Handler.Callback directly rather than through a Handler queue, so it executes on
     * whatever thread delivered the KeplerCallback.
     */
    private void handleMessage(Bundle result, Handler.Callback mCallback) {
        Message message = Message.obtain();
        try {
            message.obj = BundleJSONConverter.convertToJSON(result).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This still runs after a JSONException, with message.obj left null; mCallback must be
        // non-null or this throws.
        mCallback.handleMessage(message);
    }

    private static void init(Activity mContext, String uid, int identifier) {
        // 初始化SDK,必须要先调用
        KeplerSdk.sdkInitialize(mContext);
        // The identifier tells which flow is starting: the callers below pass 1 for iloan, 2 for
        // oloan and 3 for unsecured oloan.
        KeplerConfigMgr.getInstance().init(mContext, uid, identifier);
    }

    /**
     * 先申请运行时权限，然后在初始启动SDK
     */
    private static void requirePermissionsBeforeStartSDK(final Activity mContext,
                                                        AcpListener listener) {
        // Both permissions go into a single Acp request, so one listener answers for the pair.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        // 通过AcpOptions配置授权信息
        AcpOptions options = new AcpOptions.Builder().setPermissions(permissions).build();
        // The result arrives later through onGranted or onDenied, and nothing is launched before
        // then.
        Acp.getInstance(mContext).request(options, listener);
    }

    /**
     * 启动 iloan sdk主界面
     */
    public static void startILoan(final Activity mContext,  final String uid , final KeplerCallback callback) {
        // On denial a toast is shown and the KeplerCallback receives onExit with an empty Bundle.
        requirePermissionsBeforeStartSDK(mContext, new AcpListener() {
            @Override
            public void onGranted() {
                // init runs before the launcher, so KeplerSdk and KeplerConfigMgr already hold
                // this uid and flow number when the screen starts.
                init(mContext, uid , 1);
                KeplerLauncher.iloan(mContext , callback,uid).launcher();
            }

            @Override
            public void onDenied(List<String> permissions) {
                Toast.makeText(mContext, "您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权", Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    // A null callback is allowed; in that case the toast is the only sign of the
                    // denial.
                    callback.onExit(new Bundle());
                }
            }
        });
    }

    /**
     * 启动 oloan sdk主界面
     */
    public static void startOLoan(final Activity mContext, final String uid ,final KeplerCallback callback) {
        requirePermissionsBeforeStartSDK(mContext, new AcpListener() {
            @Override
            public void onGranted() {
                init(mContext, uid ,2);
                KeplerLauncher.oloan(mContext , callback,uid).launcher();
            }

            @Override
            public void onDenied(List<String> permissions) {
                Toast.makeText(mContext, "您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权", Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onExit(new Bundle());
                }
            }
        });
    }

    /**
     * 启动 unsecured oloan sdk主界面
     */
    public static void startUnsecuredoloanSDK(final Activity mContext,  final String uid , final KeplerCallback callback) {
        requirePermissionsBeforeStartSDK(mContext, new AcpListener() {
            @Override
            public void onGranted() {
                init(mContext, uid ,3);
                KeplerLauncher.unsecureoloan(mContext , callback,uid).launcher();
            }

            @Override
            public void onDenied(List<String> permissions) {
                Toast.makeText(mContext, "您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权", Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onExit(new Bundle());
                }
            }
        });
    }
    /**
     * loginType is passed in the uid position, so init and the launcher receive it as the uid.
     */
    public void startUnsecureloanSDK(final String loginType, Activity mActivity,
                                     final Handler.Callback callback) {
        startUnsecuredoloanSDK(mActivity,loginType, new KeplerCallback() {
            @Override
            public void onCompleted(Bundle result) {
                handleMessage(result, callback);
            }

            @Override
            public void onExit(Bundle result) {
                handleMessage(result, callback);
            }

            @Override
            public void onFailure(int errorCode, Bundle result) {
                // errorCode is dropped, and all three outcomes reach the Handler.Callback the same
                // way, so the receiver can tell them apart only by the JSON content.
                handleMessage(result, callback);
            }
        });
    }

    public void startILoan(final String loginType, Activity mActivity,
                           final Handler.Callback callback) {
        // The Activity-first argument order selects the static startILoan; loginType again serves
        // as the uid.
        startILoan(mActivity, loginType, new KeplerCallback() {
            @Override
            public void onCompleted(Bundle result) {
                handleMessage(result, callback);
            }

            @Override
            public void onExit(Bundle result) {
                handleMessage(result, callback);
            }

            @Override
            public void onFailure(int errorCode, Bundle result) {
                handleMessage(result, callback);
            }
        });
    }

    public void startOLoan(final String loginType, Activity mActivity,
                           final Handler.Callback callback) {
        // On a permission denial the Handler.Callback also gets a Message, because onExit is
        // routed through handleMessage like the other outcomes.
        startOLoan(mActivity, loginType, new KeplerCallback() {
            @Override
            public void onCompleted(Bundle result) {
                handleMessage(result, callback);
            }

            @Override
            public void onExit(Bundle result) {
                handleMessage(result, callback);
            }

            @Override
            public void onFailure(int errorCode, Bundle result) {
                handleMessage(result, callback);
            }
        });
    }


}
