package com.pingan.pfmcbase.mode;

import android.app.Application;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): what the engine is set up with: application, system id, secret key, user id and environment.
 */
public class SetupEngineMode {
    private Application application;
    private String sysID;
    private String secretKey;
    private String userId;
    private CtlType ctlType;

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public String getSysID() {
        return sysID;
    }

    public void setSysID(String sysID) {
        this.sysID = sysID;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public CtlType getCtlType() {
        return ctlType;
    }

    public void setCtlType(CtlType ctlType) {
        this.ctlType = ctlType;
    }
}
