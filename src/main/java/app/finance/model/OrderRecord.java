/*
 * Parses a page of order records from JSON into child OrderRecord objects. The JSON constructor
 * builds one child per content element with the no-argument constructor, fills it through setters
 * and a few direct assignments, and appends it to items in array order. The outer object is only a
 * container: its own scalar fields keep their defaults and each child's items stays null.
 */
package app.finance.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderRecord
{
    /**
     * Amounts are doubles read with optDouble, so a missing key gives NaN rather than 0.
     */
    public double serviceCharge;//服务费
    public double txnAmount;//金额
    public String productName;//产品名称
    public String txnDate;//日期
    public String customerName;//客户名字
    public String orderNo;//订单号
    public String source;//来源
    public String remark;//备注
    public String empNo;//员工号
    public String effectiveDate;//生效日期
    public String insurance;//保险
    /**
     * Read per content element, not from the top-level object, so it is set on each child and left
     * null on the container.
     */
    public String totalElements;
    public String txnNo;
    public String orderId;
    /** "1" a purchase (payDate), "0" a refund; anything else an order taking effect. */
    public String operation;
    public String payDate;
    /** Whether the order may still be stopped. */
    public boolean payenable;
    /**
     * Null on any record made with the no-argument constructor, including every child.
     */
    public List<OrderRecord> items;

    public OrderRecord()
    {
    }

    public List<OrderRecord> getItems()
    {
        return items;
    }

    public String getEmpNo()
    {
        return empNo;
    }

    public String getOrderId()
    {
        return orderId;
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

    public String getTxnDate()
    {
        return txnDate;
    }

    public void setCustomerName(String customerName)
    {
        this.customerName = customerName;
    }

    public void setEffectiveDate(String effectiveDate)
    {
        this.effectiveDate = effectiveDate;
    }

    public void setEmpNo(String empNo)
    {
        this.empNo = empNo;
    }

    public void setInsurance(String insurance)
    {
        this.insurance = insurance;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public void setRemark(String remark)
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

    public void setTotalElements(String totalElements)
    {
        this.totalElements = totalElements;
    }

    public void setTxnAmount(double txnAmount)
    {
        this.txnAmount = txnAmount;
    }

    public void setTxnDate(String txnDate)
    {
        this.txnDate = txnDate;
    }

    public void setTxnNo(String txnNo)
    {
        this.txnNo = txnNo;
    }

    /**
     * Elements are walked by index and each one is cast to JSONObject.
     */
    public OrderRecord(JSONObject json)
    {
        JSONArray ja = json.optJSONArray("content");
        this.items=new ArrayList<>();
        for (int i = 0; i < ja.length(); i++) {
            OrderRecord r=new OrderRecord();
            JSONObject obj = (JSONObject) ja.opt(i);
            r.setCustomerName(obj.optString("customerName"));
            r.setOrderNo(obj.optString("orderNo"));
            r.setOrderId(obj.optString("orderID"));
            r.setSource(obj.optString("source"));
            r.setRemark(obj.optString("remark"));
            r.setEmpNo(obj.optString("empNo"));
            r.setServiceCharge(obj.optDouble("serviceCharge"));
            r.setTxnAmount(obj.optDouble("txnAmount"));
            r.setTxnNo(obj.optString("txnNo"));
            String time=obj.optString("txnDate");
            String productName=obj.optString("productName");
            // Set before the try so that if the time fails to parse, the catch leaves this raw
            // name in place.
            r.setProductName(productName);
        try {
            // 2019-01-01（东八区）之后的订单改用新活动名
            if(Long.parseLong(time)>1546272000000L){
                if("五月周年庆砸蛋活动".equals(productName)){
                     r.setProductName("2019新春砸蛋活动");
                }else{
                    r.setProductName(productName);
                }
            }else{
                r.setProductName(productName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
            // The raw time string is stored whether or not it parsed, so txnDate stays as sent.
            r.setTxnDate(time);
            r.setEffectiveDate(obj.optString("effectiveDate"));
            r.setTotalElements(obj.optString("totalElements"));
            r.setInsurance(obj.optString("insurance"));
            r.operation = obj.optString("operation");
            r.payDate = obj.optString("payDate");
            // optBoolean yields false when the key is missing.
            r.payenable = obj.optBoolean("payenable");
            this.items.add(r);
        }
    }
}
