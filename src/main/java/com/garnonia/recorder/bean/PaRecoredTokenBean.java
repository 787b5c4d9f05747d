/*
 * Holds a reply made of a result code, a result message, a token string and an IOBSData block of
 * file details: name, size, hash, MIME type, put time, code and error. All values are strings set
 * through plain accessors with no checks. toString gives a short form that leaves the IOBSData
 * block out.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;

public class PaRecoredTokenBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setIobsData, and readable only through getIobsData, since toString skips it.
     */
    private IOBSData iobsData;
    private String resultCode;
    private String resultMsg;
    private String token;

    public IOBSData getIobsData() {
        return iobsData;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getToken() {
        return token;
    }

    public void setIobsData(IOBSData iobsData) {
        this.iobsData = iobsData;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // a loaded hotfix patch may supply the result instead
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4683, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The output is labelled TokenBean rather than with the class name and shows only three
        // fields. For example, code 0, message ok and token abc give TokenBean{resultCode='0',
        // resultMsg='ok', token='abc'}.
        return "TokenBean{" +
                "resultCode='" + resultCode + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    /**
     * A static nested class, so it can be created alone and set onto a token bean later. It has no
     * toString override, so printing it shows only its class name and hash code.
     */
    public static class IOBSData {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String code;
        private String error;
        private String fileName;
        /**
         * Size and put time are kept as text, so any numeric or time use needs the caller to parse
         * them and cope with null or malformed values.
         */
        private String fsize;
        private String hash;
        private String mimeType;
        private String putTime;

        public String getCode() {
            return code;
        }

        public String getError() {
            return error;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFsize() {
            return fsize;
        }

        public String getHash() {
            return hash;
        }

        public String getMimeType() {
            return mimeType;
        }

        public String getPutTime() {
            return putTime;
        }


        public void setCode(String code) {
            this.code = code;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFsize(String fsize) {
            this.fsize = fsize;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public void setPutTime(String putTime) {
            this.putTime = putTime;
        }
    }
}
