package com.zalberex.fibp.retrofit;

/**
 * The envelope every answer of the app's server comes in: a result code ("0" or "00000" for
 * success; "000001"/"000004" when the session was taken over), a message, and a second code field
 * some services use ("999999" likewise ends the session).
 */
public class Result<T> {
    private String result;
    private String msg;
    private String code;
    private T data;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    /** The payload, typed by the caller's TypeToken. */
    public T getData() {
        return data;
    }

    /** The server's success code, the one JsonResponseHandler also takes for success. */
    public boolean isSuccess() {
        return "000000".equals(result);
    }
}
