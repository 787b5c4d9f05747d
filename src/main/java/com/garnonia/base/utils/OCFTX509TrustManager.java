/*
 * A TLS trust manager for server certificates that adds checks on top of the platform default. The
 * chain must first pass the default X509TrustManager. Every certificate up to and including the
 * first one whose issuer or subject DN contains a listed issuer name must then be within its
 * validity period. Finally, each certificate must be signed by the next one in the chain, or by
 * its own key if it stands alone. checkServerTrusted validates its arguments, runs both checks,
 * and rethrows any failure as a CertificateException that carries only the message. getSSLFactory
 * wraps the single shared instance in a TLS SSLContext. checkServerTrusted, checkCertificateChain,
 * checkIssuerDnName and getSSLFactory first defer to PatchDispatcher.
 */
package com.garnonia.base.utils;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 自定义TrustManager, 校验证书链的有效期、颁发者与签名
 */
public class OCFTX509TrustManager implements X509TrustManager {

    private static final String TAG = "OCFTX509TrustManager";
    public static PatchChange changeQuickRedirect;

    /**
     * The only instance, since the constructor is private; getSSLFactory installs this same object
     * in every context it builds.
     */
    private static OCFTX509TrustManager ocrTrustManager = new OCFTX509TrustManager();
    /**
     * checkIssuerDnName matches these as plain, case-sensitive substrings of the DN strings.
     */
    public static final String[] OCFT_SUPPORT_ISSURERS = { "GeoTrust",
            "Symantec", "DigiCert", "VeriSign" };

    /**
     * Returns the static array itself rather than a copy.
     */
    public String[] getSupportIssuers() {
        return OCFT_SUPPORT_ISSURERS;
    }

    private OCFTX509TrustManager() {
    }

    @Override
    public void checkClientTrusted(X509Certificate[] certs, String authType)
            throws CertificateException {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    @Override
    public void checkServerTrusted(X509Certificate[] certs, String authType)
            throws CertificateException {
        if (PatchDispatcher.proxy(new Object[]{certs, authType}, this, changeQuickRedirect, false, 3461, new Class[]{X509Certificate[].class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Holds the first failure so that one exit point can convert it into a
        // CertificateException.
        Exception exception = null;
        if (certs == null || certs.length == 0) {
            exception = new CertificateException("Certificate chain is invalid.");
        } else if (authType == null || authType.length() == 0) {
            exception = new CertificateException(
                    "Authentication type is invalid.");
        } else {
            try {
                // The default trust manager runs first; if it throws, the issuer and signature
                // checks are skipped.
                getDefaultTrustManager().checkServerTrusted(certs, authType);
                checkCertificateChain(certs, getSupportIssuers());
            } catch (Exception e) {
                exception = e;
            }
        }
        if (exception != null) {
            // Only the message survives, and the original cause is dropped. For example, a
            // SignatureException from verify reaches the caller as a plain CertificateException.
            throw new CertificateException(exception.getMessage());
        }
    }

    /**
     * Builds a new factory on each call; init with a null KeyStore uses the platform's default
     * trust store. Returns the first X509TrustManager the factory offers.
     */
    private static X509TrustManager getDefaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new CertificateException("No default X509TrustManager available.");
    }

    public void checkCertificateChain(X509Certificate[] certs,
            String[] issuers) throws Exception {
        if (PatchDispatcher.proxy(new Object[]{certs, issuers}, this, changeQuickRedirect, false, 3463, new Class[]{X509Certificate[].class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isValidCertIssuer = false;
        for (X509Certificate cert : certs) {
            // Validity is checked before the issuer match, so an expired certificate aborts the
            // loop even if a later one would match. Certificates after the first match are not
            // checked for validity.
            cert.checkValidity();
            if (checkIssuerDnName(cert, issuers)) {
                isValidCertIssuer = true;
                break;
            }
        }
        if (isValidCertIssuer) {
            // A single certificate must verify against its own public key, which means it must be
            // self-signed.
            if (certs.length == 1) {
                certs[0].verify(certs[0].getPublicKey());
            } else {
                // 每张证书须由链中下一张证书的公钥签发
                for (int i = 0; i < certs.length - 1; i++) {
                    // Example: for [leaf, intermediate, root], i=0 verifies the leaf with the
                    // intermediate's key and i=1 verifies the intermediate with the root's key.
                    // The last certificate's own signature is never checked.
                    certs[i].verify(certs[i + 1].getPublicKey());
                }
            }
        } else {
            throw new CertificateException("颁发证书结构不正确！");
        }
    }

    private boolean checkIssuerDnName(X509Certificate cert, String[] issuerList) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{cert, issuerList}, this, changeQuickRedirect, false, 3462, new Class[]{X509Certificate.class, String[].class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // Both DN strings are searched, so a certificate matches when a listed name appears in
        // either its issuer or its subject.
        String issuerName = cert.getIssuerDN().getName();
        String issuedName = cert.getSubjectDN().getName();
        for (String issuer : issuerList) {
            if (issuerName != null && issuerName.contains(issuer)) {
                return true;
            }
            if (issuedName != null && issuedName.contains(issuer)) {
                return true;
            }
        }
        return false;
    }

    public static SSLSocketFactory getSSLFactory() throws NoSuchAlgorithmException,
            NoSuchProviderException, KeyManagementException {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], null, changeQuickRedirect, true, 3464, new Class[0], SSLSocketFactory.class);
        if (patchResult.isSupported) {
            return (SSLSocketFactory) patchResult.result;
        }
        TrustManager[] tm = { ocrTrustManager };
        // Null key managers means no client certificate is offered; a new SecureRandom seeds each
        // context.
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, tm, new SecureRandom());
        return sslContext.getSocketFactory();
    }
}
