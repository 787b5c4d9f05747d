package servicefee.orders.presenter;

import app.base.Presenter;
import app.servicefee.callback.ServiceFeeCallback;
import com.zalberex.fibp.own.activity.servicefee.bean.SupplierBean;

import java.util.ArrayList;

public class SupplierPresenter extends Presenter<ServiceFeeCallback> {

    public SupplierPresenter(ServiceFeeCallback view) {
        super(view);
    }

    /**
     * view must be non-null; these methods do not check it. An empty supplier result sends a fresh
     * empty list.
     */
    public void onSupplierEmpty() {
        view.onLogisticsLoaded(new ArrayList<>());
    }

    public void onSupplierLoaded(String message) {
        // The message is ignored and null is passed.
        view.onRefundLoaded(null);
    }

    public void onSupplierSubmitFailure(String errorCode,String method,String errorType,String message){
        view.onServiceFeeSaved("","提交失败:");
    }

    public void onSupplierSelected(String code){
        // The code is ignored; each call passes a new, empty SupplierBean.
        view.onServiceFeeSupplier(new SupplierBean());
    }
}
