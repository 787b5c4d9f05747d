/*
 * Sends one recording-service HTTP request synchronously and turns the outcome into a
 * PaRecoredResponse. performRequest parses the request URL, opens a connection through
 * openConnection, applies the method, headers and body with setConnectionParametersForRequest,
 * then reads the reply in readResponseFromConnection, which also closes the stream and
 * disconnects. I/O failures are not thrown to the caller; they become a response with status -1.
 * Each static method first asks PatchProxy and returns its result instead of running its own body
 * when isSupported is set.
 */
package com.garnonia.recorder.http;

import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.IOUtil;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * 云录制Http请求发送实现类
 */
public class PaRecoredHttpConnect {

    private static final String TAG = "HurlStack";

    /**
     * Static hook handed to each PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PaRecoredHttpConnect() {
    }

    /**
     * 建立连接
     */
    private static HttpURLConnection openConnection(URL url) throws IOException {

        // When the proxy result reports isSupported, its result replaces the whole method body,
        // including the SSL setup and timeouts below.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 5268, new Class[]{URL.class}, HttpURLConnection.class);
        if (patchResult.isSupported) {
            return (HttpURLConnection) patchResult.result;
        }

        HttpURLConnection connection;
        try {
            // These are process-wide defaults, so HttpsURLConnections created later in the process
            // use this socket factory and hostname verifier unless they set their own.
            HttpsURLConnection.setDefaultSSLSocketFactory(OCFTX509TrustManager
                    .getInstance().getSSLFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(OCFTHostnameVerifier
                    .getOcrVerifierInstance());

        } catch (NoSuchAlgorithmException e) {
            // A failure in the SSL setup is only printed; the connection below still opens with
            // whatever defaults were in place before.
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Opening the URL connection does not contact the server yet; the real connect happens in
        // performRequest after the request parameters are applied.
        connection = (HttpURLConnection) url.openConnection();

        // 设置链接超时
        connection.setConnectTimeout(15 * 1000);
        // 设置读取超时
        connection.setReadTimeout(15 * 1000);

        // The two timeouts above are 15 * 1000 = 15000 ms, so a stalled connect or read ends after
        // 15 seconds with an IOException that becomes a status -1 response.
        connection.setUseCaches(false);

        connection.setDoInput(true);
        return connection;
    }

    /**
     * 实现请求发送与返回解析
     */
    public static PaRecoredResponse performRequest(PaRecoredRequest request) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 5267, new Class[]{PaRecoredRequest.class}, PaRecoredResponse.class);
        if (patchResult.isSupported) {
            return (PaRecoredResponse) patchResult.result;
        }

        try {
            // A malformed URL throws MalformedURLException, which is an IOException, so it also
            // ends in the -1 response below.
            URL parsedUrl = new URL(request.getUrl());
            PaLogger.i("parsedUrl" + parsedUrl);
            HttpURLConnection connection = openConnection(parsedUrl);
            // Must run before connect(), because the request method and headers can no longer be
            // changed once the connection is established; for POST this call already sends the
            // body.
            setConnectionParametersForRequest(connection, request);

            // 真正连接服务器
            connection.connect();
            return readResponseFromConnection(connection);
        } catch (IOException e) {
            DrLogger.w("COMMON", "联网联网异常异常   ------  >  " + e
                    .getMessage());
            // The exception message goes into resultMsg and the fixed HTTP_INNER_FAIL text into
            // responseContent, following the constructor's (code, message, content) order.
            PaRecoredResponse responseError = new PaRecoredResponse
                    (PaRecoredResponse.HTTP_CODE_INNER_FAIL, e.getMessage(),
                            PaRecoredResponse.HTTP_INNER_FAIL);
            return responseError;
        }
    }

    /**
     * Reads the whole body as UTF-8 text and pairs it with the HTTP status code and message.
     */
    private static PaRecoredResponse readResponseFromConnection(HttpURLConnection
                                                                    connection) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{connection}, null, changeQuickRedirect, true, 5270, new Class[]{HttpURLConnection.class}, PaRecoredResponse.class);
        if (patchResult.isSupported) {
            return (PaRecoredResponse) patchResult.result;
        }

        InputStream in = null;
        // getInputStream throws for error statuses such as 404 or 500, so those replies land in
        // the catch below with status -1 instead of their real code.
        try {
            in = connection
                    .getInputStream();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Copies in 1024-byte chunks until read returns -1; a 2500-byte body could arrive as
            // reads of 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }

            baos.close();
            String responseContent = new String(baos.toByteArray(), "UTF-8");
            PaRecoredResponse response = new PaRecoredResponse(
                    connection.getResponseCode(), connection.getResponseMessage(),
                    responseContent);

            return response;
        } catch (IOException e) {
            DrLogger.w("COMMON", "网络IOException=" + e.getMessage());
            PaRecoredResponse response = new PaRecoredResponse(
                    PaRecoredResponse.HTTP_CODE_INNER_FAIL, "系统处理异常", "系统处理异常");
            return response;
        } finally {
            // Runs on both paths, so the stream and the connection are released even when reading
            // failed.
            IOUtil.safeClose(in);
            connection.disconnect();
        }
    }

    /**
     * 根据请求方式设置连接参数，POST时写入请求体
     */
    private static void setConnectionParametersForRequest(HttpURLConnection
                                                                  connection, PaRecoredRequest request) throws IOException {

        if (PatchProxy.proxy(new Object[]{connection, request}, null, changeQuickRedirect, true, 5269, new Class[]{HttpURLConnection.class, PaRecoredRequest.class}, Void.TYPE).isSupported) {
            return;
        }

        // Method values are the ints in PaRecoredRequest.Method; GET only sets the verb and sends
        // none of the request's headers.
        switch (request.getMethod()) {
            case PaRecoredRequest.Method.GET:
                PaLogger.i("PaRecoredRequest.Method.Get");
                connection.setRequestMethod("GET");
                break;

            case PaRecoredRequest.Method.POST:
                PaLogger.i("PaRecoredRequest.Method.POST");

                String bodyString = request.getBody();
                // Only a null body skips the rest, leaving the connection's default method and no
                // request headers; an empty string still goes on to send headers and an empty
                // body.
                if (bodyString == null) {
                    break;
                }

                // The request's headers are copied before the fixed Content-Type and Accept
                // values, so those two replace any same-named entries from this map.
                Map<String, String> postParams = request.getHeaders();
                if (postParams != null) {
                    for (String key : postParams.keySet()) {
                        connection.setRequestProperty(key, postParams.get(key));
                    }
                }

                // The concatenated literals give the value application/json; charset=utf-8.
                connection.setRequestProperty("Content-Type", "application/json; " +
                        "charset" +
                        "=utf-" + "8");
                connection.setRequestProperty("Accept", "application/json");
                connection.setRequestMethod("POST");

                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);

                // getOutputStream opens the connection, so it has to come after setRequestMethod
                // and the other settings above; closing the writer also closes the connection's
                // output stream.
                PrintWriter pw = new PrintWriter(connection.getOutputStream());
                pw.print(bodyString);

                pw.flush();
                pw.close();
                break;

            default:
                // Thrown for any method value other than GET or POST.
                throw new RuntimeException("unsupported request method");
        }
    }

}
