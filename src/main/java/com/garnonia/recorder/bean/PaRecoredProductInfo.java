/*
 * Holds a result code, a result message and a list of products. Each product is an untyped Map
 * with no fixed keys, so callers must know the keys and cast the values themselves.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PaRecoredProductInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String resultCode;
    private String resultMsg;

    /**
     * Raw Map type: Java serialization of this object succeeds only if every map and its keys and
     * values are serializable.
     */
    private List<Map> productList;

    public List<Map> getProductList() {
        return productList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setProductList(List<Map> productList) {
        this.productList = productList;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

}
