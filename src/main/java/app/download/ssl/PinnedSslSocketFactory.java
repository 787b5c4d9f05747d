/*
 * Builds one TLS context around PinnedTrustManager and makes both socket-creation paths of the
 * Apache factory take their sockets from it, so that manager makes the trust decision. The manager
 * holds an ordered list of X509 trust managers, with the platform's first, and accepts a chain as
 * soon as any one of them accepts it.
 */
package app.download.ssl;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Apache-client socket factory of the APK download: a server certificate is accepted when the
 * platform's trust store accepts it, or when it is one of the certificates held in the given
 * key store (the pinned ones; ApkUpdater passes an empty store, so only the platform decides).
 */
public class PinnedSslSocketFactory extends SSLSocketFactory {

    /**
     * Created along with the object but only usable after the constructor's init call installs the
     * trust manager.
     */
    public final SSLContext sslContext = SSLContext.getInstance("TLS");

    public PinnedSslSocketFactory(KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        // The parent still receives the store, but the two createSocket overrides below take their
        // sockets from this class's own context.
        super(truststore);
        sslContext.init(null, new TrustManager[]{new PinnedTrustManager(truststore)}, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected plain socket for the host and port; autoClose
        // decides whether closing the TLS socket also closes the underlying one.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    /** Platform trust first, then the pinned certificates. */
    public static class PinnedTrustManager implements X509TrustManager {
        public final List<X509TrustManager> delegates = new ArrayList<>();

        public PinnedTrustManager(KeyStore pinned) throws NoSuchAlgorithmException, KeyStoreException {
            // A factory initialised with a null store uses the platform's default trust store, so
            // these delegates are tried first.
            addDelegates(null);
            // A null or empty store adds nothing, which leaves only the platform delegates.
            if (pinned != null && pinned.size() > 0) {
                addDelegates(pinned);
            }
        }

        /**
         * Appends each X509 trust manager the factory yields, keeping the order in which check
         * tries them.
         */
        void addDelegates(KeyStore store) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(store);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    delegates.add((X509TrustManager) manager);
                }
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            check(chain, authType, false);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            check(chain, authType, true);
        }

        void check(X509Certificate[] chain, String authType, boolean server) throws CertificateException {
            // Seeded so that an empty delegate list still ends in a CertificateException rather
            // than in acceptance.
            CertificateException last = new CertificateException("no trust manager accepts the chain");
            for (X509TrustManager delegate : delegates) {
                try {
                    if (server) {
                        delegate.checkServerTrusted(chain, authType);
                    } else {
                        delegate.checkClientTrusted(chain, authType);
                    }
                    // The first delegate that does not throw accepts the chain; the delegates
                    // after it are not asked.
                    return;
                } catch (CertificateException e) {
                    // Each rejection replaces the previous one, so the exception thrown is the
                    // reason given by the last delegate tried.
                    last = e;
                }
            }
            throw last;
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            List<X509Certificate> issuers = new ArrayList<>();
            for (X509TrustManager delegate : delegates) {
                for (X509Certificate c : delegate.getAcceptedIssuers()) {
                    issuers.add(c);
                }
            }
            // Issuers from all delegates are joined in delegate order; a certificate found in more
            // than one store appears more than once.
            return issuers.toArray(new X509Certificate[0]);
        }
    }
}
