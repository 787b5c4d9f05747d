/*
 * Builds the TLS setup for public-key pinning. loadPinnedKeys gathers the public keys of the
 * bundled asset certificates and of the downloaded certificate files listed by
 * SslCertificateManager into the static pinnedKeys set. The shared X509TrustManager accepts a
 * server only when the leaf certificate is within its validity period and its key is in that set.
 * createTrustManagers loads the keys before handing out the manager, since an empty set rejects
 * every server. createSslSocketFactory then wraps the managers in a TLSv1.2 context; the keys and
 * the trust manager are process-wide statics.
 */
package app.net.ssl;

import android.content.Context;
import android.content.res.AssetManager;

import app.log.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 证书
 */
public final class CertificatePinner {
    /**
     * Asset file names whose certificates are pinned, read through AssetManager on every
     * loadPinnedKeys call.
     */
    public static final String[] CERT_ASSETS = new String[]{"zalberex.cer"};
    /**
     * Keys are only ever added here. Reloading adds equal keys again, which the set holds once.
     */
    public final static androidx.collection.ArraySet<PublicKey> pinnedKeys = new androidx.collection.ArraySet<>();
    /**
     * Created lazily by getTrustManager and reused by all later calls.
     */
    public static X509TrustManager trustManager;

    public static androidx.collection.ArraySet getPinnedKeys() {
        return pinnedKeys;
    }

    /**
     * Returns null instead of throwing when TLSv1.2 is unavailable or init rejects the managers,
     * so callers must handle a null factory.
     */
    public static SSLSocketFactory createSslSocketFactory(TrustManager[] trustAllCerts) {
        SSLSocketFactory sslSocketFactory = null;
        try {
            final SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return sslSocketFactory;
    }

    /**
     * Keys are loaded first so the returned manager checks against the current set. The array
     * always holds the single shared trust manager.
     */
    public static TrustManager[] createTrustManagers(Context context) {
        loadPinnedKeys(context);
        final X509TrustManager x509TrustManager = getTrustManager();
        return new TrustManager[]{x509TrustManager};
    }

    public static X509TrustManager getTrustManager() {
        if (trustManager == null) {
            trustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
                    //do nothing.
                }

                // Only the first (leaf) certificate is examined. An expired or not-yet-valid
                // certificate throws from checkValidity, and one whose public key is not pinned
                // throws CertificateException. Null arguments or an empty chain throw
                // IllegalArgumentException instead.
                @Override
                public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
                    if (x509Certificates == null) {
                        throw new IllegalArgumentException("checkServerTrusted:x509Certificate array is null");
                    }

                    if (authType == null) {
                        throw new IllegalArgumentException("checkServerTrusted:x509Certificate authType is null");
                    }
                    if (x509Certificates.length == 0) {
                        throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
                    }
                    x509Certificates[0].checkValidity();
                    PublicKey publicKey = x509Certificates[0].getPublicKey();
                    boolean isTrusted = getPinnedKeys().contains(publicKey);
                    Logger2.logWarn("checkServerTrusted : " + isTrusted);
                    if (!isTrusted) {
                        throw new CertificateException("checkServerTrusted X509Certificate not valid or trusted.");
                    }
                }

                @java.lang.Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
        }
        return trustManager;

    }

    /**
     * Asset certificates are read first, then each stored path that exists as a regular file. Any
     * parse or IO error stops the whole load at that point and is only logged: keys read earlier
     * stay pinned and later ones are skipped.
     */
    public static void loadPinnedKeys(Context context) {
        InputStream inputStream = null;
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            AssetManager assets = context.getAssets();
            String[] certAssets = CertificatePinner.CERT_ASSETS;
            for (int i = 0; i < certAssets.length; i++) {
                inputStream = assets.open(certAssets[i]);
                final Certificate certificate = factory.generateCertificate(inputStream);
                PublicKey publicKey = certificate.getPublicKey();
                pinnedKeys.add(publicKey);
                inputStream.close();
                // Cleared after closing so the finally block does not close the same stream again;
                // it closes only a stream left open by a failure.
                inputStream = null;
            }
            List<String> certificatePaths = SslCertificateManager.getCertificatePaths();
            if (certificatePaths != null && certificatePaths.size() > 0) {
                for (String certificatePath : certificatePaths) {
                    File file = new File(certificatePath);
                    if (file.exists() && file.isFile()) {
                        inputStream = new FileInputStream(file);
                        final Certificate certificate = factory.generateCertificate(inputStream);
                        PublicKey publicKey = certificate.getPublicKey();
                        pinnedKeys.add(publicKey);
                        inputStream.close();
                        inputStream = null;
                    }
                }
            }
        } catch (CertificateException e) {
            Logger2.logException(e);
        } catch (IOException e) {
            Logger2.logException(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger2.logException(e);
                }
            }
        }
    }

}
