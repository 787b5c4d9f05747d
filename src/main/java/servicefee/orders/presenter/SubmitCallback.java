package servicefee.orders.presenter;

import app.base.Presenter;
import app.servicefee.callback.SupplierCallback;

public class SubmitCallback extends Presenter<SupplierCallback> {

    public SubmitCallback(SupplierCallback view) {
        super(view);
    }

    /**
     * The message is unused; the view receives null.
     */
    public void onSubmitSuccess(String message){
        if(view!=null)
            view.onSupplierSelected(null);
    }

    /**
     * All four failure details are dropped; the view gets an empty string and a fixed prefix.
     */
    public void onSubmitFailure(String errorCode,String method,String errorType,String message){
        if(view!=null)
            view.onSupplierSaved("","提交失败：");
    }
}
