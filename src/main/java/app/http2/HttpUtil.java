/*
 * Sends one blocking HTTP request described by a RequestParams and wraps the outcome in an
 * HttpResponse2. execute builds the URL, and openConnection installs process-wide HTTPS defaults
 * and sets timeouts. applyRequest then sets the method and headers and writes any JSON body, and
 * readResponse reads the whole body. I/O failures are returned as an HttpResponse2 with code -1
 * instead of being thrown, so callers must inspect the code.
 */
package app.http2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import app.log3.SimpleLog;

public class HttpUtil {


    /**
     * The defaults are reset on every call and apply to every HttpsURLConnection opened afterwards
     * in the process, not only to this one. If building the socket factory fails, only a stack
     * trace is printed and the connection uses whatever default was already in place.
     */
    public static HttpURLConnection openConnection(URL url) throws IOException {

        try {
            // 设置https验证
            HttpsURLConnection.setDefaultSSLSocketFactory(CertTrustManager
                    .createSslSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(SafeHostnameVerifier.getInstance());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Opening does not connect yet, which leaves applyRequest free to change the method and
        // headers.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // 1000 * 30 gives 30000 ms for both the connect and the read timeout.
        connection.setConnectTimeout(1000 * 30);
        connection.setReadTimeout(1000 * 30);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        return connection;
    }

    /**
     * The steps must run in this order because the method and request properties can no longer be
     * set once the connection is made. A malformed URL is an IOException and yields code -1 with
     * the exception message. The RuntimeException that applyRequest throws for an unknown method
     * is not caught here.
     */
    public static HttpResponse2 execute(RequestParams request) {
        try {
            URL url = new URL(request.getFullUrl());
            SimpleLog.info("PaRecoredHttpConnect", "parsedUrl" + url);
            HttpURLConnection connection = openConnection(url);
            applyRequest(connection, request);
            connection.connect();
            return readResponse(connection);

        } catch (IOException e) {
            SimpleLog.info("PaRecoredHttpConnect", "联网联网异常异常   ------  >  " + e.getMessage());
            return new HttpResponse2(-1, e.getMessage(), "网络请求连接异常");
        }
    }

    /**
     * The body is read in 1024-byte chunks and decoded as UTF-8, whatever charset the server
     * declares. HttpURLConnection.getInputStream throws for HTTP error statuses, so such replies
     * land in the catch block and become -1 with a fixed message instead of the server's status.
     */
    public static HttpResponse2 readResponse(HttpURLConnection connection) {

        String responseBody;
        try {
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            is.close();
            baos.close();
            connection.disconnect();
            responseBody = new String(baos.toByteArray(), "UTF-8");
            return new HttpResponse2(connection.getResponseCode(), connection.getResponseMessage(), responseBody);

        } catch (IOException e) {
            SimpleLog.error("PaRecoredHttpConnect", "异常：" + e.getMessage() + e.toString());
            connection.disconnect();
            return new HttpResponse2(-1, "请求异常，调用服务出错", "请求异常，调用服务报错");

        }
    }

    /**
     * Method 0 only sets GET, because its parameters already travel in the query built by
     * getFullUrl. Custom headers are applied only on the POST branch. If toJsonBody returns null,
     * the method returns early and the connection keeps its default method. An empty parameter map
     * gives "", not null, so an empty POST is still sent.
     */
    public static void applyRequest(HttpURLConnection connection, RequestParams params) throws IOException {
        switch (params.getMethod()) {
            case 0: // GET
                SimpleLog.info("PaRecoredHttpConnect", "PaRecoredRequest.Method.Get");
                connection.setRequestMethod("GET");
                break;
            case 1: // POST
                SimpleLog.info("PaRecoredHttpConnect", "PaRecoredRequest.Method.POST");
                String jsonBody = params.toJsonBody();
                if (jsonBody == null) {
                    return;
                }
                Map<String, String> headers = params.getHeaders();
                if (headers != null) {
                    Iterator<String> keys = headers.keySet().iterator();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = headers.get(key);
                        connection.setRequestProperty(key, value);
                    }
                }
                // Set after the custom headers, so these values replace any caller-supplied
                // Content-Type or Accept.
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setRequestProperty("Accept", "application/json");
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                // getOutputStream connects implicitly, so the later connect() in execute has
                // nothing left to do for POST.
                PrintWriter out = new PrintWriter(connection.getOutputStream());
                out.print(jsonBody);
                out.flush();
                out.close();
                break;
            default:
                // Any other code, for example 2, throws an unchecked exception that escapes
                // execute, which catches only IOException.
                throw new RuntimeException("unsupported request method");
        }
    }
}
