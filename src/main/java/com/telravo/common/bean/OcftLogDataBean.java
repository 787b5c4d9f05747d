/*
 * Holds one OCFT log record: header fields such as appId, businessNo and sign, plus a list of
 * ItemList entries. Several ItemList setters pass their input through substringByByte so that the
 * stored text fits a fixed number of GBK bytes. Each method that calls PatchDispatcher first
 * offers the call to the dispatcher. If the result is marked handled, the method returns that
 * outcome and skips its own body.
 */
package com.telravo.common.bean;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.nio.charset.Charset;
import java.util.List;

/**
 * desc： OCFT 日志数据模型类
 */
public class OcftLogDataBean {
    // 补丁重定向入口，方法调用可交由补丁处理
    public static PatchChange changeQuickRedirect;
    private String appId;
    private String businessNo;
    private String companyNo;
    /**
     * The setter stores the caller's list reference as given, and the getter returns that same
     * reference.
     */
    private List<ItemList> itemList;
    private String operationCode;
    private String sign;


    /**
     * desc：  ocft 日志数据列表数据实体类
     */
    public static class ItemList {
        /**
         * This is ItemList's own redirect field, passed by its setters. substringByByte is
         * declared in the outer class, so it dispatches through the outer class's field instead.
         */
        public static PatchChange changeQuickRedirect;
        private String failReason;
        private String itemName;
        private String itemRelId;
        private String itemRemark;
        private String itemResult;
        private String itemStep;
        private String itemTime;
        private String itemType;
        private String itemValue;

        public String getFailReason() {
            return failReason;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemRelId() {
            return itemRelId;
        }

        public String getItemRemark() {
            return itemRemark;
        }

        public String getItemResult() {
            return itemResult;
        }

        public String getItemStep() {
            return itemStep;
        }

        public String getItemTime() {
            return itemTime;
        }

        public String getItemType() {
            return itemType;
        }

        public String getItemValue() {
            return itemValue;
        }

        /**
         * failReason, itemRelId and itemTime are stored as given, with no byte trimming.
         */
        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }

        public void setItemName(String itemName) {
            // When the dispatcher reports the call handled, the setter returns without assigning,
            // so the field keeps its previous value.
            if (PatchDispatcher.dispatch(new Object[]{itemName}, this, changeQuickRedirect, false, 260,
                    new Class[]{String.class}, Void.TYPE).handled) {
                return;
            }

            // The value is capped at 49 GBK bytes, and a null argument is stored as null.
            this.itemName = substringByByte(itemName, 49);
        }

        public void setItemRelId(String itemRelId) {
            this.itemRelId = itemRelId;
        }

        public void setItemRemark(String itemRemark) {
            if (PatchDispatcher.dispatch(new Object[]{itemRemark}, this, changeQuickRedirect, false, 263,
                    new Class[]{String.class}, Void.TYPE).handled) {
                return;
            }

            // The value is capped at 499 GBK bytes. For example, 300 Chinese characters (600
            // bytes) are cut to the first 249, which take 498 bytes.
            this.itemRemark = substringByByte(itemRemark, 499);
        }

        public void setItemResult(String itemResult) {
            if (PatchDispatcher.dispatch(new Object[]{itemResult}, this, changeQuickRedirect, false, 262,
                    new Class[]{String.class}, Void.TYPE).handled) {
                return;
            }

            this.itemResult = substringByByte(itemResult, 49);
        }

        public void setItemStep(String itemStep) {
            if (PatchDispatcher.dispatch(new Object[]{itemStep}, this, changeQuickRedirect, false, 264,
                    new Class[]{String.class}, Void.TYPE).handled) {
                return;
            }

            // The cap is 31 bytes, the same as itemType. Because the limit is odd, at most 15
            // two-byte characters fit, using 30 bytes.
            this.itemStep = substringByByte(itemStep, 31);
        }

        public void setItemTime(String itemTime) {
            this.itemTime = itemTime;
        }

        public void setItemType(String itemType) {
            if (PatchDispatcher.dispatch(new Object[]{itemType}, this, changeQuickRedirect, false, 259,
                    new Class[]{String.class}, Void.TYPE).handled) {
                return;
            }

            this.itemType = substringByByte(itemType, 31);
        }

        public void setItemValue(String itemValue) {
            if (PatchDispatcher.dispatch(new Object[]{itemValue}, this, changeQuickRedirect, false, 261,
                    new Class[]{String.class}, Void.TYPE).handled) {
                return;
            }

            // The cap is 99 bytes, so at most 49 two-byte characters or 99 single-byte ones.
            this.itemValue = substringByByte(itemValue, 99);
        }

    }

    /**
     * 取最长长度字符串
     *
     * @param str      字符串源
     * @param subLimit 最大截取字节
     * @return 截取后的字符串
     */
    public static String substringByByte(String str, int subLimit) {
        // As a static method it dispatches with a null receiver, and it returns the patch's String
        // whenever the call is handled.
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{str, new Integer(subLimit)}, null,
                changeQuickRedirect, true, 258, new Class[]{String.class, Integer.TYPE}, String.class);
        if (patchResult.handled) {
            return (String) patchResult.result;
        }
        // A null input returns null before any encoding, so callers may pass unset values straight
        // through.
        if (str == null) {
            return null;
        }
        // 计算截取后的最大字节数（一个汉字等于两个字节）
        byte[] bs = str.getBytes(Charset.forName("GBK"));
        // Each call removes one trailing character and recurses until the GBK length fits. For
        // example, "日志AB" is 6 bytes; with a limit of 4 it goes to "日志A" (5 bytes) and then "日志"
        // (4 bytes), which is returned.
        if (bs.length > subLimit) {
            /// 超出限制尺寸的则截取
            return substringByByte(str.substring(0, str.length() - 1), subLimit);
        } else {
            /// 未超出限制的则直接返回
            return str;
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public List<ItemList> getItemList() {
        return itemList;
    }

    public String getOperationCode() {
        return operationCode;
    }

    public String getSign() {
        return sign;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setItemList(List<ItemList> itemList) {
        this.itemList = itemList;
    }

    public void setOperationCode(String operationCode) {
        this.operationCode = operationCode;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

}
