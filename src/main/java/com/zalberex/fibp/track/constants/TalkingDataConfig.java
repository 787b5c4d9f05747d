package com.zalberex.fibp.track.constants;

import android.util.Pair;

import app.config.ServerConfig;
import app.config.observer.ConfigObserver;

import java.util.Observable;

/**
 * Enum singleton: the constructor runs once, when INSTANCE is first used, so the environment is
 * read only at that moment.
 */
public enum TalkingDataConfig {
    INSTANCE;
    private final String DEFAULT_DOMAIN_STG = "http://track-stg.example";
    private final String DEFAULT_DOMAIN_PRD = "https://track.example";
    /**
     * Empty only until the constructor assigns the staging or production domain.
     */
    private String DEFAULT_DOMAIN = "";
    private final int DEFAULT_UPLOAD_ARRAYS_SIZE = 50;

    private final String UPLOAD_PATH = "/icss-core/collect/messageSend";

    private Pair<Integer, String> sDomainCache;//环境和url对应缓存
    private Pair<Integer, Integer> sUploadArraysSize;//环境和size对应缓存

    TalkingDataConfig() {
        // environments 1 and 2 use the staging domain, all others production
        int environment = ServerConfig.getEnvironmentFlag();
        if (environment != 1 && environment != 2) {
            DEFAULT_DOMAIN = DEFAULT_DOMAIN_PRD;
        } else {
            DEFAULT_DOMAIN = DEFAULT_DOMAIN_STG;
        }
    }

    public native void init();

    public native String getDomain();

    public native int getUploadSize();

    public native String getUrl();

    private native void getDomainByConfig();

    private native void getUploadSizeByConfig();

    private ConfigObserver mObserver = new ConfigObserver() {
        @Override
        public native void update(Observable o, Object arg);
    };
}
