/*
 * Hostname verifier that rejects a null hostname or session and otherwise defers to the platform
 * verifier.
 */
package app.http2;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 安全主机名 . <br>
 * 
 */
public class SafeHostnameVerifier implements HostnameVerifier {
	public static SafeHostnameVerifier instance;

	/**
	 * Captured at class initialization, which getInstance triggers before HttpUtil installs this
	 * instance, so verify delegates to the previous default and not to itself.
	 */
	private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	public synchronized static SafeHostnameVerifier getInstance() {
		if (instance == null) {
			instance = new SafeHostnameVerifier();
		}
		return instance;
	}

	@Override
	public boolean verify(String h, SSLSession session) {
		return h != null && session != null && platformVerifier.verify(h, session);
	}
}
