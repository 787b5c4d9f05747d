/*
 * Maps one withdrawal JSON object onto a flat record. The only constructor fills all sixteen
 * fields through their setters, so the record is fully populated once built; getters exist only
 * for a few fields and the rest are read as public fields. Missing keys do not throw: strings
 * become empty, amounts NaN and dates 0.
 */
package app.finance.model;

import org.json.JSONObject;

public class WithdrawRecord
{
    public String customerName;
    public String txnNo;
    public String orderStatus;
    public String source;
    public String empNo;
    public double serviceCharge;
    /**
     * availableDate and txnDate are longs read with optLong; nothing here converts them to dates,
     * so callers get the raw number.
     */
    public long availableDate;
    public String busiStatus;
    public double txnAmount;
    public String orderNo;
    public String productCode;
    public String productName;
    public String withdrawApplyNo;
    public long txnDate;
    public String orderId;
    /**
     * Typed Object, but the constructor stores the String from optString, so a freshly built
     * instance holds a String here.
     */
    public Object remark;

    /**
     * obj must not be null; each key is read independently, so one missing or mistyped key leaves
     * only that field at its default.
     */
    public WithdrawRecord(JSONObject obj)
    {
        setCustomerName(obj.optString("customerName"));
        setWithdrawApplyNo(obj.optString("withdrawApplyNo"));
        setProductCode(obj.optString("productCode"));
        setRemark(obj.optString("remark"));
        setBusiStatus(obj.optString("busiStatus"));
        setEmpNo(obj.optString("empNo"));
        setOrderStatus(obj.optString("orderStatus"));
        // A missing or non-numeric txnAmount becomes NaN, which compares unequal to every value
        // including itself, so any total that includes it becomes NaN.
        setTxnAmount(obj.optDouble("txnAmount"));
        setTxnNo(obj.optString("txnNo"));
        setTxnDate(obj.optLong("txnDate"));
        setAvailableDate(obj.optLong("availableDate"));
        setOrderNo(obj.optString("orderNo"));
        setSource(obj.optString("source"));
        setProductName(obj.optString("productName"));
        setServiceCharge(obj.optDouble("serviceCharge"));
        // The JSON key is orderID with capital ID, stored in orderId.
        setOrderId(obj.optString("orderID"));
    }

    public String getBusiStatus()
    {
        return busiStatus;
    }

    public String getCustomerName()
    {
        return customerName;
    }

    public String getOrderNo()
    {
        return orderNo;
    }

    public String getProductName()
    {
        return productName;
    }

    public double getServiceCharge()
    {
        return serviceCharge;
    }

    public double getTxnAmount()
    {
        return txnAmount;
    }

    public long getTxnDate()
    {
        return txnDate;
    }

    public void setAvailableDate(long availableDate)
    {
        this.availableDate = availableDate;
    }

    public void setBusiStatus(String busiStatus)
    {
        this.busiStatus = busiStatus;
    }

    public void setCustomerName(String customerName)
    {
        this.customerName = customerName;
    }

    /**
     * The parameter name differs in case from the field, but the assignment targets empNo.
     */
    public void setEmpNo(String empno)
    {
        this.empNo = empno;
    }

    public void setOrderId(String orderID)
    {
        this.orderId = orderID;
    }

    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(String orderStatus)
    {
        this.orderStatus = orderStatus;
    }

    public void setProductCode(String productCode)
    {
        this.productCode = productCode;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public void setRemark(Object remark)
    {
        this.remark = remark;
    }

    public void setServiceCharge(double serviceCharge)
    {
        this.serviceCharge = serviceCharge;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    public void setTxnAmount(double txnAmount)
    {
        this.txnAmount = txnAmount;
    }

    public void setTxnDate(long txnDate)
    {
        this.txnDate = txnDate;
    }

    public void setTxnNo(String txnNo)
    {
        this.txnNo = txnNo;
    }

    public void setWithdrawApplyNo(String withdrawApplyNo)
    {
        this.withdrawApplyNo = withdrawApplyNo;
    }
}
