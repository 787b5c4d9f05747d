/*
 * Lists the push gateway endpoints a build can talk to, one base URL per constant, and maps a URL
 * string back to its constant. toString returns the URL instead of the constant name, and forUrl
 * compares against that URL.
 */
package com.pingan.papush.push.entity;

/**
 * 环境
 */
public enum Environment {
    TEST_STG1("https://push-gw-stg1.corp.example:3001"),
    TEST_STG2("http://203.0.113.10:3000"),
    TEST_STG3("http://203.0.113.11:3000"),
    TEST_F("https://fmip-gw-stg1.corp.example:13843"),

    PRODUCTION("https://push-gw.corp.example:443"),
    PRODUCTION_F("https://fmip-gw.corp.example:443"),
    PRODUCTION_GATEWAY_STAT("https://push-stat.corp.example:443"),

    PRODUCTION_GATEWAY_STAT_HTTP("http://push-stat.corp.example:3000"),
    TEST_STG_GATEWAY_HTTP("http://203.0.113.12:3000"),
    PRODUCTION_GATEWAY_HTTP("http://push-gw.corp.example:3000"),
    TEST_F_GATEWAY_HTTP("http://203.0.113.13:3000"),
    PRODUCTION_F_GATEWAY_HTTP("http://fmip-gw.corp.example:3000");

    private String url;

    Environment(String url) {
        this.url = url;
    }

    /**
     * Linear scan using exact, case-sensitive string equality. A URL that differs by scheme, port
     * or a trailing slash matches nothing and returns null, so callers must handle null.
     */
    public static Environment forUrl(String url) {
        for (Environment environment : Environment.values()) {
            if (environment.toString().equals(url)) return environment;
        }
        return null;
    }

    /**
     * name() still gives the constant name, while string concatenation and String.valueOf give the
     * URL.
     */
    @Override
    public String toString() {
        return url;
    }
}
