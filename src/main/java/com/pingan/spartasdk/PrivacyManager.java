/*
 * Holds per-category collection switches, each an int that is ENABLE (0) or DISABLE (1), plus a
 * flag asking for basic information only. Callers build one through the nested Options builder.
 * Every switch starts at ENABLE, each forbid call flips one to DISABLE and returns the same
 * builder for chaining, and create copies the values into a new manager through the private
 * constructor. StaticSpartaHandler reads the storage, wifi and phone switches and the basic-only
 * flag through the getters.
 */
package com.pingan.spartasdk;

public class PrivacyManager {

    public static final int ENABLE = 0;

    public static final int DISABLE = 1;

    /**
     * These initial values are overwritten by the only constructor, so a manager's values always
     * come from the Options it was built from.
     */
    public int PRIVACY_TYPE_READ_PHONE_STATE = ENABLE;

    public int PRIVACY_TYPE_LOCATION = ENABLE;

    public int PRIVACY_TYPE_ACCESS_NETWORK = ENABLE;

    public int PRIVACY_TYPE_ACCESS_WIFI = ENABLE;

    public int PRIVACY_TYPE_LOCAL_MAC_ADDRESS = ENABLE;

    public int PRIVACY_TYPE_BLUETOOTH = ENABLE;

    public int PRIVACY_TYPE_READ_EXTERNAL_STORAGE = ENABLE;

    public boolean ONLY_BASIC_INFORMATION = false;

    /**
     * 是否开启读取电话信息
     */
    public int getReadPhoneState() {
        return PRIVACY_TYPE_READ_PHONE_STATE;
    }

    /**
     * 是否开启读取定位
     */
    public int getLocation() {
        return PRIVACY_TYPE_LOCATION;
    }

    /**
     * 是否开启网络读取
     */
    public int getNetwork() {
        return PRIVACY_TYPE_ACCESS_NETWORK;
    }

    /**
     * 是否开启读取wifi信息
     */
    public int getWifi() {
        return PRIVACY_TYPE_ACCESS_WIFI;
    }

    /**
     * 是否开启读取Mac地址
     */
    public int getMacAddress() {
        return PRIVACY_TYPE_LOCAL_MAC_ADDRESS;
    }

    /**
     * 是否开启读取蓝牙信息
     */
    public int getBluetooth() {
        return PRIVACY_TYPE_BLUETOOTH;
    }

    /**
     * 是否开启读取外部存储卡
     */
    public int getReadExternalStorage() {
        return PRIVACY_TYPE_READ_EXTERNAL_STORAGE;
    }

    /**
     * 是否只获取基本信息
     */
    public boolean isOnlyBasicInformation() {
        return ONLY_BASIC_INFORMATION;
    }

    /**
     * Copies each primitive out of the builder, so changing the Options after create does not
     * alter this manager. For example, new Options().forbidCollectWifi().create() gives getWifi()
     * == 1 and 0 from every other int getter.
     */
    private PrivacyManager(Options options) {
        PRIVACY_TYPE_READ_PHONE_STATE = options.isCollectPhone;
        PRIVACY_TYPE_LOCATION = options.isCollectLocation;
        PRIVACY_TYPE_ACCESS_NETWORK = options.isCollectNetwork;
        PRIVACY_TYPE_ACCESS_WIFI = options.isCollectWifi;
        PRIVACY_TYPE_LOCAL_MAC_ADDRESS = options.isCollectMacAddress;
        PRIVACY_TYPE_BLUETOOTH = options.isCollectBluetooth;
        PRIVACY_TYPE_READ_EXTERNAL_STORAGE = options.isCollectExternalStorage;
        ONLY_BASIC_INFORMATION = options.onlyBasic;
    }

    /**
     * The builder's fields are also public. Forbid calls can be repeated with no further effect,
     * and no builder method sets a switch back to ENABLE; only direct field assignment does.
     */
    public static class Options {

        public int isCollectPhone = ENABLE;

        public int isCollectLocation = ENABLE;

        public int isCollectNetwork = ENABLE;

        public int isCollectWifi = ENABLE;

        public int isCollectMacAddress = ENABLE;

        public int isCollectBluetooth = ENABLE;

        public int isCollectExternalStorage = ENABLE;

        public boolean onlyBasic = false;

        public Options forbidCollectPhone() {
            isCollectPhone = DISABLE;
            return this;
        }

        public Options forbidCollectLocation() {
            isCollectLocation = DISABLE;
            return this;
        }

        public Options forbidCollectNetwork() {
            isCollectNetwork = DISABLE;
            return this;
        }

        public Options forbidCollectWifi() {
            isCollectWifi = DISABLE;
            return this;
        }

        public Options forbidCollectMacAddress() {
            isCollectMacAddress = DISABLE;
            return this;
        }

        public Options forbidCollectBluetooth() {
            isCollectBluetooth = DISABLE;
            return this;
        }

        public Options forbidReadExternalStorage() {
            isCollectExternalStorage = DISABLE;
            return this;
        }

        /**
         * This only sets the flag and leaves the other switches as they are, but
         * StaticSpartaHandler skips all of them when the flag is true.
         */
        public Options onlyBasic() {
            onlyBasic = true;
            return this;
        }

        /**
         * Each call returns a new manager, so one Options can create several, each holding the
         * values current at that moment.
         */
        public PrivacyManager create() {
            return new PrivacyManager(this);
        }
    }
}
