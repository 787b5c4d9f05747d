/*
 * Presenter for the refund screens, whose view implements SupplierCallback. onSubmitSuccess takes
 * an order id and fetches that order's supplier for the view. submitRefund posts the refund
 * request and parses the answer. An unreadable answer goes through onSubmitFailure, which tells
 * the view an empty code and a fixed failure text. Any parsed answer reaches the view with its
 * code and message. Only the code "000000" is also broadcast as a RefundApplyEvent.
 */
package servicefee.orders.presenter;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zalberex.fibp.own.activity.servicefee.bean.RefundApplyEvent;
import com.zalberex.fibp.own.activity.servicefee.bean.SupplierBean;
import com.zalberex.fibp.retrofit.Result;

import app.api.ApiUrls;
import app.base.Presenter;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.servicefee.callback.SupplierCallback;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class SubmitCallback extends Presenter<SupplierCallback> {

    public SubmitCallback(SupplierCallback view) {
        super(view);
    }

    public void onSubmitSuccess(String message){
        ArrayMap<String, String> params = new ArrayMap<>();
        // The string argument is sent as the order id.
        params.put("orderId", message);
        // The return address of the order's supplier; an answer without one hands the view null.
        ApiClient.getInstance().getApiService().get(ApiUrls.REFUND_SUPPLIER, params, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                // Gson returns null for an empty body, and the null check below then hands the
                // view a null supplier.
                Result<SupplierBean> result = new Gson().fromJson(body, new TypeToken<Result<SupplierBean>>() {
                }.getType());
                if (view != null)
                    view.onSupplierSelected(result == null ? null : result.getData());
            }
        });
    }

    /**
     * Posts the refund (the order, reason, description and the uploaded pictures' paths); the view
     * hears the answer's code and message ("000000" accepted, which the order's detail hears too).
     */
    public void submitRefund(String orderId, String reason, String description, String pictures) {
        // All four values are sent as given; pictures is a single string holding every path.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("orderId", orderId);
        params.put("reason", reason);
        params.put("description", description);
        params.put("pictures", pictures);
        ApiClient.getInstance().getApiService().post(ApiUrls.REFUND_APPLY, params, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                Result<Object> result;
                try {
                    // A parse error is caught and treated like an empty answer.
                    result = new Gson().fromJson(body, new TypeToken<Result<Object>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    result = null;
                }
                if (result == null) {
                    // onSubmitFailure ignores these arguments, so the view only hears an empty
                    // code and "提交失败：".
                    SubmitCallback.this.onSubmitFailure("", "submitRefund", "parse", body);
                    return;
                }
                if ("000000".equals(result.getResult())) {
                    // Posted before the view check, so listeners hear of an accepted refund even
                    // with no view attached.
                    EventBus.getDefault().post(new RefundApplyEvent(result.getResult()));
                }
                // Rejected answers reach the view too, with the server's code and message.
                if (view != null)
                    view.onSupplierSaved(result.getResult(), result.getMsg());
            }
        });
    }

    /**
     * Whatever the arguments, the view gets an empty code and the fixed text.
     */
    public void onSubmitFailure(String errorCode,String method,String errorType,String message){
        if(view!=null)
            view.onSupplierSaved("","提交失败：");
    }
}
