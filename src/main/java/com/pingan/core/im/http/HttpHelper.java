/*
 * Static helpers that build request URLs and query strings from a base URL plus parameter data,
 * check that a URL has a parseable protocol, and set up TLS for HttpCore. initURL relies on
 * hasProtocol and on getRequestURLParam, which dispatches to the map joiner or casts to String.
 * trustAllHosts keeps a static flag so its process-wide socket factory is installed once.
 */
package com.pingan.core.im.http;

import com.pingan.core.im.log.PALog;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class HttpHelper {

	private static final String TAG = HttpHelper.class.getSimpleName();

	/**
	 * Keeps only protocol and host, dropping port, path and query; returns null and logs when the
	 * string does not parse.
	 */
	public static String getHostFromUrl(String urlString) {
		String baseUrl = null;
		try {
			URL url = new URL(urlString);
			baseUrl = url.getProtocol() + "://" + url.getHost();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			PALog.e(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + " getHostFromUrl " + e.getMessage());
		}
		return baseUrl;
	}

	/**
	 * null gives an empty string, a Map is joined into key=value pairs, and any other object is
	 * cast to String, which throws ClassCastException for other types.
	 */
	public static String getRequestURLParam(Object obj) throws UnsupportedEncodingException {
		if (obj == null) {
			return "";
		}
		String requestURL = null;
		if (obj instanceof Map) {
			requestURL = getRequestURLParam((Map<String, String>) obj);
		} else {
			requestURL = (String) obj;
		}
		return requestURL;
	}

	/**
	 * True when java.net.URL accepts the string, which requires a protocol the runtime knows;
	 * relative or blank strings give false.
	 */
	public static boolean hasProtocol(String url) {
		boolean isValid = true;
		try {
			new URL(url).getProtocol();
		} catch (MalformedURLException e) {
			isValid = false;
			e.printStackTrace();
			PALog.e(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + " hasProtocol " + e.getMessage());
		}
		return isValid;
	}

	/**
	 * Pairs follow the map's iteration order and are not URL-encoded. The & separator is added
	 * only once the buffer has content, so a=1 then b=2 yields a=1&b=2, a null value yields a=null
	 * and an empty map yields an empty string.
	 */
	private static String getRequestURLParam(Map<String, String> infos) throws UnsupportedEncodingException {
		StringBuffer buffer = new StringBuffer();
		if (infos == null) {
			return buffer.toString();
		}
		Set<String> headerKeys = infos.keySet();
		String infoKey = null;
		Object infoValue = null;
		String infoValueStr = null;
		Iterator<String> iterator = headerKeys.iterator();
		while (iterator.hasNext()) {
			infoKey = iterator.next();
			infoValue = infos.get(infoKey);
			if (infoValue instanceof byte[]) {
				infoValueStr = new String((byte[]) infoValue);
			} else {
				infoValueStr = "" + infoValue;
			}

			if (!"".equals(buffer.toString())) {
				buffer.append("&");
			}
			buffer.append(infoKey).append("=").append(infoValueStr);
		}
		return buffer.toString();
	}
	
	/**
	 * Returns null when the base URL fails hasProtocol. The query is appended after a literal ?,
	 * even when the base already has one or the parameters are empty; a base with id=7 becomes
	 * base?id=7.
	 */
	public static String initURL(String baseUrl , Object paramData , String className){
		String urlString = null;
		try {
			if(!HttpHelper.hasProtocol(baseUrl)){
				return null;
			}
			if (paramData != null) {
				urlString = baseUrl + "?" + HttpHelper.getRequestURLParam(paramData);
			} else {
				urlString = baseUrl;
			}
		} catch (UnsupportedEncodingException e) {
			PALog.e(TAG, "httpFrame  " + className+ " threadName:" + Thread.currentThread().getName() +" initURL HttpHelper initURL  存在非法的传参  "+paramData);
			e.printStackTrace();
		}
		return urlString;
	}
	
	/**
	 * Set after the first try whether or not the install succeeded, so a failed install is not
	 * retried.
	 */
	private static boolean hasTrustAllHosts = false;

	/**
	 * Install a TLS socket factory that checks server certificates with the platform trust managers
	 */
	public static void trustAllHosts() {
		if(!hasTrustAllHosts){
			// Install the platform default trust managers
			try {
				SSLContext sc = SSLContext.getInstance("TLS");
				sc.init(null, null, new java.security.SecureRandom());
				// Process-wide default: affects every HttpsURLConnection created afterwards, not
				// only those from HttpCore.
				HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
			} catch (Exception e) {e.printStackTrace();}
			hasTrustAllHosts = true;
		}
	}

	/**
	 * Delegates each check to the platform default hostname verifier, looked up at call time.
	 */
	public final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		public boolean verify(String hostname, SSLSession session) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}

	};

}
