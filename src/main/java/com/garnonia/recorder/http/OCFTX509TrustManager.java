/*
 * Checks a server's certificate chain in two stages. First, the platform's default X509 trust
 * manager must accept it. Then checkCertificateChain requires a certificate whose issuer or
 * subject DN names one of OCFT_SUPPORT_ISSURERS, checks validity dates and verifies signatures
 * along the chain. getSSLFactory builds a TLS socket factory that uses this manager as its only
 * trust manager, and getInstance creates one shared instance lazily with double-checked locking.
 */
package com.garnonia.recorder.http;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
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
 * 校验服务器证书链及颁发机构的 X509TrustManager
 */
public class OCFTX509TrustManager implements X509TrustManager {
    private static final String TAG = "OCFTX509TrustManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static OCFTX509TrustManager ocrTrustManager;

    /**
     * These are matched as case-sensitive substrings of the issuer or subject DN, not as exact
     * names.
     */
    public static final String[] OCFT_SUPPORT_ISSURERS = {// 允许的证书颁发公司
            "GeoTrust", "Symantec", "DigiCert", "VeriSign"};

    private OCFTX509TrustManager() {

    }

    public static OCFTX509TrustManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5238, new Class[0], OCFTX509TrustManager.class);
        if (proxy.isSupported) {
            return (OCFTX509TrustManager) proxy.result;
        }
        if (ocrTrustManager == null) {
            synchronized (OCFTX509TrustManager.class) {
                if (ocrTrustManager == null) {
                    ocrTrustManager = new OCFTX509TrustManager();
                }
            }
        }

        return ocrTrustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        return;
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (PatchProxy.proxy(new Object[]{chain, authType}, this, changeQuickRedirect, false, 5239, new Class[]{X509Certificate[].class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Exception ce = null;

        // A null or empty chain or auth type fails before any trust store lookup.
        if (chain == null || chain.length == 0) {
            ce = new CertificateException("Certificate chain is invalid.");
        } else if (authType == null || authType.length() == 0) {
            ce = new CertificateException("Authentication type is invalid.");
        } else {// 先由系统信任库校验证书链，再检查证书绑定的服务器发证公司
            try {
                getDefaultTrustManager().checkServerTrusted(chain, authType);
                checkCertificateChain(chain, getSupportIssuers());
            } catch (Exception ex) {
                ce = ex;
            }
        }

        // Any failure from either stage is rethrown as a new CertificateException that carries
        // only the message, so callers see a single exception type but not the original cause.
        if (ce != null) {
            throw new CertificateException(ce.getMessage());
        }
    }

    private static X509TrustManager getDefaultTrustManager() throws GeneralSecurityException {
        // Initialising with a null KeyStore makes the factory use the system's default trusted
        // CAs, and a new factory is built on every call.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        // The first X509TrustManager the factory returns is the one used.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new KeyStoreException("No default X509TrustManager");
    }


    /**
     * 检查证书链
     */
    public void checkCertificateChain(X509Certificate[] xcLst, String[] lstIsserDNPerfixes)
            throws Exception {
        if (PatchProxy.proxy(new Object[]{xcLst, lstIsserDNPerfixes}, this, changeQuickRedirect, false, 5241, new Class[]{X509Certificate[].class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        boolean chkLegal = false;

        // Validity is checked on each certificate in order, up to and including the first one
        // whose DN matches an allowed issuer, where the loop stops; an empty array leaves chkLegal
        // false and throws.
        for (X509Certificate cert : xcLst) {
            cert.checkValidity();// 检查有效期限
            if (checkIssuerDnName(cert, lstIsserDNPerfixes)) {
                chkLegal = true;
                break;
            }
        }

        if (chkLegal == false) {
            throw new CertificateException("颁发证书结构不正确！");
        }

        // A lone certificate is verified with its own public key. In a chain of three, [0] is
        // verified with [1]'s key and [1] with [2]'s key.
        if (xcLst.length == 1) {// 一张证书
            xcLst[0].verify(xcLst[0].getPublicKey());
        } else {// 多张证书，每张证书用下一张的公钥进行验签
            for (int i = 0; i < xcLst.length - 1; i++) {
                xcLst[i].verify(xcLst[i + 1].getPublicKey());
            }
        }
    }

    private boolean checkIssuerDnName(X509Certificate cert, String[] issuerNames) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cert, issuerNames}, this, changeQuickRedirect, false, 5240, new Class[]{X509Certificate.class, String[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // For example, an issuer DN containing "DigiCert Inc" matches "DigiCert". The subject DN
        // is tried for each name as well, and the first hit returns true.
        String issueDN = cert.getIssuerDN().getName();
        String subjectDN = cert.getSubjectDN().getName();
        for (String item : issuerNames) {
            if (issueDN != null && issueDN.contains(item)) {
                return true;
            }

            if (subjectDN != null && subjectDN.contains(item)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    public String[] getSupportIssuers() {
        return OCFT_SUPPORT_ISSURERS;
    }

    public SSLSocketFactory getSSLFactory() throws NoSuchAlgorithmException,
            NoSuchProviderException,
            KeyManagementException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5242, new Class[0], SSLSocketFactory.class);
        if (proxy.isSupported) {
            return (SSLSocketFactory) proxy.result;
        }
        // This object is the only trust manager, key managers are left to the provider's default,
        // and a fresh SecureRandom seeds the context.
        TrustManager[] tm = new TrustManager[1];
        tm[0] = this;

        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, tm, new SecureRandom());

        return sslContext.getSocketFactory();
    }

}
