/*
 * Static helpers that read screen size, density and system bar metrics from a Context's Resources
 * and DisplayMetrics, convert between dp, sp and px, inspect the manufacturer string and system
 * settings for navigation-bar state, and map sp sizes to slider steps. Every method except the
 * last two first calls PatchProxy.proxy with its arguments, a per-method integer and the shared
 * changeQuickRedirect, and only computes its own value when the returned result is not supported.
 * No other state is shared, so calls need no particular order. getNavigationBarHeight calls
 * isTablet and getNotchNavigationBarHeight calls getDimensionPixel, and each of those runs its own
 * proxy check.
 */
package com.garnonia.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import org.jetbrains.annotations.NotNull;

public class ScreenUtil {
    public static final String NAVIGATION = "navigationBarBackground";
    /**
     * Shared static passed to every PatchProxy.proxy call here, always with a null target and
     * true, matching that every proxied method in this class is static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * get screen width
     */
    public static int getScreenWidth(Context context) {
        // When patchResult.isSupported is true, patchResult.result is returned in place of the computation below.
        // It must hold a value of the return type or the cast throws ClassCastException. Every
        // method below follows the same pattern.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3558, new Class[]{Context.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }

        // The value comes from this Context's own Resources, so it follows that Context's current
        // configuration rather than a fixed physical size.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * get screen height
     */
    public static int getScreenHeight(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3559, new Class[]{Context.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * change dp to px
     */
    public static int dip2px(Context context, float dp) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, 3560, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }

        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to nearest: 10dp at density 2.75
        // gives 27.5 + 0.5 = 28. The cast truncates toward zero, so -10dp gives -27.0, which
        // becomes -27.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * change px to dp
     */
    public static int px2dip(Context context, float px) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, new Float(px)}, null, changeQuickRedirect, true, 3561, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }

        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding: 28px at density 2.75 is 10.18 + 0.5, which
        // truncates to 10.
        return (int) (px / scale + 0.5f);
    }

    /**
     * get density
     */
    public static float getDensity(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3565, new Class[]{Context.class}, Float.TYPE);
        if (patchResult.isSupported) {
            return (Float) patchResult.result;
        }

        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * get density dpi
     */
    public static int getDensityDpi(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3566, new Class[]{Context.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }

        // Returns the integer dots-per-inch bucket, such as 440, whereas getDensity returns the
        // float scale, which is densityDpi / 160.
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * px to sp
     */
    public static int px2sp(Context context, float pxValue) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 3563, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }

        // scaledDensity includes the user's font scale, so results differ from px2dip when that
        // scale is not 1. With scaledDensity 3.0, 42px gives 14 + 0.5, which truncates to 14.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * sp to px
     */
    public static int sp2px(Context context, float spValue) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, new Float(spValue)}, null, changeQuickRedirect, true, 3564, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }

        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // With scaledDensity 3.0, 14sp gives 42 + 0.5, which truncates to 42.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * get status bar hight
     */
    public static int getStatusBarHeight(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3562, new Class[]{Context.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }

        // Looks up the platform's internal dimen class by reflection to get the id of
        // status_bar_height, then resolves that id against this Context's resources. Any exception
        // from the lookup, instantiation, field read or parse is printed, and 0 is returned.
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The static field's boxed int is turned into a resource id through its string form.
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 获取navigation bar 高度
     */
    public static int getNavigationBarHeight(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3567, new Class[]{Context.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }

        // A software navigation bar is assumed only when the device reports neither a permanent
        // menu key nor a hardware back key. Otherwise the method falls through and returns 0.
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (!hasMenuKey && !hasBackKey) {

            //虚拟导航键
            Resources resources = context.getResources();
            int orientation = resources.getConfiguration().orientation;

            //获取NavigationBar的高度

            int resourceId;
            boolean isTablet = isTablet(context);
            if (isTablet) {
                // Any orientation other than portrait, including undefined, selects the landscape
                // resource name. Tablets use navigation_bar_height_landscape here, while phones
                // use navigation_bar_width in the else branch.
                resourceId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");

            } else {
                resourceId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_width", "dimen", "android");
            }
            // getIdentifier returns 0 when no resource has that name, so a missing dimen yields 0
            // instead of an exception.
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            }
        }
        return 0;


    }

    /**
     * get notch navigationbar height
     */
    public static int getNotchNavigationBarHeight(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3576, new Class[]{Context.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }

        // Unlike getNavigationBarHeight, this skips the key checks and the orientation test, and
        // always reads the portrait resource name.
        return getDimensionPixel(context, "navigation_bar_height");

    }

    /**
     * using system resource to create Dimension Pixel(通过资源名称获取尺寸)
     *
     * @param resName name of the system dimen resource
     */
    private static int getDimensionPixel(Context context, String resName) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, resName}, null, changeQuickRedirect, true, 3575, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }

        Resources resources = context.getResources();

        // An unknown name gives id 0, and the method then returns 0 instead of letting
        // getDimensionPixelSize throw Resources.NotFoundException.
        int resourceId = resources.getIdentifier(resName, "dimen", "android");

        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }

        return 0;
    }


    /**
     * 是否是平板
     */
    public static boolean isTablet(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3568, new Class[]{Context.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        // Masks out the size bits of screenLayout, so only large and xlarge count as tablets. A
        // LARGE layout (3) compared with 3 gives true, NORMAL (2) gives false, and UNDEFINED (0)
        // gives false.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 是否是华为
     */
    public static boolean isHuaWei() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3569, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        // String.contains is case-sensitive, so only the listed spellings match. A value is
        // accepted when any one of the four substrings appears anywhere in it.
        String manufacturer = DeviceUtil.getManufacturer();
        return manufacturer.contains("HUAWEI") ||
                manufacturer.contains("OCE") ||
                manufacturer.contains("huawei") ||
                manufacturer.contains("honor");
    }

    /**
     * 是否是Vivo
     */
    public static boolean isVivo() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3570, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        // Same case-sensitive substring test as isHuaWei, over this method's own four spellings.
        String manufacturer = DeviceUtil.getManufacturer();
        return manufacturer.contains("VIVO") ||
                manufacturer.contains("IQOO") ||
                manufacturer.contains("vivo") ||
                manufacturer.contains("iqoo");
    }

    /**
     * 是否是OPPO
     */
    public static boolean isOPPO() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3571, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        // Same case-sensitive substring test, and any one of the four substrings is enough.
        String manufacturer = DeviceUtil.getManufacturer();
        return manufacturer.contains("OPPO") ||
                manufacturer.contains("REALME") ||
                manufacturer.contains("oppo") ||
                manufacturer.contains("realme");
    }

    /**
     * 是否是一加
     */
    public static boolean isOnePlus() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3572, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        // Same substring test. It includes a non-Latin spelling, which contains matches exactly as
        // written.
        String manufacturer = DeviceUtil.getManufacturer();
        return manufacturer.contains("OnePlus") ||
                manufacturer.contains("ONEPLUS") ||
                manufacturer.contains("一加") ||
                manufacturer.contains("oneplus");
    }


    /**
     * get navigationbar is show status
     *
     * @return true when navigationbar_is_min is 0
     */
    public static boolean HuaweiIHideNav(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3573, new Class[]{Context.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        // Below API 21 the value is read from Settings.System, and from 21 on from
        // Settings.Global. A missing key defaults to 0, so an absent setting also returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 0 == Settings.System.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
        }

        return 0 == Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
    }

    /**
     * get the system navigation bar interaction mode
     */
    public static int openNavigationBar(@NotNull Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3574, new Class[]{Context.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }

        Resources resources = context.getResources();

        // The integer is read from the platform's config resource by name. If the resource is
        // missing, 0 is returned, which callers cannot tell apart from a real value of 0.
        int resourceId = resources.getIdentifier("config_navBarInteractionMode", "integer", "android");

        if (resourceId > 0) {
            return resources.getInteger(resourceId);
        }

        return 0;
    }

    /**
     * Check if it is vivo full screen
     *
     * @return true 全局手势
     * false 三键盘
     */
    public static boolean isVivoFullScreen(@NotNull Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3577, new Class[]{Context.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        // Any nonzero value of the secure setting means true. A missing setting defaults to 0, so
        // the method returns false.
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0) != 0;
    }

    /**
     * 是否锁屏
     */
    public static boolean isScreenOff(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3578, new Class[]{Context.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        // The service is fetched through the application context. isScreenOn's result is negated,
        // so true here means the screen is off.
        PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        return !pm.isScreenOn();// true为打开，false为关闭
    }

    /**
     * sp 转换为 对应的slider progress
     */
    public static int spToProgress(float sp) {
        // Maps sp to slider steps of 4 starting at 16: 16 gives 0, 20 gives 1, 24 gives 2. The
        // cast truncates toward zero, so 18 gives 0.5, which becomes 0, and 14 gives -0.5, which
        // also becomes 0.
        return (int) ((sp - 16f) / 4f);
    }

    /**
     * 根据progress获取某个值对应的sp值
     */
    public static float progressToSp(int progress) {
        // Inverse of spToProgress: progress 2 gives 2 * 4 + 16 = 24. A round trip returns the
        // input sp only when it equals 16 plus a multiple of 4.
        return ((progress * 4) + 16);
    }
}
