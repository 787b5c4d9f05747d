/*
 * Holds the outcome of one request: HTTP status, status message and body text, with status -1
 * marking a failure inside the client rather than a reply from the server.
 */
package com.garnonia.recorder.http;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.net.HttpURLConnection;

/**
 * 返回对象
 */
public class PaRecoredResponse {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int HTTP_CODE_INNER_FAIL = -1;  //网络请求连接异常
    public static final String HTTP_INNER_FAIL = "网络请求连接异常";

    private int statusCode;
    private String responseContent;
    private String resultMsg;

    /**
     * Argument order is code, message, body; callers building error responses put their
     * explanation in the message slot.
     */
    public PaRecoredResponse(int code, String pResultMsg, String responseContent) {

        this.statusCode = code;
        this.resultMsg = pResultMsg;
        this.responseContent = responseContent;
    }

    public void setStatusCode(int pStatusCode) {
        this.statusCode = pStatusCode;
    }

    public void setResultMsg(String pResultMsg) {
        this.resultMsg = pResultMsg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    /**
     * Only exactly 200 counts; other 2xx codes such as 204, and the -1 internal failure, are
     * treated as failures.
     */
    public boolean isSuccessful() {
        return statusCode == HttpURLConnection.HTTP_OK;
    }

    public void setResponseContent(String responseContent) {
        this.responseContent = responseContent;
    }

    public String getResponseContent() {
        return responseContent;
    }
}
