/*
 * Carries a response with a result code, a message and a list of product types that can be sorted
 * by orderNo. ProductType implements the raw Comparable interface, so a sort calls
 * compareTo(Object). That method casts the argument and hands it to the typed
 * compareTo(ProductType). Both first consult PatchProxy.proxy and return its result when it is
 * supported.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class ProductTypeBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String resultCode;
    public String resultMsg;
    public List<ProductType> productTypeList;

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

    public List<ProductType> getProductTypeList() {
        return productTypeList;
    }

    public void setProductTypeList(List<ProductType> productTypeList) {
        this.productTypeList = productTypeList;
    }

    /**
     * Raw Comparable means compareTo takes Object, so every element in a sort must be a
     * ProductType for the cast to succeed.
     */
    public static class ProductType implements Comparable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Sort key, held as a boxed Integer: it must be set on both sides before any comparison,
         * because compareTo dereferences it.
         */
        public Integer orderNo;
        public String typeCode;
        public String typeName;

        public Integer getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(Integer orderNo) {
            this.orderNo = orderNo;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        @Override
        public int compareTo(Object o) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4698, new Class[]{Object.class}, int.class);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Casts without a type check, so a non-ProductType argument throws ClassCastException
            // before the typed overload is reached.
            return compareTo((ProductType) o);
        }

        public int compareTo(ProductType o) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4697, new Class[]{ProductType.class}, int.class);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Ascending by orderNo. For orderNo 1 against 3, Integer.compareTo returns a negative
            // value, so the item with 1 sorts first. Equal numbers give 0.
            return this.getOrderNo().compareTo(o.getOrderNo());
        }
    }

}
