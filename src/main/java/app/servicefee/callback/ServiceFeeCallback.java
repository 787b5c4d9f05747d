/*
 * Callback for service-fee data: a refund, the logistics list and a supplier each arrive through
 * their own method, and a save reports two strings, url and local.
 */
package app.servicefee.callback;

import com.zalberex.fibp.own.activity.servicefee.bean.LogisticBean;
import com.zalberex.fibp.own.activity.servicefee.bean.RefundBean;
import com.zalberex.fibp.own.activity.servicefee.bean.SupplierBean;

import java.util.List;

public interface ServiceFeeCallback {

    void onRefundLoaded(RefundBean refund);

    void onLogisticsLoaded(List<LogisticBean> logistics);

    void onServiceFeeSupplier(SupplierBean supplier);

    void onServiceFeeSaved(String url, String local);
}
