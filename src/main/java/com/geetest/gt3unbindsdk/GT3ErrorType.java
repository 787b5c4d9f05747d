/*
 * Five error categories, each carrying a number from 1 to 5 and a short label in public fields;
 * GT3ErrorBean keeps one of them as its errorType.
 */
package com.geetest.gt3unbindsdk;

public enum GT3ErrorType {

    /**
     * 1、服务器返回的错误
     */
    GT3_ERROR_SERVER(1,"服务端返回错误"),

    /**
     * 2、网络抛出错误
     */
    GT3_ERROR_NETWORK(2,"网络抛出错误"),

    /**
     * 3、浏览器抛出错误
     */
    GT3_ERROR_WEB_VIEW(3,"浏览器抛出错误"),

    /**
     * 4、前端库抛出错误
     */
    GT3_ERROR_JAVA_SCRIPT(4,"前端库抛出错误"),

    /**
     * 5、原生流程抛出错误
     */
    GT3_ERROR_ANDROID(5,"原生流程抛出错误");

    GT3ErrorType(int value, String name) {
        this.value=value;
        this.name=name;
    }

    public int value;
    public String name;

}
