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
    /** The answer's payload; callers name its type through a TypeToken of Result<T>. */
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

    public T getData() {
        return data;
    }
}
