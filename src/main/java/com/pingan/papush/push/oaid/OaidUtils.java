/*
 * Obtains a device advertising identifier (OAID), keeping it in a static field and in a preference
 * store so that later calls can skip the lookups. getOaid checks both of those first, then starts
 * two threads: one drives the MSA SDK through reflection and a dynamic proxy, the other picks a
 * reader chosen from Build.MANUFACTURER. Readers get the value by binding a system service and
 * sending raw Binder transactions through the small IInterface wrappers, by querying or calling a
 * content provider, by reading settings or system properties, or by invoking framework classes
 * through reflection. ServiceBinderConnector hands the bound IBinder from the connection callback
 * to the reader thread that waits for it. Most failures are caught, logged and turned into null,
 * so an empty result lets the other source win.
 */
package com.pingan.papush.push.oaid;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import com.pingan.papush.base.PushLog;
import com.pingan.papush.base.StringUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The vendor readers are instance methods, and most binder wrappers are non-static inner classes,
 * so pickVendorOaid creates a short-lived instance to reach them.
 */
public class OaidUtils {
    /**
     * Process-wide result shared by all callers. It is read and written only inside the
     * synchronized getOaid, so concurrent callers see one lookup at a time.
     */
    private static String cachedOaid;

    /**
     * Blocks the calling thread for up to about 3000 ms while waiting for the SDK callback. It
     * returns null when the SDK is absent, does not answer in time or reports no support.
     */
    public static String getOaidFromMsa(Context context) {
        return queryMsaOaid(context);
    }

    /**
     * Unlike the MSA path this has no overall timeout of its own: the service-binding readers wait
     * in takeBinder until the service connects, so callers should run it off the main thread, as
     * getOaid does.
     */
    public static String getOaidFromVendor(Context context) {
        return pickVendorOaid(context);
    }

    private static String pickVendorOaid(Context context) {
        // Created per call and holds no state; it only provides the enclosing instance for the
        // inner binder classes.
        OaidUtils utils = new OaidUtils();
        // Upper-casing with a fixed locale makes the match independent of the device language and
        // of how the manufacturer string is capitalised, e.g. "Abc" becomes "ABC", matches no case
        // and falls to the default branch.
        String manufacturer = Build.MANUFACTURER.toUpperCase(Locale.CHINA);
        PushLog.debug("PAPush.OAIDUtils", "Mobile MANUFACTURER is : " + manufacturer);
        // Several manufacturer strings share one reader because the devices expose the same
        // service or provider. The switch compares strings exactly, so a value with extra words or
        // spaces falls through to the default.
        switch (manufacturer) {
            case "LENOVO":
            case "MOTOROLA":
                return utils.getZuiOaid(context);
            case "HONOR":
            case "HUAWEI":
                return utils.getHuaweiOaid(context);
            case "XIAOMI":
            case "BLACKSHARK":
                return utils.getXiaomiOaid(context);
            case "OPPO":
            case "REALME":
            case "ONEPLUS":
                return utils.getOppoOaid(context);
            case "VIVO":
                return utils.getVivoOaid(context);
            case "PRIZE":
                return utils.getPrizeOaid(context);
            case "SAMSUNG":
                return utils.getSamsungOaid(context);
            case "FREEMEOS":
                return utils.getFreemeOaid(context);
            case "ALPS":
            case "MEIZU":
                return utils.getMeizuOaid(context);
            case "ZTE":
            case "SSUI":
                return utils.getZteOaid(context);
            case "ASUS":
                return utils.getAsusOaid(context);
            case "NUBIA":
                return utils.getNubiaOaid(context);
            case "COOLPAD":
                return utils.getCoolpadOaid(context);
            default:
                // Any manufacturer without a dedicated reader uses the advertising-id service of
                // Google Play services.
                return utils.getGmsOaid(context);
        }
    }

