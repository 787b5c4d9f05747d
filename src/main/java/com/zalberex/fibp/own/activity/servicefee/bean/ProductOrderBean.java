/*
 * Holds one order as plain data: order numbers, status values, dates and money amounts, a list of
 * nested ListProductBean product lines, and two timing fields. Each accessor only reads or writes
 * its own field, with no checks or conversion, so values come back exactly as set, null included.
 * The order and its nested product type both implement Serializable. The order also reports a
 * fixed item type through MultiItemEntity.
 */
package com.zalberex.fibp.own.activity.servicefee.bean;

import com.zalberex.fibp.refresh.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The class is mutable and has no synchronization: any setter replaces its field in place, so
 * callers that share one instance across threads must coordinate access themselves.
 */
public class ProductOrderBean implements Serializable, MultiItemEntity {

    /**
     * This is the only status held as an int. orderStatus, promotionStatus and status are Strings,
     * so comparisons on those must use equals rather than ==.
     */
    private int afterSalesStatus;
    private String dateCreated;
    private String dateUpdated;
    /**
     * The money fields here (deliverMoney, price, productPrice, totalPreferentialMoney) are text.
     * Nothing in this class parses them, so any arithmetic needs the caller to parse them and
     * handle null or malformed values.
     */
    private String deliverMoney;
    private String id;
    private String orderNo;
    private String orderStatus;
    private String price;
    private String productPrice;
    private String promotion;
    private String promotionStatus;
    private String shoppingType;
    private String status;
    private String totalPreferentialMoney;
    /**
     * Null until setListProduct is called. The getter returns the stored list itself, not a copy,
     * so changes made through the returned list show up in this bean.
     */
    private List<ListProductBean> listProduct;
    /**
     * diffTime and endTime are public, so they can be written directly as well as through their
     * accessors; both routes touch the same field. diffTime defaults to 0 until set.
     */
    public long diffTime;
    public String endTime;

    public String getTotalPreferentialMoney() {
        return totalPreferentialMoney;
    }

    public void setTotalPreferentialMoney(String totalPreferentialMoney) {
        this.totalPreferentialMoney = totalPreferentialMoney;
    }

    public int getAfterSalesStatus() {
        return afterSalesStatus;
    }

    public void setAfterSalesStatus(int afterSalesStatus) {
        this.afterSalesStatus = afterSalesStatus;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public String getDeliverMoney() {
        return deliverMoney;
    }

    public void setDeliverMoney(String deliverMoney) {
        this.deliverMoney = deliverMoney;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public String getPromotionStatus() {
        return promotionStatus;
    }

    public void setPromotionStatus(String promotionStatus) {
        this.promotionStatus = promotionStatus;
    }

    public String getShoppingType() {
        return shoppingType;
    }

    public void setShoppingType(String shoppingType) {
        this.shoppingType = shoppingType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ListProductBean> getListProduct() {
        return listProduct;
    }

    public void setListProduct(List<ListProductBean> listProduct) {
        this.listProduct = listProduct;
    }

    public long getDiffTime() {
        return diffTime;
    }
    public void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }
    public String getEndTime() {
        return endTime;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    /**
     * The result is fixed at 2 for every order, whatever its fields hold. A list that mixes
     * MultiItemEntity kinds therefore treats all orders as one kind, and any other entity that
     * returns 2 cannot be told apart from an order.
     */
    @Override
    public int getItemType() {
        return 2;
    }

    /**
     * A static nested class, so a product line can be created without an enclosing order. It
     * implements Serializable because it sits in the order's listProduct field: serializing an
     * order writes each element, and a non-serializable element would make that fail.
     */
    public static class ListProductBean implements Serializable{
        /**
         * amount, price, deliverMoney and quantity are text as well. A line total must be parsed
         * by the caller; for example, quantity "2" and price "9.90" must first become numbers
         * before they can be multiplied to 19.80.
         */
        private String amount;
        private String attrDesc;
        private String deliverMoney;
        private String id;
        private String invoice;
        private String invoiceType;
        private String mainPath;
        /**
         * Links a product line to an order's id by value only. Nothing here checks that it matches
         * the id of the bean that holds the line.
         */
        private String orderId;
        private String price;
        private String productId;
        private String productName;
        private String quantity;

        public String getAmount() {
            return amount;
        }

        public String getAttrDesc() {
            return attrDesc;
        }

        public String getDeliverMoney() {
            return deliverMoney;
        }

        public String getId() {
            return id;
        }

        public String getInvoice() {
            return invoice;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public String getMainPath() {
            return mainPath;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPrice() {
            return price;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAttrDesc(String attrDesc) {
            this.attrDesc = attrDesc;
        }

        public void setDeliverMoney(String deliverMoney) {
            this.deliverMoney = deliverMoney;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInvoice(String invoice) {
            this.invoice = invoice;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public void setMainPath(String mainPath) {
            this.mainPath = mainPath;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }
    }
}
