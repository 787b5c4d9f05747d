package com.zalberex.fibp.track.constants;

import android.text.TextUtils;
import android.util.Pair;

import com.zalberex.fibp.config.ConfigManager;
import com.zalberex.fibp.config.model.Config;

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

    /**
     * The remote switches may name another collection domain ("talking_data_domain", in extra)
     * and batch size ("talking_data_upload_size"); they are read now and whenever the switches
     * change.
     */
    public void init() {
        ConfigManager.INSTANCE.observe(mObserver);
        getDomainByConfig();
        getUploadSizeByConfig();
    }

    /** The domain the switches gave for the current environment, else the default. */
    public String getDomain() {
        Pair<Integer, String> cache = sDomainCache;
        if (cache != null && cache.first == ServerConfig.getEnvironmentFlag()) {
            return cache.second;
        }
        return DEFAULT_DOMAIN;
    }

    public int getUploadSize() {
        Pair<Integer, Integer> cache = sUploadArraysSize;
        if (cache != null && cache.first == ServerConfig.getEnvironmentFlag()) {
            return cache.second;
        }
        return DEFAULT_UPLOAD_ARRAYS_SIZE;
    }

    /** The whole upload address (the adapter for the domain cuts the domain off again). */
    public String getUrl() {
        return getDomain() + UPLOAD_PATH;
    }

    private void getDomainByConfig() {
        Config config = ConfigManager.INSTANCE.getConfigByName("talking_data_domain");
        if (!TextUtils.isEmpty(config.getExtra())) {
            sDomainCache = new Pair<>(ServerConfig.getEnvironmentFlag(), config.getExtra());
        } else {
            sDomainCache = null;
        }
    }

    private void getUploadSizeByConfig() {
        Config config = ConfigManager.INSTANCE.getConfigByName("talking_data_upload_size");
        sUploadArraysSize = null;
        try {
            int size = Integer.parseInt(config.getExtra());
            if (size > 0) {
                sUploadArraysSize = new Pair<>(ServerConfig.getEnvironmentFlag(), size);
            }
        } catch (NumberFormatException notSet) {
            // no batch size given
        }
    }

    private ConfigObserver mObserver = new ConfigObserver() {
        @Override
        public void update(Observable o, Object arg) {
            getDomainByConfig();
            getUploadSizeByConfig();
        }
    };
}