    /**
     * Chooses which installed package to bind for the open-device-id service. The first candidate
     * wins when installed; otherwise the second, then the third is tried. If none of the three is
     * installed the first name is still returned, and binding to it then simply fails.
     */
    private static String getHwidPackage(Context context) {
        String packageName = "com.huawei.hwid";
        if (!isPackageInstalled(context, "com.huawei.hwid")) {
            if (isPackageInstalled(context, "com.huawei.hms")) {
                packageName = "com.huawei.hms";
            } else {
                if (isPackageInstalled(context, "com.huawei.hwid.tv")) {
                    packageName = "com.huawei.hwid.tv";
                }
            }
        }
        return packageName;
    }

    /**
     * Calls the SDK's static InitSdk with a proxy listener and then waits on a latch until the
     * listener's OnSupport callback, a missing SDK or an exception releases it, or until the
     * timeout ends the wait.
     */
    private static String queryMsaOaid(Context context) {
        // A count of one: exactly one of the callback, the missing-SDK branch or the catch block
        // is expected to release the waiter.
        CountDownLatch latch = new CountDownLatch(1);
        // A one-element array lets the anonymous handler, which can only capture effectively final
        // locals, hand its result back to this method.
        String[] result = new String[1];
        try {
            // When the SDK class is not on the classpath the latch is released at once, so the
            // wait below returns immediately with null.
            if (ReflectUtil.hasClass("com.bun.miitmdid.core.MdidSdkHelper")) {
                Class<?> listenerClass = ReflectUtil.loadClass("com.bun.miitmdid.interfaces.IIdentifierListener");
                if (listenerClass != null) {
                    // Looks up the static method with the exact parameter types (Context, boolean,
                    // listener interface); a different signature yields null and skips the call.
                    Method initSdkMethod = ReflectUtil.getMethod("com.bun.miitmdid.core.MdidSdkHelper", "InitSdk", Context.class, boolean.class, listenerClass);
                    if (initSdkMethod != null) {
                        initSdkMethod.setAccessible(true);
                        // Receives the OnSupport callback of the MSA SDK and reads the OAID from its IdSupplier
                        InvocationHandler handler = new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                // The proxy receives every method of the listener interface; only
                                // OnSupport with at least two arguments is handled, and every
                                // other call returns null.
                                if (method != null && "OnSupport".equals(method.getName()) && args != null && args.length >= 2) {
                                    Object supplier = args[1];
                                    Class<?> supplierClass = ReflectUtil.loadClass("com.bun.miitmdid.interfaces.IdSupplier");
                                    // The second argument is read only if it implements IdSupplier
                                    // and its isSupported returns true; only then is getOAID
                                    // called on it.
                                    if (supplier != null && supplierClass.isAssignableFrom(supplier.getClass()) && (boolean) ReflectUtil.invokeMethod(ReflectUtil.getMethod("com.bun.miitmdid.interfaces.IdSupplier", "isSupported"), supplier)) {
                                        result[0] = (String) ReflectUtil.invokeMethod(ReflectUtil.getMethod("com.bun.miitmdid.interfaces.IdSupplier", "getOAID"), supplier);
                                    }
                                    // Released even when the supplier is missing or unsupported,
                                    // so the waiter returns at once with a null result instead of
                                    // waiting out the timeout.
                                    latch.countDown();
                                }
                                return null;
                            }
                        };
                        // The proxy is created in the listener's own class loader so that the SDK
                        // sees an object of its interface type.
                        Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, handler);
                        // A null receiver is passed because InitSdk is static.
                        initSdkMethod.invoke(null, context, true, listener);
                    }
                }
            } else {
                // No SDK present, so release the latch now rather than wait the full timeout.
                latch.countDown();
            }
        } catch (Throwable e) {
            // Any reflection or SDK failure also releases the latch so the wait below does not run
            // to its limit.
            latch.countDown();
            PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
        }
        try {
            // Waits at most 3000 ms. If the SDK class exists but the listener interface or InitSdk
            // cannot be found, nothing releases the latch and the full 3000 ms pass before null is
            // returned.
            latch.await(3000, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
        }
        // Null when the callback did not deliver in time; a value written by a late callback after
        // the wait is not returned.
        return result[0];
    }

    /**
     * Returns the cached or stored OAID; otherwise queries the MSA SDK and the vendor service in parallel
     * and stores the first non-empty result.
     */
    public static synchronized String getOaid(Context context) {
        // Fast path: once a value is held in memory no store read or lookup happens for the rest
        // of the process.
        if (StringUtil.hasText(cachedOaid)) {
            return cachedOaid;
        }

        // Falls back to the persisted value; the default of "" is returned by the store when
        // nothing was saved under that key.
        cachedOaid = RecorderConfigProvider.get(context, "tdid", "pref.oaid.key", "");
        if (StringUtil.hasText(cachedOaid)) {
            return cachedOaid;
        }

        // Counted down once by each worker thread, so the wait ends as soon as both lookups
        // finish.
        CountDownLatch latch = new CountDownLatch(2);
        // Index 0 holds the MSA result, index 1 the vendor result; each thread writes only its own
        // slot.
        String[] results = new String[2];

        // Each source runs on its own thread so the slower one does not delay the faster one and
        // the caller's wait is capped below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                results[0] = getOaidFromMsa(context);
                latch.countDown();
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                results[1] = getOaidFromVendor(context);
                latch.countDown();
            }
        }).start();

        try {
            // 3200 ms is a little longer than the 3000 ms the MSA path waits internally, so a
            // timed-out MSA lookup still has time to finish. If the wait ends first, the slots are
            // read as they are at that moment and the threads keep running.
            latch.await(3200, TimeUnit.MILLISECONDS);
        } catch (Throwable ignore) {
            PushLog.error("PAPush.OAIDUtils", "error: " + ignore.toString());
        }

        // The MSA value takes precedence; the vendor value is used only when the MSA one has no
        // text.
        if (StringUtil.hasText(results[0])) {
            cachedOaid = results[0];
        } else {
            if (StringUtil.hasText(results[1])) {
                cachedOaid = results[1];
            } else {
                // Neither source produced a value, so an empty value is stored and "" returned;
                // cachedOaid keeps whatever the store returned above.
                RecorderConfigProvider.put(context, "tdid", "pref.oaid.key", "");
                return "";
            }
        }

        // Persists the chosen value so a later process start finds it in the store without
        // querying.
        RecorderConfigProvider.put(context, "tdid", "pref.oaid.key", cachedOaid);
        return cachedOaid;
    }

    /**
     * Binds the device-id service, asks through isSupported whether an id is available, and reads
     * the OAID only when it is. The connection is released in finally whether or not the
     * transactions succeed.
     */
    private String getAsusOaid(Context context) {
        try {
            String oaid;
            Intent actionIntent = new Intent("com.asus.msa.action.ACCESS_DID");
            ComponentName component = new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService");
            Intent intent = new Intent(actionIntent);
            intent.setComponent(component);
            ServiceBinderConnector connector = new ServiceBinderConnector();
            // BIND_AUTO_CREATE starts the service if it is not running. A
            // false return means the service could not be found or bound, and no binder will
            // arrive.
            if (!context.bindService(intent, connector, Context.BIND_AUTO_CREATE)) {
                return null;
            } else {
                try {
                    // Blocks until onServiceConnected delivers the binder.
                    AsusIdBinder asusBinder = new AsusIdBinder(connector.takeBinder());
                    if (asusBinder.isSupported()) {
                        oaid = asusBinder.fetchOaid();
                    } else {
                        oaid = null;
                    }
                } catch (Throwable e) {
                    PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
                    oaid = null;
                } finally {
                    // Runs after a successful bind on every path, including exceptions from the
                    // transactions, so the service connection is not left open.
                    context.unbindService(connector);
                }
                return oaid;
            }
        } catch (Throwable ign) {
            // Covers failures of bindService itself, such as a SecurityException, returning null
            // without logging.
            return null;
        }
    }

    /**
     * Requires this app's package name because the service takes it as the only argument of its
     * query.
     */
    private String getCoolpadOaid(Context context) {
        String packageName = context.getPackageName();
        if (StringUtil.isEmpty(packageName)) {
            return null;
        } else {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"));
            ServiceBinderConnector connector = new ServiceBinderConnector();

            try {
                String oaid;

                try {
                    // A false result means nothing is bound and no binder will arrive, so the
                    // reader must not wait in takeBinder.
                    if (!context.bindService(intent, connector, Context.BIND_AUTO_CREATE)) {
                        return null;
                    }
                    // The wrapper already catches transaction errors and returns null, so the
                    // catch here mostly covers takeBinder being interrupted.
                    oaid = new CoolpadIdBinder(connector.takeBinder()).queryDeviceId(packageName);
                } catch (Throwable e) {
                    PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
                    oaid = null;
                }

                return oaid;
            } finally {
                context.unbindService(connector);
            }
        }
    }

    /**
     * Checks that the service package is installed before binding, so an absent package costs one
     * package lookup instead of a bind attempt.
     */
    private String getFreemeOaid(Context context) {
        if (!isPackagePresent(context, "com.android.creator")) {
            return null;
        } else {
            // Since Android 5.0, bindService rejects implicit intents; naming the package next to
            // the action makes this one acceptable.
            Intent intent = new Intent("android.service.action.msa");
            intent.setPackage("com.android.creator");
            ServiceBinderConnector connector = new ServiceBinderConnector();
            if (!context.bindService(intent, connector, Context.BIND_AUTO_CREATE)) {
                return null;
            }

            String oaid;

            try {
                // Waits for the binder and makes a single transaction; no support check precedes
                // it.
                oaid = new CreatorIdBinder(connector.takeBinder()).fetchOaid();
            } catch (Throwable e) {
                PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
                oaid = null;
            } finally {
                context.unbindService(connector);
            }
            return oaid;
        }
    }

    /**
     * Tries the value published in global settings first and falls back to binding the
     * open-device-id service.
     */
    private String getHuaweiOaid(Context context) {
        String oaid;
        // The settings route is only attempted on Android 7.0 (API 24) and later; older versions
        // go straight to the service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                oaid = Settings.Global.getString(context.getContentResolver(), "pps_oaid");
                String trackLimit = Settings.Global.getString(context.getContentResolver(), "pps_track_limit");
                // The settings value is used only when both entries are non-empty; otherwise the
                // service route below is tried.
                if (!TextUtils.isEmpty(oaid) && !TextUtils.isEmpty(trackLimit)) {
                    return oaid;
                }
            } catch (Throwable e) {
                PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
            }
        }

        try {
            Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
            // The target package comes from getHwidPackage, which picks among the installed
            // candidate packages.
            intent.setPackage(getHwidPackage(context));
            ServiceBinderConnector connector = new ServiceBinderConnector();
            if (context.bindService(intent, connector, Context.BIND_AUTO_CREATE)) {
                try {
                    UodisIdBinder uodisBinder = new UodisIdBinder(connector.takeBinder());
                    // The isSupported reply decides whether fetchOaid is called or null is
                    // returned.
                    if (!uodisBinder.isSupported()) {
                        oaid = uodisBinder.fetchOaid();
                    } else {
                        oaid = null;
                    }
                } catch (Throwable e) {
                    oaid = null;
                    PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
                } finally {
                    context.unbindService(connector);
                }
                // Reached only after a successful bind; a failed bind falls through to the final
                // null.
                return oaid;
            }
        } catch (Throwable e) {
            PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
        }
        return null;
    }

    /**
     * Binds the device-id service by explicit class name, checks isSupported and reads the OAID
     * only when supported, unbinding in finally.
     */
    private String getZuiOaid(Context context) {
        String oaid;
        try {
            Intent intent = new Intent();
            intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
            ServiceBinderConnector connector = new ServiceBinderConnector();
            if (!context.bindService(intent, connector, Context.BIND_AUTO_CREATE)) {
                return null;
            } else {
                try {
                    ZuiIdBinder zuiBinder = new ZuiIdBinder(connector.takeBinder());
                    if (zuiBinder.isSupported()) {
                        oaid = zuiBinder.fetchOaid();
                    } else {
                        oaid = null;
                    }
                } catch (Throwable e) {
                    PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
                    oaid = null;
                } finally {
                    context.unbindService(connector);
                }
                return oaid;
            }
        } catch (Throwable ign) {
            return null;
        }
    }

    /**
     * Reads the identifier from a content provider: the query returns a cursor whose "value"
     * column holds the OAID.
     */
    private String getMeizuOaid(Context context) {
        Cursor cursor = null;
        String oaid = null;

        try {
            // The selection is null and the selection arguments carry "oaid" to name the requested
            // id; the provider decides how to use them.
            cursor = context.getContentResolver().query(Uri.parse("content://com.meizu.flyme.openidsdk/"), null, null, new String[]{"oaid"}, null);
            if (cursor != null) {
                // The result of moveToFirst is not checked; on an empty cursor the getString below
                // throws, the catch logs it and null is returned.
                cursor.moveToFirst();
                int index = cursor.getColumnIndex("value");
                // getColumnIndex returns -1 when the column is absent, so the guard avoids reading
                // a column that does not exist.
                if (index >= 0) {
                    oaid = cursor.getString(index);
                }
            }
        } catch (Throwable e) {
            PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
        } finally {
            // The cursor is closed on every path, including when reading it threw.
            if (cursor != null) {
                cursor.close();
            }
        }

        return oaid;
    }

    /**
     * Calls the provider method "getOAID" and accepts the result only when the returned bundle
     * reports a code of 0.
     */
    private String getNubiaOaid(Context context) {
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            Bundle bundle = null;
            Uri uri = Uri.parse("content://cn.nubia.identity/identity");
            // From API 17 an unstable client is used, which does not bring this process down if
            // the provider's process dies during the call.
            if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
                if (client != null) {
                    bundle = client.call("getOAID", null, null);
                    // ContentProviderClient.close exists from API 24; older versions release the
                    // client with release instead.
                    if (sdkInt >= Build.VERSION_CODES.N) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } else {
                // Before API 17 the call goes straight through the ContentResolver without holding
                // a client.
                bundle = context.getContentResolver().call(uri, "getOAID", null, null);
            }

            if (bundle != null) {
                // A bundle without "code" reads as -1 and is treated as failure, e.g. a bundle
                // with code 0 and id "x" returns "x", while one with only id "x" returns null.
                int code = bundle.getInt("code", -1);
                if (code == 0) {
                    // A success code without an id returns "" rather than null.
                    return bundle.getString("id", "");
                }
            }
        } catch (Throwable e) {
            PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
        }
        return null;
    }

    /**
     * Requires the open-id package to be installed with a version code of at least 1 before
     * binding the identify service.
     */
    private String getOppoOaid(Context context) {
        try {
            // getPackageInfo throws when the package is missing; the outer catch logs that and the
            // method returns null.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.heytap.openid", 0);
            if (packageInfo == null || packageInfo.versionCode < 1) {
                return null;
            } else {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                // Both an explicit component and an action are set; the component alone makes the
                // intent explicit.
                intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                ServiceBinderConnector connector = new ServiceBinderConnector();
                String oaid;
                if (context.bindService(intent, connector, Context.BIND_AUTO_CREATE)) {
                    try {
                        OpenIdBinder openIdBinder = new OpenIdBinder(connector.takeBinder());
                        // The service receives three strings: this app's package name, the hex
                        // SHA1 of its signing certificate and the literal type "OUID"; the reply
                        // string is returned as is.
                        oaid = openIdBinder.queryOpenId(context.getPackageName(), getSignatureSha1(context), "OUID");
                    } catch (Throwable e) {
                        PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
                        oaid = null;
                    } finally {
                        context.unbindService(connector);
                    }
                    return oaid;
                }
            }
        } catch (Throwable e) {
            PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
        }
        return null;
    }

    /**
     * Looks for a method named obtainOaid on the runtime class of the keyguard system service and
     * returns its result when it is non-null.
     */
    private String getPrizeOaid(Context context) {
        String oaid = null;
        try {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
            if (keyguardManager == null) {
                return null;
            }
            // getDeclaredMethod searches only the exact runtime class, not superclasses, and
            // throws NoSuchMethodException when the method is absent, which the catch turns into a
            // null result.
            Method obtainOaid = keyguardManager.getClass().getDeclaredMethod("obtainOaid");
            if (obtainOaid == null) {
                return null;
            }
            Object value = obtainOaid.invoke(keyguardManager);
            if (value != null) {
                oaid = (String) value;
            }
        } catch (Throwable e) {
            PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
        }
        return oaid;
    }

    /**
     * Binds the device-id service by explicit class name and reads the OAID with a single
     * transaction, without a support check.
     */
    private String getSamsungOaid(Context context) {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
            ServiceBinderConnector connector = new ServiceBinderConnector();
            if (!context.bindService(intent, connector, Context.BIND_AUTO_CREATE)) {
                return null;
            } else {
                String oaid;
                try {
                    oaid = new SamsungIdBinder(connector.takeBinder()).fetchOaid();
                } catch (Throwable e) {
                    PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
                    oaid = null;
                } finally {
                    context.unbindService(connector);
                }
                return oaid;
            }
        } catch (Throwable ign) {
            return null;
        }
    }

    /**
     * Requires Android 9 (API 28) or later and a system property set to "1" before querying the id
     * provider.
     */
    private String getVivoOaid(Context context) {
        String oaid = null;
        boolean supported = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return null;
        try {
            // The class is reached through reflection because it is hidden from the public SDK;
            // the static get(key, default) is invoked with the class object as an ignored
            // receiver.
            Class<?> propertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = propertiesClass.getMethod("get", String.class, String.class);
            // The default "unknown" is returned when the property is unset, which leaves supported
            // false and skips the provider query.
            String value = (String) getMethod.invoke(propertiesClass, "persist.sys.identifierid.supported", "unknown");
            supported = "1".equals(value);
        } catch (Throwable e) {
            PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
        }

        if (supported) {
            Cursor cursor = null;
            try {
                Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                // Only the first row is read; an empty cursor leaves oaid null.
                if (cursor != null && cursor.moveToNext()) {
                    // A missing "value" column gives index -1, getString then throws, and the
                    // catch keeps oaid null.
                    oaid = cursor.getString(cursor.getColumnIndex("value"));
                }
            } catch (Throwable e) {
                PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return oaid;
    }

    /**
     * Instantiates an id provider class found by name on the device and calls its
     * getOAID(Context); any lookup or invocation failure is caught and gives null.
     */
    private String getXiaomiOaid(Context context) {
        try {
            Class<?> providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            Object provider = providerClass.newInstance();
            Method getOaidMethod = providerClass.getMethod("getOAID", Context.class);
            if (getOaidMethod == null) {
                return null;
            }
            Object value = getOaidMethod.invoke(provider, context);
            if (value != null) {
                // The result is converted with toString, so a non-String result still yields text.
                return value.toString();
            }
        } catch (Throwable e) {
            PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
        }
        return null;
    }

    /**
     * Builds an identifier manager through its Context constructor, made accessible by reflection,
     * and calls its getOAID(Context).
     */
    private String getZteOaid(Context context) {
        String oaid = null;
        try {
            Class<?> managerClass = Class.forName("android.app.ZteDeviceIdentifyManager");
            Constructor<?> constructor = managerClass.getDeclaredConstructor(Context.class);
            if (constructor == null) {
                return null;
            }
            constructor.setAccessible(true);
            // The application context is passed so the manager does not hold on to a shorter-lived
            // context such as an Activity.
            Object manager = constructor.newInstance(context.getApplicationContext());
            if (manager == null) {
                return null;
            }
            Method getOaidMethod = managerClass.getDeclaredMethod("getOAID", Context.class);
            if (getOaidMethod == null) {
                return null;
            }
            getOaidMethod.setAccessible(true);
            Object value = getOaidMethod.invoke(manager, context.getApplicationContext());
            if (value != null) {
                oaid = (String) value;
            }
        } catch (Throwable e) {
            PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
        }
        return oaid;
    }

    /**
     * Lower-case hex SHA1 of the first signing certificate of this app.
     */
    private String getSignatureSha1(Context context) {
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return "";
        } else {
            PackageManager packageManager = context.getPackageManager();

            try {
                String sha1Hex;
                // GET_SIGNATURES is needed for packageInfo.signatures to be filled.
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                if (packageInfo == null) {
                    return null;
                }

                Signature[] signatures = packageInfo.signatures;
                if (signatures != null && signatures.length != 0) {
                    // Only the first certificate is hashed, even when the package reports several.
                    Signature signature = signatures[0];
                    if (signature == null) {
                        return null;
                    }

                    byte[] certBytes = signature.toByteArray();
                    if (certBytes != null && certBytes.length != 0) {
                        MessageDigest digest = MessageDigest.getInstance("SHA1");
                        if (digest == null) {
                            return null;
                        }

                        byte[] hash = digest.digest(certBytes);
                        if (hash != null && hash.length != 0) {
                            StringBuilder builder = new StringBuilder();

                            for (int i = 0; i < hash.length; ++i) {
                                // OR-ing with 256 forces a three-digit hex string whose first
                                // digit is dropped, keeping leading zeros: byte 0x0A gives 256|10
                                // = 266 = "10a", substring(1, 3) = "0a"; byte -1 gives 256|255 =
                                // 511 = "1ff", so "ff".
                                builder.append(Integer.toHexString(256 | hash[i] & 255).substring(1, 3));
                            }

                            sha1Hex = builder.toString();
                            return sha1Hex;
                        }
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
                // Reached when the digest comes back null or empty.
                return null;
            } catch (Throwable e) {
                PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
            }
        }

        // Reached only after an exception was caught and logged.
        return "";
    }

    /**
     * Binds the advertising-id service of Google Play services and returns its id string.
     * Exceptions from the transaction propagate past the inner finally, which unbinds first, and
     * the outer catch turns them into null.
     */
    public String getGmsOaid(Context context) {
        try {
            ServiceBinderConnector connector = new ServiceBinderConnector();
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");
            if (context.bindService(intent, connector, Context.BIND_AUTO_CREATE)) {
                try {
                    return new GmsIdBinder(connector.takeBinder()).fetchOaid();
                } finally {
                    context.unbindService(connector);
                }
            }
        } catch (Throwable e) {
            PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
        }
        return null;
    }

    /**
     * Sends this app's package name to the device-id service and returns the reply string;
     * transaction errors are logged and give null instead of propagating.
     */
    public static class CoolpadIdBinder implements IInterface {
        private final IBinder binder;

        public CoolpadIdBinder(IBinder binder) {
            this.binder = binder;
        }

        public String queryDeviceId(String packageName) {
            // Parcels come from a shared pool and are recycled in finally, so they are returned on
            // both success and failure.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The interface token is written first and must match the descriptor the remote
                // service checks before it reads the arguments.
                data.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
                data.writeString(packageName);
                // Flag 0 makes this a two-way call: the thread blocks until the service has
                // written the reply.
                this.binder.transact(2, data, reply, 0);
                // readException must precede reading the result because the reply starts with a
                // status header; a remote exception is rethrown here.
                reply.readException();
                return reply.readString();
            } catch (Throwable e) {
                PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
                return null;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }


    /**
     * Reads the OAID in one transaction; any failure, including a remote exception, is swallowed
     * without logging and yields null.
     */
    public static final class CreatorIdBinder implements IInterface {
        private IBinder binder;

        public CreatorIdBinder(IBinder binder) {
            this.binder = binder;
        }

        public String fetchOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.android.creator.IdsSupplier");
                this.binder.transact(3, data, reply, 0);
                reply.readException();
                return reply.readString();
            } catch (Throwable e) {
                return null;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }
    }

    /**
     * Unlike the wrappers that catch, both calls here throw RemoteException or runtime errors to
     * the caller, which getAsusOaid catches.
     */
    public class AsusIdBinder implements IInterface {
        private IBinder binder;

        public AsusIdBinder(IBinder binder) {
            this.binder = binder;
        }

        public String fetchOaid() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                this.binder.transact(3, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }

        public boolean isSupported() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean supported;
            try {
                data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                // The reply carries an int flag: any non-zero value means supported, e.g. 1 gives
                // true and 0 gives false.
                supported = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }

            return supported;
        }
    }

    /**
     * Sends package name, signature and id type as three strings in that order; the order must
     * match what the service reads, and any failure yields null.
     */
    public class OpenIdBinder implements IInterface {
        private IBinder binder;

        public OpenIdBinder(IBinder binder) {
            this.binder = binder;
        }

        public String queryOpenId(String packageName, String signature, String type) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.heytap.openid.IOpenID");
                data.writeString(packageName);
                data.writeString(signature);
                data.writeString(type);
                binder.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } catch (Throwable e) {
                return null;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }
    }

    /**
     * Reads the OAID in one transaction; errors are logged and turned into null rather than
     * thrown.
     */
    public class SamsungIdBinder implements IInterface {
        private final IBinder binder;

        public SamsungIdBinder(IBinder binder) {
            this.binder = binder;
        }

        public String fetchOaid() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } catch (Throwable e) {
                PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
                return null;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Bridges the asynchronous bind callback to the reader thread: the callback puts the binder
     * into a one-slot queue and the reader takes it. Each instance serves one bind.
     */
    public class ServiceBinderConnector implements ServiceConnection {
        /**
         * Set on the first takeBinder call so that a second call fails fast instead of blocking on
         * an empty queue.
         */
        public boolean taken = false;

        /**
         * Capacity one matches a single connection; a second onServiceConnected before the first
         * binder is taken would block in put.
         */
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue(1);

        /**
         * Must be called only after bindService returned true; otherwise no callback arrives and
         * take waits forever.
         */
        public IBinder takeBinder() throws InterruptedException {
            if (this.taken) {
                throw new IllegalStateException();
            } else {
                this.taken = true;
                // Waits without a timeout until onServiceConnected has supplied the binder.
                return this.binderQueue.take();
            }
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            try {
                // Runs on the main thread; an interruption here is ignored, and the binder is then
                // not queued.
                binderQueue.put(binder);
            } catch (InterruptedException ignored) {

            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }

    /**
     * Reads the advertising id in one transaction and lets RemoteException and runtime errors
     * propagate to getGmsOaid.
     */
    public static final class GmsIdBinder implements IInterface {
        private IBinder binder;

        public GmsIdBinder(IBinder binder) {
            this.binder = binder;
        }

        public String fetchOaid() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }
    }

    /**
     * Both calls send the same interface token with different transaction codes and propagate
     * errors to getHuaweiOaid.
     */
    public class UodisIdBinder implements IInterface {
        private IBinder binder;

        public UodisIdBinder(IBinder binder) {
            super();
            this.binder = binder;
        }

        public String fetchOaid() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }

        public boolean isSupported() throws RemoteException {
            boolean supported;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                this.binder.transact(2, data, reply, 0);
                reply.readException();
                // Any non-zero int in the reply is read as true.
                supported = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            return supported;
        }
    }

    /**
     * Both calls use the same token with different transaction codes; errors propagate to
     * getZuiOaid, which catches them.
     */
    public class ZuiIdBinder implements IInterface {
        private IBinder binder;

        public ZuiIdBinder(IBinder binder) {
            super();
            this.binder = binder;
        }

        public String fetchOaid() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }

        public boolean isSupported() throws RemoteException {
            boolean supported;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                this.binder.transact(3, data, reply, 0);
                reply.readException();
                supported = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            return supported;
        }
    }

    /**
     * True only when getPackageInfo finds the package; any error reads as not installed.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        return OaidUtils.getPackageInfo(context, packageName) != null;
    }

    /**
     * Same check as isPackageInstalled but with no flags, and a missing package is logged as an
     * error before returning false.
     */
    private static boolean isPackagePresent(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable e) {
            PushLog.error("PAPush.OAIDUtils", "error: " + e.toString());
            packageInfo = null;
        }
        return packageInfo != null;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        // Returns null without querying when the name is empty or the context is null; lookup
        // errors such as a missing package are swallowed and also give null.
        if (!TextUtils.isEmpty(packageName) && context != null) {
            PackageManager packageManager;
            try {
                packageManager = context.getPackageManager();
                if (packageManager != null) return packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            } catch (Throwable ign) {
            }
        }
        return null;
    }
}
