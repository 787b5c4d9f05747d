/*
 * Serializable holder of identity details, so it can travel as an intent extra.
 * IdentityCarUploadedActivity reads it from the "authenticationVo" extra and hands it to the
 * qualification edit fragment. Birthday is kept as a string, while validStart is a Date. Every
 * field is a plain getter and setter pair with no checks.
 */
package com.zalberex.fibp.newregister;

import java.io.Serializable;
import java.util.Date;

public class AuthenticationVo implements Serializable {

    /**
     * Public as well as exposed through accessors, so it can also be assigned directly.
     */
    public String empIdno;
    private String homeAddr;
    private String idType;
    private String nation;


    private String userName;
    private String sex;
    private String birthday;
    private Date validStart;


    public String getEmpIdno() {
        return empIdno;
    }

    public void setEmpIdno(String empIdno) {
        this.empIdno = empIdno;
    }

    public String getHomeAddr() {
        return homeAddr;
    }

    public void setHomeAddr(String homeAddr) {
        this.homeAddr = homeAddr;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Date getValidStart() {
        return validStart;
    }

    public void setValidStart(Date validStart) {
        this.validStart = validStart;
    }
}
