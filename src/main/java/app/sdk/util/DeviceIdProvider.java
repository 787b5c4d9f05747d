/*
 * Provides a per-install device identifier as a UUID string, held in a static field that every
 * instance shares. The constructor fills it once. It either reads the UUID stored in a private
 * preferences file or, on first run, builds an id string from a prefix, part of the current time
 * and a seed, turns that into a name-based UUID and stores it. getDeviceId needs a constructor
 * call to have run first.
 */
package app.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.voice.auth.AuthManager;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceIdProvider {

    public static UUID deviceUuid;

    public DeviceIdProvider(Context context) {
        // Double-checked locking on the class, so that concurrent first constructions compute and
        // store only one UUID.
        if (deviceUuid == null) {
            synchronized (DeviceIdProvider.class) {
                if (deviceUuid == null) {
                    final SharedPreferences prefs = context.getSharedPreferences(
                            "device_id.xml", Context.MODE_PRIVATE);
                    final String id = prefs.getString("device_id", null);

                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        deviceUuid = UUID.fromString(id);

                    } else {
                        final String deviceId = buildIdString();
                        // Derive a uuid from the generated id string
                        try {
                            // nameUUIDFromBytes gives the same UUID for the same bytes. The result
                            // is written asynchronously by apply, and later constructions read it
                            // back instead of rebuilding it.
                            deviceUuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }
                        // Write the value out to the prefs file
                        prefs.edit().putString("device_id", deviceUuid.toString()).apply();
                    }
                }
            }
        }
    }

    public String getDeviceId() {
       return deviceUuid.toString();
    }

    /**
     * Keeps only the letters and digits of the seed. It then joins the prefix, the version digits,
     * an underscore, the time digits and the seed, and caps the length at 29 characters.
     */
    public final String buildIdString() {
        // shorten the length of device_id
        String macValue = readSeedSource();
        String archValue = "";
        if(!TextUtils.isEmpty(macValue)) {
            String reg = "[^0-9a-zA-Z]";
            archValue = macValue.replaceAll(reg, "");
        }
        String current = System.currentTimeMillis() + "";
        // Drops the first five digits of the millisecond time, so a 13-digit value keeps its last
        // 8 digits. The prefix (3), version (4), underscore and those 8 digits take 16 characters,
        // which leaves 13 for the seed.
        current = current.substring(5);

        String v = "aWk";
        String version = "2.2.81".replace(".", "");
        String id = v + version + "_" + current + archValue;

        int maxLength = 16 + 13;
        if(id.length() > maxLength) {
            id = id.substring(0, maxLength);
        }

        return id;
    }

    /**
     * Falls back to the current millisecond time when AuthManager has no context or when the
     * concatenated identifiers are empty.
     */
    public final String readSeedSource() {
        Context context = AuthManager.getInstance().getContext();
        if (context == null) {
            return System.currentTimeMillis() + "";
        }

        String ssidValue = DeviceInfo.getIdentifier();

        String macValue =  DeviceInfo.getIdentifier();
        String value = ssidValue + macValue;
        if(TextUtils.isEmpty(value)) {
            value = System.currentTimeMillis() + "";
        }
        return value;
    }
}
