package com.quanora.kepler.plugin.comm;

import android.util.Base64;

import com.quanora.kepler.internal.Constants;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Reads the signed lines of a plugin's signature file (MidasSign.ini): each value is RSA-signed
 * with the publisher's private key, so it opens with the SDK's public key (Constants.PUBLIC_KEY).
 * A value that does not open throws, and the plugin is not taken.
 */
public class APMidasRSATools {

    public String deCodeKey(String signed) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(Constants.PUBLIC_KEY, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.decode(signed, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
