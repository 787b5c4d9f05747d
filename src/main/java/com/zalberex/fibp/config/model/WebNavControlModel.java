package com.zalberex.fibp.config.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The "webview_nav_control" remote setting's extra (JSON): the addresses a web page may and may
 * not navigate to.
 */
public class WebNavControlModel {
    private List<String> whitelist = new ArrayList<>();
    private List<String> blacklist = new ArrayList<>();

    public List<String> getWhitelist() {
        return whitelist;
    }

    public List<String> getBlacklist() {
        return blacklist;
    }
}
