/*
 * Wraps a single response: a result code and message as strings, the name of a rejected parameter
 * in wrongParam, and the payload of type T in data.
 */
package com.zalberex.fibp.retrofit;

import java.io.Serializable;

public class ResultInner<T> implements Serializable {

    /**
     * resultCode is a String, so checks against it need equals rather than ==.
     */
    private String resultCode;

    private String returnMessage;

    private String wrongParam;

    //数据部分
    private T data;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public String getWrongParam() {
        return wrongParam;
    }

    public void setWrongParam(String wrongParam) {
        this.wrongParam = wrongParam;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
