/*
 * Checks server certificate chains for TLS. checkServerTrusted first passes the chain to every
 * X509TrustManager from the platform's default TrustManagerFactory. It then calls verifyChain,
 * which requires that some certificate's issuer or subject name contain one of trustedIssuers and
 * checks each signature link in order. Any failure along the way is rethrown as a
 * CertificateException that carries only the original message. createSslSocketFactory wraps the
 * shared instance in a TLSv1.2 SSLContext, and HttpUtil installs that context as the process-wide
 * default for HTTPS connections.
 */
package app.http2;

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
 * 证书校验器 . <br>
 * 
 */
public class CertTrustManager implements X509TrustManager {
	/**
	 * Shared instance that createSslSocketFactory hands to the SSLContext.
	 */
	public static CertTrustManager instance = new CertTrustManager();

	public CertTrustManager() {
	}

	/**
	 * Plain, case-sensitive substrings that matchesIssuer looks for in issuer and subject names; a
	 * hit on any one entry is enough, so their order does not matter.
	 */
	public static final String[] trustedIssuers = new String[] { 
			"GeoTrust", "Symantec", "DigiCert", "VeriSign" };

	/**
	 * Runs no checks; this class validates only server chains.
	 */
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
	}

	/**
	 * check server cers.
	 * 
	 * 
	 * @param chain
	 * @param authType
	 * @throws CertificateException
	 */
	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// Only the first failure is kept, so a chain with no certificates is reported as such even
		// when authType is also empty.
		Exception ce = null;

		if (chain == null || chain.length == 0) {
			ce = new CertificateException("Certificate chain is invalid.");
		} else if (authType == null || authType.length() == 0) {
			ce = new CertificateException("Authentication type is invalid.");
		} else {
			try {
				// 先用系统信任库校验证书链
				TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// A null KeyStore makes the factory use the platform's default trust store.
				factory.init((KeyStore) null);
				// Every X509TrustManager must accept the chain; the first one that rejects it
				// throws, which skips verifyChain.
				for (TrustManager manager : factory.getTrustManagers()) {
					if (manager instanceof X509TrustManager) {
						((X509TrustManager) manager).checkServerTrusted(chain, authType);
					}
				}
				// 校验CA
				verifyChain(chain, getTrustedIssuers());
			} catch (Exception e) {
				// Also catches setup errors from TrustManagerFactory and signature errors from
				// verifyChain, so they all reach the caller as CertificateException.
				ce = e;
			}
		}

		if (ce != null) {
			// Only the message is carried over; the original exception type and its stack trace
			// are not attached.
			throw new CertificateException(ce.getMessage());
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// An empty array means no acceptable issuers are advertised to the peer.
		return new X509Certificate[0];
	}

	/**
	 * Dates are checked only on certificates up to and including the first one whose names match.
	 * Each signature is then checked against the next certificate's key. For [leaf, intermediate,
	 * root], the leaf is verified with the intermediate's key and the intermediate with the root's
	 * key; the root's own signature is not checked.
	 */
	public void verifyChain(X509Certificate[] chain, String[] trustedIssuers) throws Exception {
		boolean pass = false;
		for (X509Certificate cert : chain) {
			// Throws if the certificate is expired or not yet valid; certificates after the first
			// match are not date-checked here.
			cert.checkValidity();
			if (matchesIssuer(cert, trustedIssuers)) {
				pass = true;
				break;
			}
		}
		if (!pass) {
			throw new CertificateException("颁发证书结构不正确！");
		}

		if (chain.length == 1) {
			// A lone certificate must verify against its own public key, which means it must be
			// self-signed.
			chain[0].verify(chain[0].getPublicKey());
		} else {
			for (int i = 0; i < chain.length - 1; ++i) {
				chain[i].verify(chain[i + 1].getPublicKey());
			}
		}
	}

	/**
	 * For each entry the issuer is tested before the subject; for example, the issuer "CN=DigiCert
	 * Global Root CA" matches "DigiCert". An empty array always yields false.
	 */
	public final boolean matchesIssuer(X509Certificate cert, String[] trustedIssuers) {
		String issuer = cert.getIssuerDN().getName();
		String subject = cert.getSubjectDN().getName();
		for (String e : trustedIssuers) {
			if (issuer != null && issuer.contains(e)) {
				return true;
			}
			if (subject != null && subject.contains(e)) {
				return true;
			}
		}
		return false;
	}

	public static SSLSocketFactory createSslSocketFactory() throws NoSuchAlgorithmException, NoSuchProviderException,
			KeyManagementException {
		TrustManager[] tm = { instance };
		// Requests the TLSv1.2 protocol; passing null key managers means no client certificate is
		// offered.
		SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
		sslContext.init(null, tm, new SecureRandom());
		SSLSocketFactory factory = sslContext.getSocketFactory();
		return factory;
	}

	public String[] getTrustedIssuers() {
		return trustedIssuers;
	}

}
