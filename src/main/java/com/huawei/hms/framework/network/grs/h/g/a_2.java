package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import f.m.b.a.a.b.c_2;
import f.m.b.a.a.b.e_2;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class a_2 {
    private static final HostnameVerifier a;

    static {
        a = new f.m.b.a.a.b.f.a_2();
    }


    /**
     * Returns the one verifier built at class load, so every call shares the same instance.
     */
    public static HostnameVerifier a() {
        return a;
    }

    /**
     * Creates an SSLSocketFactory from the grs_sp.bks store in the assets.
     */
    public static SSLSocketFactory a(Context context) {
        try {
            InputStream inputStream = context.getAssets()
                    .open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            e_2 trustManager = new e_2(inputStream, "");
            return new c_2(trustManager);
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // Any asset or TLS setup failure becomes an unchecked Error, so callers never receive
            // null and need no checked handling.
            throw new AssertionError(e);
        }
    }
}
