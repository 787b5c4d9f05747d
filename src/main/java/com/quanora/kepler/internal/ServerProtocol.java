package com.quanora.kepler.internal;

import com.quanora.kepler.manager.KeplerConfigMgr;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The Kepler SDK's connections. HTTPS is verified (the platform's trust and host name checks)
 * unless the host app's options turned "isVerifyHttps" off; resetWeakSafeConnection takes the
 * setting over once the configuration has been read.
 */
public final class ServerProtocol {
    private static final SSLSocketFactory DEFAULT_FACTORY = HttpsURLConnection.getDefaultSSLSocketFactory();
    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
    private static volatile boolean verifyHttps = true;

    private ServerProtocol() {
    }

    public static HttpURLConnection safeHttpURLConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (connection instanceof HttpsURLConnection && verifyHttps) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(DEFAULT_FACTORY);
            ((HttpsURLConnection) connection).setHostnameVerifier(DEFAULT_VERIFIER);
        }
        return connection;
    }

    public static void resetWeakSafeConnection() {
        verifyHttps = KeplerConfigMgr.getInstance().isVerifyHttps();
    }
}
