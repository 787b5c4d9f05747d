/*
 * Supplies the pieces for HTTPS connections. One strict hostname verifier is shared by all
 * callers. A socket factory is built on a trust manager loaded from a key store in the app assets,
 * and each call to a(Context) builds a new one.
 */
package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;
import com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class a_2 {
    private static final HostnameVerifier HOSTNAME_VERIFIER;

    static {
        // Created once when the class loads, so every call to a() returns this same instance.
        HOSTNAME_VERIFIER = new StrictHostnameVerifier();
    }


    public static HostnameVerifier a() {
        return HOSTNAME_VERIFIER;
    }

    /**
     * Creates an SSLSocketFactory from the grs_sp.bks store in the assets.
     */
    public static SSLSocketFactory a(Context context) {
        try {
            InputStream inputStream = context.getAssets()
                    .open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            SecureX509TrustManager trustManager = new SecureX509TrustManager(inputStream, "");
            return new SecureSSLSocketFactory(trustManager);
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // A failure to open the store or set up SSL is rethrown as an AssertionError, which is
            // an Error rather than a checked exception. Callers therefore get no declared
            // exception to handle.
            throw new AssertionError(e);
        }
    }
}
