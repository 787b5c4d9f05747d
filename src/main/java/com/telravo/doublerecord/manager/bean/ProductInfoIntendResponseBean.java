/*
 * A plain serializable holder for a response with result status strings, identifying codes and a
 * list of nested product entries, each with a code and a name. The accessors store and return
 * values as given, with no validation. The list passed to setProductList is the same object that
 * getProductList returns. Both toString methods first pass the call to PatchProxy with the static
 * changeQuickRedirect. They build their own text only when that call reports it is not supported.
 */
package com.telravo.doublerecord.manager.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class ProductInfoIntendResponseBean implements Serializable {
    /**
     * This field is static and shared by every instance. Each toString call passes it to
     * PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * resultCode : string
     * resultMsg : string
     * businessNo : string
     * documentType : string
     * screenPositionCode : string
     * productList : [{"productCode":"string","productName":"string"}]
     */

    private String resultCode;
    private String resultMsg;
    private String businessNo;
    private String documentType;
    private String screenPositionCode;
    /**
     * This may be null. toString prints null for it, and getProductList returns it unchanged, so
     * callers must check before iterating.
     */
    private List<ProductInfo> productList;

    public ProductInfoIntendResponseBean() {
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getScreenPositionCode() {
        return screenPositionCode;
    }

    public void setScreenPositionCode(String screenPositionCode) {
        this.screenPositionCode = screenPositionCode;
    }

    public List<ProductInfo> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductInfo> productList) {
        this.productList = productList;
    }

    @Override
    public String toString() {
        // Defer to a hot-fix patch when one is installed
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1031, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // StringBuilder appends a null string field as the text null inside the quotes. A bean
        // with only resultCode "0" set prints resultCode='0', resultMsg='null', and so on, ending
        // productList=null}.
        StringBuilder builder = new StringBuilder("ProductInfoIntendResponseBean{").append("resultCode='");
        builder.append(this.resultCode).append('\'').append(", resultMsg='");
        builder.append(this.resultMsg).append('\'').append(", businessNo='");
        builder.append(this.businessNo).append('\'').append(", documentType='");
        builder.append(this.documentType).append('\'').append(", screenPositionCode='");
        builder.append(this.screenPositionCode).append('\'').append(", productList=");
        List<ProductInfo> list = this.productList;
        // The list's own toString is used. For standard list types it prints each element through
        // ProductInfo.toString, for example [ProductInfo{productCode='A1', productName='X'}].
        builder.append(list != null ? list.toString() : "null");
        builder.append('}');
        return builder.toString();
    }

    /**
     * productCode : string
     * productName : string
     */

    public class ProductInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String productCode;
        private String productName;

        /**
         * ProductInfo is a non-static inner class, so every instance needs an enclosing
         * ProductInfoIntendResponseBean, and serializing it also writes that enclosing bean.
         */
        public ProductInfo() {
        }

        public String getProductCode() {
            return this.productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductName() {
            return this.productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        @Override
        public String toString() {
            // Defer to a hot-fix patch when one is installed
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1032, new Class[0], String.class);
            // A supported patch result replaces the formatted text completely, and no field is
            // read.
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder builder = new StringBuilder("ProductInfo{").append("productCode='");
            builder.append(this.productCode).append('\'').append(", productName='");
            // With only productCode "P1" set, this gives ProductInfo{productCode='P1',
            // productName='null'}.
            return builder.append(this.productName).append('\'').append('}').toString();
        }
    }
}
