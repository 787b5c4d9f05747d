/*
 * Process-wide holder for each vendor push channel's app id and key, plus the notify setting,
 * filled by setters and read back as small string arrays. Each vendor getter returns a fresh
 * array: the first element is the type tag that DefaultPushProvider also switches on, followed by
 * id and key. The hw and vivo getters always return empty id and key and have no setters.
 */
package com.pingan.papush.push.entity;

import com.pingan.papush.base.PushLog;

public class PushConfig {
    private static PushConfig instance;

    /**
     * Null until setNotifyConfig runs. The other id and key fields stay null in the same way until
     * their setters run.
     */
    private String notifyAppId;
    private String notifyAppKey;

    private String oppoAppId;
    private String oppoAppKey;

    private String xmAppId;
    private String xmAppKey;

    private String mzAppId;
    private String mzAppKey;


    private PushConfig(){

    }

    /**
     * Creates the single instance lazily and checks again under the class lock, so two threads
     * racing on first use get the same object.
     */
    public static PushConfig getInstance() {
        if (instance == null) {
            synchronized (PushConfig.class) {
                if (instance == null) {
                    instance = new PushConfig();
                }
            }
        }
        return instance;
    }

    public String[] getHwConfig() {
        return new String[]{"hw","",""};
    }

    /**
     * Overwrites both values, null included. Only the id is logged in clear; the key shows as ***
     * or null.
     */
    public void setOppoConfig(String APP_ID, String APP_KEY) {
        this.oppoAppId = APP_ID;
        this.oppoAppKey = APP_KEY;
        PushLog.debug("PAPush.PushConfig", "setOPConfig APP_ID = " + APP_ID);
        // the key itself is kept out of the log
        PushLog.debug("PAPush.PushConfig", "setOPConfig APP_KEY = " + (APP_KEY == null ? null : "***"));

    }

    public void setXmConfig(String APP_ID, String APP_KEY) {
        this.xmAppId = APP_ID;
        this.xmAppKey = APP_KEY;
        PushLog.debug("PAPush.PushConfig", "setXMConfig APP_ID = " + APP_ID);
        PushLog.debug("PAPush.PushConfig", "setXMConfig APP_KEY = " + (APP_KEY == null ? null : "***"));
    }

    /**
     * Builds a new array on each call, with null entries if setOppoConfig was never called.
     */
    public String[] getOppoConfig() {
        return new String[]{"oppo",oppoAppId,oppoAppKey};
    }

    public String[] getVivoConfig() {
        return new String[]{"vivo","",""};
    }

    public String[] getXmConfig() {
        return new String[]{"xm", xmAppId, xmAppKey};
    }

    public void setMzConfig(String APP_ID, String APP_KEY) {
        this.mzAppId = APP_ID;
        this.mzAppKey = APP_KEY;
        PushLog.debug("PAPush.PushConfig", "setMZConfig APP_ID = " + APP_ID);
        PushLog.debug("PAPush.PushConfig", "setMZConfig APP_KEY = " + (APP_KEY == null ? null : "***"));

    }

    public String[] getMzConfig() {
        return new String[]{"mz", mzAppId, mzAppKey};
    }

    /**
     * Has two elements only, id then key, with no leading type tag, unlike the vendor getters.
     */
    public String[] getNotifyConfig(){
        return new String[]{notifyAppId,notifyAppKey};
    }
    public void setNotifyConfig(String appId, String appKey) {
        this.notifyAppId = appId;
        this.notifyAppKey = appKey;
        PushLog.debug("PAPush.PushConfig", "setNotifyConfig APP_ID = " + appId);
        PushLog.debug("PAPush.PushConfig", "setNotifyConfig APP_KEY = " + (appKey == null ? null : "***"));
    }

}
