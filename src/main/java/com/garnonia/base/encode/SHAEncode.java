/*
 * Computes HMAC-SHA1 over the UTF-8 bytes of a message, keyed by the UTF-8 bytes of a secret, and
 * returns the 20-byte digest either raw or as single-line Base64. The two methods run the same MAC
 * steps independently, and each first defers to PatchProxy.proxy when it reports isSupported.
 */
package com.garnonia.base.encode;

import android.util.Base64;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SHAEncode {
    public final static String HMAC_SHA1 = "HmacSHA1";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static byte[] encodeHmacSHA1(String data, String secret) throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{data, secret}, null, changeQuickRedirect, true, 2686, new Class[]{String.class, String.class}, byte[].class);
        if (p.isSupported) {
            return (byte[]) p.result;
        }
        Mac mac = Mac.getInstance(HMAC_SHA1);
        // An empty secret makes SecretKeySpec throw IllegalArgumentException; a null data or
        // secret fails with NullPointerException.
        mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), HMAC_SHA1));
        byte[] digest = mac.doFinal(data.getBytes("UTF-8"));
        return digest;
    }

    public static String encodeHmacSHA1toString(String data, String secret) throws Exception {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{data, secret}, null, changeQuickRedirect, true, 2687, new Class[]{String.class, String.class}, String.class);
        if (p.isSupported) {
            return (String) p.result;
        }
        Mac mac = Mac.getInstance(HMAC_SHA1);
        mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), HMAC_SHA1));
        byte[] digest = mac.doFinal(data.getBytes("UTF-8"));
        if (digest != null) {
            // NO_WRAP gives a single line, and the 20-byte digest always becomes 28 characters
            // ending in one '=' pad.
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } else {
            return "";
        }
    }
}
