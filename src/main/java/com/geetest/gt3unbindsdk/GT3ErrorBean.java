/*
 * A plain holder for one error passed to the listener's gt3DialogOnError: its category, code,
 * description and the raw error text. Every field is public and can be changed after construction;
 * sdkVersion is preset on each instance, and toString joins all five fields into one line.
 */
package com.geetest.gt3unbindsdk;

public class GT3ErrorBean {
    
    public GT3ErrorType errorType;
    public String errorCode;
    public String description;
    public String originalError;
    public String sdkVersion = "3.7.7";

    public GT3ErrorBean(GT3ErrorType errorType, String errorCode, String description, String originalError) {
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.description = description;
        this.originalError = originalError;
    }

    @Override public String toString() {
        return "GT3ErrorBean{" +
                "errorType='" + errorType + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", description='" + description + '\'' +
                ", originalError='" + originalError + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                '}';
    }
}
