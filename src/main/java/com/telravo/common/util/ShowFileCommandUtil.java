package com.telravo.common.util;

import java.util.Map;

/**
 * Hands a document-display command over to the web view and back: the command's answer (without
 * the certificate URL) waits here while the web page shows the certificate, and the page's way
 * back to the native display is the callback set with it. toRelease drops both.
 */
public class ShowFileCommandUtil {
    private static final ShowFileCommandUtil INSTANCE = new ShowFileCommandUtil();

    private Map<String, Object> response;
    private WebShowFileToShowFileBack webShowFileToShowFileBack;

    public static ShowFileCommandUtil getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getResponse() {
        return response;
    }

    public void setResponse(Map<String, Object> response) {
        this.response = response;
    }

    public WebShowFileToShowFileBack getWebShowFileToShowFileBack() {
        return webShowFileToShowFileBack;
    }

    public void setWebShowFileToShowFileBack(WebShowFileToShowFileBack back) {
        this.webShowFileToShowFileBack = back;
    }

    public void toRelease() {
        response = null;
        webShowFileToShowFileBack = null;
    }

    public interface WebShowFileToShowFileBack {
        void onBack(Map<String, Object> response);
    }
}
