/*
 * Builds OkHttp client settings for HTTPS: 30-second timeouts, a TLS socket factory and a hostname
 * check. getNewOkhttpBuilder takes its socket factory from getSslSocketFactory. That method calls
 * getSslSocketFactoryBase with no key store and no certificates, so no trust managers are built
 * and the fallback UnSafeTrustManager is chosen. That manager passes server checks to the
 * platform's default trust store and checks client chains against a fixed issuer list through
 * checkCertificateChain. SSLParams carries the socket factory together with the trust manager it
 * was built with, because OkHttp takes both.
 */
package com.garnonia.base.utils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HttpsUtils {

    //统一HTTPS连接超时时间
    public static final long DEFAULT_MILLISECONDS = 30 * 1000;

    // 补丁重定向入口，补丁生效时由补丁接管方法调用
    public static ChangeQuickRedirect changeQuickRedirect;

    //OCFT认证支持列表
    private static final String[] OCFT_SUPPORT_ISSURERS = new String[]{
            "GeoTrust",
            "Symantec",
            "DigiCert",
            "VeriSign"
    };

    //未传入证书时使用的默认证书管理器
    public static X509TrustManager UnSafeTrustManager = new X509TrustManager() {

        // Redirect entry for this anonymous class's own guards, which pass this and false, where
        // the static methods pass null and true.
        public static ChangeQuickRedirect changeQuickRedirect;

        /*
        (non-Javadoc)
        * @see javax.net.ssl.X509TrustManager#checkClientTrusted(
        *       java.security.cert.X509Certificate[], java.lang.String)
        */
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (PatchProxy.proxy(new Object[]{chain, authType}, this, changeQuickRedirect, false, 3426,
                    new Class[]{X509Certificate[].class, String.class}, void.class).isSupported) {
                return;
            }
            Exception ex = null;
            // An empty chain or empty authType is rejected before any certificate is examined.
            if (chain == null || chain.length == 0) {
                ex = new CertificateException("Certificate chain is invalid.");
            } else if (authType == null || authType.length() == 0) {
                ex = new CertificateException("Authentication type is invalid.");
            } else {
                try {
                    // Uses the fixed issuer list; expiry, issuer and signature failures from
                    // checkCertificateChain all end up in ex and are rethrown below as a
                    // CertificateException carrying only the message.
                    checkCertificateChain(chain, getSupportIssuers());
                } catch (Exception e) {
                    ex = e;
                }
            }
            if (ex != null) {
                throw new CertificateException(ex.getMessage());
            }
        }

        /*
        (non-Javadoc)
        * @see javax.net.ssl.X509TrustManager#checkServerTrusted(
        *       java.security.cert.X509Certificate[], java.lang.String)
        */
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // 服务端证书交由系统默认信任库校验
            X509TrustManager systemTrustManager;
            try {
                // A new default factory is built on each call; init with a null KeyStore makes it
                // use the platform's installed CA certificates.
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                systemTrustManager = chooseTrustManager(factory.getTrustManagers());
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            // chooseTrustManager returns null when the factory offers no X509TrustManager.
            if (systemTrustManager == null) {
                throw new CertificateException("No system X509TrustManager.");
            }
            // Any rejection from the system manager passes through unchanged as its
            // CertificateException.
            systemTrustManager.checkServerTrusted(chain, authType);
        }

        public X509Certificate[] getAcceptedIssuers() {
            // An empty array means this manager advertises no accepted CA issuers to the peer.
            return new X509Certificate[0];
        }
    };

    public static HostnameVerifier UnSafeHostnameVerifier = new HostnameVerifier() {

        // Redirect entry for this anonymous verifier's own guard.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean verify(String hostname, SSLSession session) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hostname, session}, this, changeQuickRedirect, false, 3427,
                    new Class[]{String.class, SSLSession.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // A session with no peer host, or a null hostname, is refused before any comparison.
            if (session.getPeerHost() == null) {
                return false;
            }
            if (hostname == null) {
                return false;
            }
            // Both checks must pass: the requested name must equal the session's peer host
            // exactly, case included, and the platform's default verifier must accept the
            // certificate for that name.
            return hostname.equals(session.getPeerHost())
                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * 检查证书
     *
     * @param chain           证书链
     * @param supportIssurers 支持的颁发者
     */
    public static void checkCertificateChain(final X509Certificate[] chain,
                                             final String[] supportIssurers) throws Exception {
        if (PatchProxy.proxy(new Object[]{chain, supportIssurers}, null, changeQuickRedirect, true, 3424,
                new Class[]{X509Certificate[].class, String[].class}, void.class).isSupported) {
            return;
        }
        boolean supportedCert = false;
        // The scan starts at index 0; checkValidity throws if a certificate is expired or not yet
        // valid. The scan stops at the first certificate whose issuer or subject matches, so later
        // certificates are not date-checked.
        for (X509Certificate cert : chain) {
            cert.checkValidity();
            if (checkIssuerDnName(cert, supportIssurers)) {
                supportedCert = true;
                break;
            }
        }
        // If no certificate in the chain matches the list, the chain is rejected even when every
        // date is valid.
        if (!supportedCert) {
            throw new CertificateException("颁发证书结构不正确！");
        }
        if (chain.length == 1) {
            // A single certificate must verify with its own public key, that is, it must be
            // self-signed.
            chain[0].verify(chain[0].getPublicKey());
        } else {
            // Each certificate is verified against the public key of the next one, e.g. with three
            // certificates, 0 by 1 and 1 by 2; the loop stops before the last certificate, which
            // signs but is not itself verified here.
            for (int i = 0; i < chain.length - 1; i++) {
                chain[i].verify(chain[i + 1].getPublicKey());
            }
        }
    }

    /**
     * 检查这个证书是不是否被信任的证书
     *
     * @param cert             证书
     * @param receivedIssurers 支持的颁发者
     */
    private static boolean checkIssuerDnName(final X509Certificate cert,
                                             final String[] receivedIssurers) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cert, receivedIssurers}, null, changeQuickRedirect, true, 3425,
                new Class[]{X509Certificate.class, String[].class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Matching is by substring on the full DN text, e.g. an issuer of CN=DigiCert Global Root
        // CA contains DigiCert.
        String issurer = cert.getIssuerDN().getName();
        String subjectName = cert.getSubjectDN().getName();
        // For each entry the issuer is tried before the subject; an empty list, or no hit at all,
        // returns false.
        for (String iss : receivedIssurers) {
            if ((issurer != null) && (issurer.contains(iss))) {
                return true;
            } else if ((subjectName != null) && (subjectName.contains(iss))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 选择可信证书
     *
     * @param trustManagers trus证书
     */
    private static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        // Returns the first X509TrustManager in array order, or null when none is present.
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    /**
     * 获取okhttp Builder
     */
    public static OkHttpClient.Builder getNewOkhttpBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3419,
                new Class[0], OkHttpClient.Builder.class);
        if (proxyResult.isSupported) {
            return (OkHttpClient.Builder) proxyResult.result;
        }
        // A new builder on each call, so one caller's changes do not affect another's.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // All three timeouts are 30000 ms, taken from DEFAULT_MILLISECONDS.
        builder.readTimeout(HttpsUtils.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        builder.writeTimeout(HttpsUtils.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        builder.connectTimeout(HttpsUtils.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);

        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory();
        // The factory and trust manager come from the same SSLParams, so OkHttp checks with the
        // same manager the context was initialised with.
        builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        builder.hostnameVerifier(HttpsUtils.UnSafeHostnameVerifier);

        return builder;
    }

    /**
     * ocft认证证书
     */
    public static SSLParams getSslSocketFactory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3420,
                new Class[0], SSLParams.class);
        if (proxyResult.isSupported) {
            return (SSLParams) proxyResult.result;
        }
        // Passing no key store, password or certificates means no client key and the fallback
        // trust manager.
        return getSslSocketFactoryBase(null, null, null);
    }

    /**
     * https单向认证
     * 可以额外配置信任服务端的证书策略，否则默认是按CA证书去验证的，若不是CA可信任的证书，则无法通过验证
     *
     * @param trustManager 自定义证书
     * @param name         密钥库文件输入流
     * @param pwd          密钥库密码
     */
    private static SSLParams getSslSocketFactoryBase(X509TrustManager trustManager, InputStream name, String pwd, InputStream... certificates) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{trustManager, name, pwd, certificates}, null, changeQuickRedirect, true, 3421,
                new Class[]{X509TrustManager.class, InputStream.class, String.class, InputStream[].class},
                SSLParams.class);
        if (proxyResult.isSupported) {
            return (SSLParams) proxyResult.result;
        }
        SSLParams sslParams = new SSLParams();
        try {
            //1、生成密钥
            KeyManager[] keyManagers = prepareKeyManager(name, pwd);
            //2、生成TrustManager,，证书来源为仓库文件合集
            TrustManager[] trustManagers = prepareTrustManager(certificates);
            //3、证书管理
            X509TrustManager manager = null;
            // Priority goes to the caller's manager, then to the first X509 manager built from the
            // supplied certificates, then to UnSafeTrustManager. With no certificates, or a failed
            // build, prepareTrustManager gives null and the last branch applies.
            if (trustManager != null) {
                //优先使用用户自定义的 trustManager
                manager = trustManager;
            } else if (trustManagers != null) {
                //然后使用系统加载的证书
                manager = chooseTrustManager(trustManagers);
            } else {
                //最后使用默认的证书管理器
                manager = UnSafeTrustManager;
            }

            //4、生成sslSocketFactory
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers and a null SecureRandom make SSLContext use its defaults; only the
            // chosen manager decides trust.
            sslContext.init(keyManagers, new TrustManager[]{manager}, null);
            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = manager;

        } catch (NoSuchAlgorithmException e) {
            // Both failures become AssertionError, an unchecked error, so callers need not handle
            // checked exceptions.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        }
        return sslParams;
    }

    /**
     * 返回OCFT支持的证书列表
     */
    public static String[] getSupportIssuers()
    {
        // Returns the shared array itself, so a change made through it alters the list every later
        // client check uses.
        return OCFT_SUPPORT_ISSURERS;
    }

    /**
     * 准备客户端证书
     */
    private static KeyManager[] prepareKeyManager(InputStream bksFile, String password) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bksFile, password}, null, changeQuickRedirect, true, 3422,
                new Class[]{InputStream.class, String.class}, KeyManager[].class);
        if (proxyResult.isSupported) {
            return (KeyManager[]) proxyResult.result;
        }
        KeyManager[] result = null;

        // Both the stream and the password are needed; otherwise null is returned, meaning no
        // client certificate.
        if (bksFile == null || password == null) {
            return result;
        }

        try {
            // The store is read as type BKS, and the same password both loads it and recovers its
            // keys.
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            result = keyManagerFactory.getKeyManagers();
        } catch (Exception e) {
            // Any failure is printed and null is returned, so the context is built without a
            // client key.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 准备服务器证书
     *
     * @param certificates 证书输入流
     */
    private static TrustManager[] prepareTrustManager(InputStream... certificates) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{certificates}, null, changeQuickRedirect, true, 3423,
                new Class[]{InputStream[].class}, TrustManager[].class);
        if (proxyResult.isSupported) {
            return (TrustManager[]) proxyResult.result;
        }
        TrustManager[] result = null;
        // No certificates gives null, which makes the caller fall back to UnSafeTrustManager.
        if (certificates == null || certificates.length <= 0) {
            return result;
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // load(null) creates an empty key store that will hold only the given certificates.
            keyStore.load(null);
            int index = 0;
            for (InputStream certStream : certificates) {
                // Aliases are the position in the array, "0", "1" and so on, so each certificate
                // gets its own entry.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certStream));
                try {
                    // Each stream is closed once its certificate has been read; a failure to close
                    // is only printed.
                    if (certStream != null) {
                        certStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(algorithm);
            // The factory trusts exactly the certificates placed in keyStore.
            tmf.init(keyStore);
            result = tmf.getTrustManagers();
        } catch (Exception e) {
            // Any parse or store failure is printed and null is returned, discarding certificates
            // already added.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Holder whose two fields are set together in getSslSocketFactoryBase and read together in
     * getNewOkhttpBuilder.
     */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }
}
