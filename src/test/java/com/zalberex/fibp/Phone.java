package com.zalberex.fibp;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host set up as a phone is, for the start command (StartApp) and the tests that run the app
 * as far as a recording: its external storage is mounted (the recorder keeps its files there) with
 * free space, it stands somewhere its location and geocoder name (Shenzhen, Futian), and its media
 * player plays a clip file for as long as the clip lasts.
 */
public final class Phone {
    private Phone() {
    }

    public static void setUp(Application app) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> clip(ReflectionHelpers.getField(source, "dataSource")));
        // 64 GB of 4 KB blocks, 8 GB of them free
        ShadowStatFs.registerStats("/", 16 * 1024 * 1024, 2 * 1024 * 1024, 2 * 1024 * 1024);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(22.5431);
        here.setLongitude(114.0579);
        here.setAccuracy(30);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Address address = new Address(Locale.CHINA);
        address.setLatitude(here.getLatitude());
        address.setLongitude(here.getLongitude());
        address.setCountryName("中国");
        address.setAdminArea("广东省");
        address.setLocality("深圳市");
        address.setSubLocality("福田区");
        address.setFeatureName("福华路1号");
        PhoneGeocoder.phone = app;
        PhoneGeocoder.address = address;
    }

    /** A finger put on the screen where the view is drawn (its middle), moved by dy and lifted: a tap at 0. */
    public static void touch(View view, float dy) {
        if (!view.isShown() || view.getHeight() == 0) {
            throw new AssertionError("nothing drawn to touch: " + view);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        if (y >= view.getRootView().getHeight()) {
            throw new AssertionError("below the screen: " + view);
        }
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put on the view's middle and slid by dx, dy in ten moves, slowly, then lifted (a list dragged on). */
    public static void drag(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The phone's geocoder (robolectric.properties): it names where the phone set up stands.
     * Robolectric's answers no address to a Geocoder the app makes itself.
     */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        static Application phone;
        static Address address;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            if (phone == RuntimeEnvironment.getApplication() && maxResults > 0) {
                found.add(address);
            }
            return found;
        }
    }

    /** A WAV clip's length, read off its header (data size over byte rate), from its file or the address serving it; none for what can't be read. */
    static ShadowMediaPlayer.MediaInfo clip(String path) {
        try (java.io.InputStream in = path.startsWith("http://") ? new java.net.URL(path).openStream() : Files.newInputStream(Paths.get(path))) {
            ByteBuffer wav = ByteBuffer.wrap(in.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
            return new ShadowMediaPlayer.MediaInfo((int) (wav.getInt(40) * 1000L / wav.getInt(28)), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
