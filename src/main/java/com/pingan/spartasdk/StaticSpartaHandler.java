/*
 * Gathers device data into a JSONObject under short keys, hands it to SpartaNativeHandler and
 * returns the resulting string. The process-wide singleton must first receive a Context through
 * init, which also creates the DeviceInfo helper and records the external storage path; until then
 * both getResponsed variants return an empty string. Each collection builds a shared base object
 * while a light-sensor listener is briefly registered, so the sensor state can be recorded. It
 * then adds storage, wifi and phone entries, and in the PrivacyManager variant it adds only the
 * categories not disabled. Both variants are synchronized because they share the sensor fields and
 * sensorState.
 */
package com.pingan.spartasdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Environment;

import com.pingan.spartasdk.proguard.DeviceInfo;
import com.pingan.spartasdk.proguard.ExtraInfo;
import com.pingan.spartasdk.proguard.FileUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class StaticSpartaHandler {
    public static final String TAG = "Sparta";
    public DeviceInfo deviceInfo = null;
    /**
     * Volatile so the double-checked locking in getInstance sees a fully constructed object.
     */
    public static volatile StaticSpartaHandler instance;
    public Context context = null;
    public String storagePath = "";

    public static final String VERSION = "2.5.1";
    public SensorManager sensorManager = null;
    public MySensorListener sensorListener = null;
    public Sensor sensor = null;
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_NO_SENSOR = 2;
    /**
     * Written by registerSensor and by the listener callback, and read once into key j6; it is
     * reset to STATE_IDLE at the start of every collection.
     */
    public int sensorState = STATE_IDLE;

    public static StaticSpartaHandler getInstance() {
        if (instance == null) {
            synchronized (StaticSpartaHandler.class) {
                if (instance == null) {
                    instance = new StaticSpartaHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Collects every category with no privacy checks. Only JSONException is caught here, so a
     * runtime exception from a DeviceInfo call reaches the caller, while a JSONException leaves
     * the result empty.
     */
    public synchronized String getResponsed() {
        if (context == null) {
            return "";
        }
        String str = "";
        try {
            JSONObject json = buildBaseInfo();
            // phoneStats[0] feeds i9 and phoneStats[1] feeds j7, so getPhoneStats must return at least
            // two entries.
            int[] phoneStats = deviceInfo.getPhoneStats(context);
            json.put("h3", deviceInfo.getStorageInfo(context));
            json.put("h4", deviceInfo.getStorageSize(context));
            json.put("i7", deviceInfo.getWifiInfo(context));
            json.put("i9", phoneStats[0]);
            json.put("j3", deviceInfo.getStorageFiles(context));
            json.put("j4", deviceInfo.getStorageState(context));
            json.put("j5", deviceInfo.getPhoneInfo(context));
            json.put("j7", phoneStats[1]);
            str = SpartaNativeHandler.start(context, json);
        } catch (JSONException e) {
        }
        return str;
    }

    /**
     * A null context is ignored and keeps any earlier state. storagePath is only assigned when
     * external storage is ready; while it stays empty, queryFileCount reports 0 because exists2
     * rejects an empty path.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }

        this.context = context;
        deviceInfo = new DeviceInfo();

        if (deviceInfo.isExternalStorageReady()) {
            storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

    }

    /**
     * Returns null only when context is unset, which both callers check first. Any exception in
     * the outer block, for example getDmiInfo returning fewer than three entries, stops the
     * filling, and the partly filled object is still returned. The finally block removes the
     * listener registered here whatever happens.
     */
    private JSONObject buildBaseInfo() {
        if (context == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            registerSensor();
            String[] dmi = deviceInfo.getDmiInfo();

            json.put("e7", queryFileCount(context));
            json.put("g8", deviceInfo.getG8Value());
            json.put("g9", dmi[0]);
            json.put("h1", dmi[1]);
            json.put("h2", deviceInfo.getH2Value(context));
            json.put("h5", deviceInfo.getH5Value());
            json.put("h6", deviceInfo.getH6Value());
            json.put("h9", deviceInfo.getH9Value(context));
            json.put("i1", deviceInfo.getI1Value());
            json.put("i2", deviceInfo.getI2Value());
            json.put("i4", dmi[2]);
            json.put("i5", deviceInfo.getI5Value());
            json.put("i6", deviceInfo.getI6Value(context));
            json.put("i8", deviceInfo.getI8Value());
            json.put("j1", deviceInfo.getJ1Value(context));
            // Records sensorState at this moment: STATE_ACTIVE only if a reading arrived since
            // registration, STATE_NO_SENSOR when there is no light sensor, and otherwise
            // STATE_IDLE.
            json.put("j6", sensorState);
            json.put("k1", deviceInfo.getK1Value(context));
            json.put("k2", context.getApplicationInfo().dataDir);
            // Failures here are kept apart from the rest. If ExtraInfo throws, or a null l8
            // reaches isEmpty, m6 is overwritten with 0 and the keys already added stay.
            try {
                if (ExtraInfo.hasExtraInfo(context)) {
                    json.put("m6", 1);
                    String l8 = ExtraInfo.getExtraInfo(context);
                    if (!l8.isEmpty()) {
                        json.put("l8", l8);
                    }
                } else {
                    json.put("m6", 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                json.put("m6", 0);
            }
        } catch (Exception e) {
        } finally {
            unregisterSensor();
        }
        return json;
    }

    /**
     * A null manager returns an empty string without calling the handler. With onlyBasic set, only
     * the base keys are sent, through getBasicInfo. Otherwise each group is added unless its
     * switch equals DISABLE exactly, so any other value, such as 0 or 5, counts as enabled. The
     * location, network, MAC and bluetooth switches are not checked here; they travel with the
     * manager to startWithOptions, with 2 as the privacy version.
     */
    public synchronized String getResponsed(PrivacyManager manager) {
        if (context == null) {
            return "";
        }
        String str = "";
        try {
            JSONObject json = buildBaseInfo();
            if (manager != null) {
                if (manager.isOnlyBasicInformation()) {
                    return SpartaNativeHandler.getBasicInfo(context, json);
                }
                if (manager.getReadExternalStorage() != PrivacyManager.DISABLE) {
                    json.put("h3", deviceInfo.getStorageInfo(context));
                    json.put("h4", deviceInfo.getStorageSize(context));
                    json.put("j3", deviceInfo.getStorageFiles(context));
                    json.put("j4", deviceInfo.getStorageState(context));
                }
                if (manager.getWifi() != PrivacyManager.DISABLE) {
                    json.put("i7", deviceInfo.getWifiInfo(context));
                }
                if (manager.getReadPhoneState() != PrivacyManager.DISABLE) {
                    json.put("j5", deviceInfo.getPhoneInfo(context));
                    // getPhoneStats must return at least two entries; a shorter array throws, and
                    // the catch below turns that into an empty result.
                    int[] phoneStats = deviceInfo.getPhoneStats(context);
                    json.put("i9", phoneStats[0]);
                    json.put("j7", phoneStats[1]);
                }
                str = SpartaNativeHandler.startWithOptions(context,json,2,manager);
            }
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Returns 0 without READ_EXTERNAL_STORAGE permission or when storagePath is empty or missing.
     * Otherwise it counts recursively: a nested directory adds its own contents rather than
     * itself, and an unreadable directory adds 0.
     */
    private int queryFileCount(final Context ctx) {
        if (!DeviceInfo.checkPermission(ctx, "android.permission.READ_EXTERNAL_STORAGE")) {
            return 0;
        } else {
            return FileUtils2.exists2(storagePath) ? SpartaNativeHandler.getFileNums(storagePath, true) : 0;
        }
    }

    /**
     * When no SensorManager is returned, the state stays STATE_IDLE and no listener is made. The
     * listener is kept in a field so unregisterSensor can remove it.
     */
    private void registerSensor() {
        sensorState = STATE_IDLE;
        try {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
                if (sensor == null) {
                    sensorState = STATE_NO_SENSOR;
                } else {
                    sensorListener = new MySensorListener();
                    sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Also checks sensor, so when no light sensor was found, a listener left from an earlier call
     * is not unregistered again.
     */
    private void unregisterSensor() {
        try {
            if (sensorListener != null && sensorManager != null && sensor != null) {
                sensorManager.unregisterListener(sensorListener, sensor);
            }
        } catch (Exception e) {
        }
    }

    public class MySensorListener implements SensorEventListener {

        private MySensorListener() {
        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // Any reading marks the sensor active; the reading itself is not used.
            sensorState = STATE_ACTIVE;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    public String getVersion() {
        return VERSION;
    }

}
