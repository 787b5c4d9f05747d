/*
 * Reads the device's last known position and turns it into address text. getAddress finds the most
 * accurate last fix among all providers that can be read with the granted location permissions and
 * reverse-geocodes it. When there is no fix or geocoding throws, it shows a toast and returns
 * 未知地理位置. getLocation is a separate lookup that prefers the enabled GPS provider over the network
 * one. Each method first consults PatchDispatcher.dispatch.
 */
package com.garnonia.recorder.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.telravo.common.util.PAFFToast;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.io.IOException;
import java.util.List;

public class LocationUtil {

    public static PatchChange changeQuickRedirect;

    public static String LBS_FLAG = "N";

    /**
     * Produces one of three results: the geocoded address text, 未知地理位置 with a toast, or an empty
     * string when geocoding finds no match.
     */
    public static String getAddress(final Context context) {

        PatchResult result = PatchDispatcher.dispatch(new Object[]{context}, null, changeQuickRedirect, true, 5747, new Class[]{Context.class}, String.class);
        if (result.handled) {
            return (String) result.value;
        }

        Geocoder geocoder = new Geocoder(context);
        StringBuilder builder = new StringBuilder();
        try {
            Location location = getLastKnownLocation(context);
            if (location == null) {
                PAFFToast.showCenter("未获取到当前位置信息！");
                return "未知地理位置";
            }

            // At most one result is requested. An empty list leaves the builder empty, so the
            // method returns "".
            List<Address> addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addressList.size() > 0) {
                Address address = addressList.get(0);
                // The full first address line is preferred. Without it, admin area, locality,
                // sub-locality and thoroughfare are joined with no separators, skipping empty
                // parts.
                if (!TextUtils.isEmpty(address.getAddressLine(0))) {
                    builder.append(address.getAddressLine(0));
                } else {
                    if (!TextUtils.isEmpty(address.getAdminArea())) builder.append(address.getAdminArea());
                    if (!TextUtils.isEmpty(address.getLocality())) builder.append(address.getLocality());
                    if (!TextUtils.isEmpty(address.getSubLocality())) builder.append(address.getSubLocality());
                    if (!TextUtils.isEmpty(address.getThoroughfare())) builder.append(address.getThoroughfare());
                }
            }
        } catch (IOException e) {
            PAFFToast.showCenter("未获取到当前位置信息！");
            e.printStackTrace();
            return "未知地理位置";
        }

        return builder.toString();
    }

    /**
     * 获取位置
     */
    private static Location getLastKnownLocation(final Context context) {
        PatchResult result = PatchDispatcher.dispatch(new Object[]{context}, null, changeQuickRedirect, true, 5746, new Class[]{Context.class}, Location.class);
        if (result.handled) {
            return (Location) result.value;
        }

        // Either fine or coarse permission is enough. The method returns null only when both are
        // missing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Walks every provider, not only enabled ones, and skips providers that throw
        // SecurityException or have no fix. It keeps the fix with the smallest accuracy value, so
        // a 5 m GPS fix beats a 30 m network fix.
        List<String> providers = locationManager.getAllProviders();
        Location location = null;
        for (String provider : providers) {
            Location l;
            try {
                l = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                continue;
            }
            if (l == null) {
                continue;
            }
            if (location == null || l.getAccuracy() < location.getAccuracy()) {
                location = l;
            }
        }

        return location;
    }

    /**
     * 获取最近一次已知位置
     */
    public static Location getLocation(final Context context) {
        PatchResult result = PatchDispatcher.dispatch(new Object[]{context}, null, changeQuickRedirect, true, 5745, new Class[]{Context.class}, Location.class);
        if (result.handled) {
            return (Location) result.value;
        }

        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);//地理位置管理者
        List<String> list = manager.getProviders(true);//获取当前可用的位置获取策略
        String provider;
        if (list.contains(LocationManager.GPS_PROVIDER)) {
            //是否为GPS位置控制器
            provider = LocationManager.GPS_PROVIDER;//GPS定位控制器
        } else if (list.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;//网络定位控制器
        } else {
            return null;
        }

        return manager.getLastKnownLocation(provider);
    }
}
