/*
 * Serializable holder for one user's highlight data: four nested highlight groups (all amounts,
 * invited customers, promotion and instant orders), a popup flag and rank, the user's id and name,
 * and an avatar URL. Each nested class is static and also implements Serializable, so the whole
 * object graph can go through Java serialization. Fields typed Object must also hold Serializable
 * values at that time, or writing fails with NotSerializableException. Everything else is plain
 * getters and setters.
 */
package com.zalberex.fibp.main.bean;

import java.io.Serializable;

/**
 * 类的功能描述：高光数据实体类
 */
public class HighLightBean implements Serializable {
    /**
     * allAmountDto  所有排名高光
     * customerNumDto 邀约客户数排名高光
     * identityDto  晋升荣耀排名高光
     * orderInfo    即时赚保费排名高光
     * showWindowFlag 弹窗显示标记
     * showWindowNum 弹窗显示排名
     */
    private AllAmountDtoBean allAmountDto;
    /**
     * Each group is a separate nested object; any of them stays null until its setter is called.
     */
    private CustomerNumDtoBean customerNumDto;
    private IdentityDtoBean identityDto;
    private OrderInfoBean orderInfo;
    /**
     * Typed Object, so this class puts no constraint on the value's type; callers must check it
     * before use.
     */
    private Object showWindowFlag;
    /**
     * An int that defaults to 0 when never set.
     */
    private int showWindowNum;
    private String userId;
    private String userName;
    /**
     * Name kept as is; it has a getter and setter like the other fields.
     */
    private String faviconurl;

    public AllAmountDtoBean getAllAmountDto() {
        return allAmountDto;
    }

    public CustomerNumDtoBean getCustomerNumDto() {
        return customerNumDto;
    }

    public String getFaviconurl() {
        return faviconurl;
    }

    public IdentityDtoBean getIdentityDto() {
        return identityDto;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public Object getShowWindowFlag() {
        return showWindowFlag;
    }

    public int getShowWindowNum() {
        return showWindowNum;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAllAmountDto(AllAmountDtoBean allAmountDto) {
        this.allAmountDto = allAmountDto;
    }

    public void setCustomerNumDto(CustomerNumDtoBean customerNumDto) {
        this.customerNumDto = customerNumDto;
    }

    public void setFaviconurl(String faviconurl) {
        this.faviconurl = faviconurl;
    }

    public void setIdentityDto(IdentityDtoBean identityDto) {
        this.identityDto = identityDto;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setShowWindowFlag(Object showWindowFlag) {
        this.showWindowFlag = showWindowFlag;
    }

    public void setShowWindowNum(int showWindowNum) {
        this.showWindowNum = showWindowNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Holds the amount type, the amount and the date, all as strings, so the amount needs parsing
     * for arithmetic.
     */
    public static class AllAmountDtoBean implements Serializable{
        /**
         * amountType 高光类型
         * highlightAllAmount 金额
         * orderDate  日期
         */
        private String amountType;
        private String highlightAllAmount;
        private String orderDate;

        public String getAmountType() {
            return amountType;
        }

        public String getHighlightAllAmount() {
            return highlightAllAmount;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public void setAmountType(String amountType) {
            this.amountType = amountType;
        }

        public void setHighlightAllAmount(String highlightAllAmount) {
            this.highlightAllAmount = highlightAllAmount;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }
    }

    /**
     * The rank is an int, while userName is typed Object, unlike the String userName of the outer
     * class.
     */
    public static class CustomerNumDtoBean implements Serializable{
        /**
         * highlightCustomerNum 排名
         * mobileNo 手机号
         * orderDate 日期
         * userName
         * wxpicurl 微信头像
         */
        private int highlightCustomerNum;
        /**
         * Holds a mobile number and an avatar URL as strings alongside the rank.
         */
        private String mobileNo;
        private String orderDate;
        /**
         * Object-typed, so the same serialization rule as showWindowFlag applies.
         */
        private Object userName;
        private String wxpicurl;

        public int getHighlightCustomerNum() {
            return highlightCustomerNum;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public Object getUserName() {
            return userName;
        }

        public String getWxpicurl() {
            return wxpicurl;
        }

        public void setHighlightCustomerNum(int highlightCustomerNum) {
            this.highlightCustomerNum = highlightCustomerNum;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }

        public void setWxpicurl(String wxpicurl) {
            this.wxpicurl = wxpicurl;
        }
    }

    /**
     * Carries the promotion date twice: signingDate as an Object and signingTime as a long, and
     * neither is derived from the other.
     */
    public static class IdentityDtoBean implements Serializable{
        /**
         * 晋升荣耀排名高光
         */
        private String identity;
        /**
         * The rank is an int that defaults to 0 when absent.
         */
        private int identityNum;
        private String mobileNo;
        private String orderDate;
        /**
         * Object-typed like userName; it must hold a Serializable value when the object is
         * written.
         */
        private Object signingDate;
        /**
         * A long time value whose unit is not fixed by this code.
         */
        private long   signingTime;
        private String userId;
        private Object userName;
        private String wxpicurl;

        public String getIdentity() {
            return identity;
        }

        public int getIdentityNum() {
            return identityNum;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public Object getSigningDate() {
            return signingDate;
        }

        public long getSigningTime() {
            return signingTime;
        }

        public String getUserId() {
            return userId;
        }

        public Object getUserName() {
            return userName;
        }

        public String getWxpicurl() {
            return wxpicurl;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public void setIdentityNum(int identityNum) {
            this.identityNum = identityNum;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public void setSigningDate(Object signingDate) {
            this.signingDate = signingDate;
        }

        public void setSigningTime(long signingTime) {
            this.signingTime = signingTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }

        public void setWxpicurl(String wxpicurl) {
            this.wxpicurl = wxpicurl;
        }
    }

    /**
     * Mixes date representations: orderDate is a string while txnDate is a long.
     */
    public static class OrderInfoBean implements Serializable{
        /**
         * amountType
         * orderDate  日期
         * productName
         * serviceCharge 佣金
         * txnDate
         */

        private String amountType;
        private String orderDate;
        private String productName;
        /**
         * A double, so fractional amounts are kept but are subject to binary floating-point
         * rounding.
         */
        private double serviceCharge;
        private long txnDate;

        public String getAmountType() {
            return amountType;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getProductName() {
            return productName;
        }

        public double getServiceCharge() {
            return serviceCharge;
        }

        public long getTxnDate() {
            return txnDate;
        }

        public void setAmountType(String amountType) {
            this.amountType = amountType;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setServiceCharge(double serviceCharge) {
            this.serviceCharge = serviceCharge;
        }

        public void setTxnDate(long txnDate) {
            this.txnDate = txnDate;
        }
    }
}
