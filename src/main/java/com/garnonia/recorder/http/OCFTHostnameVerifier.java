/*
 * Accepts a TLS host only when the requested host name is non-null and exactly equals the
 * session's peer host, and the platform's default HttpsURLConnection verifier also accepts it. One
 * lazily created instance is shared through a synchronized getter.
 */
package com.garnonia.recorder.http;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 域名合法校验器
 */
public class OCFTHostnameVerifier implements HostnameVerifier {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static OCFTHostnameVerifier instance;

    private OCFTHostnameVerifier() {
    }

    public static synchronized OCFTHostnameVerifier getOcrVerifierInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5236, new Class[0], OCFTHostnameVerifier.class);
        if (proxy.isSupported) {
            return (OCFTHostnameVerifier) proxy.result;
        }
        // Because the getter is synchronized, the null check and creation happen atomically, so
        // concurrent callers get the same instance.
        if (instance == null) {
            instance = new OCFTHostnameVerifier();
        }
        return instance;
    }

    /**
     * 域名合法校验
     */
    @Override
    public boolean verify(String s, SSLSession sslSession) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s, sslSession}, this, changeQuickRedirect, false, 5237, new Class[]{String.class, SSLSession.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        //证书中的域名也需与请求域名匹配
        return sslSession.getPeerHost() != null && s != null && s.equals(sslSession.getPeerHost())
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }

}
