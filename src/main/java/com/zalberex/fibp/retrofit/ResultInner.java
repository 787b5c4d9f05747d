package com.zalberex.fibp.retrofit;

import java.io.Serializable;

/**
 * Response envelope around a payload of type T. Serializing it requires data to be serializable
 * too.
 */
public class ResultInner<T> implements Serializable {

    private String resultCode;

    private String returnMessage;

    private String wrongParam;

    //数据部分
    private T data;

    public native String getResultCode();

    public native void setResultCode(String resultCode);

    public native String getReturnMessage();

    public native void setReturnMessage(String returnMessage);

    public native String getWrongParam();

    public native void setWrongParam(String wrongParam);

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
