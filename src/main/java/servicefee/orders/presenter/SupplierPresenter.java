package servicefee.orders.presenter;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalberex.fibp.own.activity.servicefee.bean.LogisticBean;
import com.zalberex.fibp.own.activity.servicefee.bean.RefundBean;
import com.zalberex.fibp.own.activity.servicefee.bean.SupplierBean;
import com.zalberex.fibp.retrofit.Result;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiUrls;
import app.base.Presenter;
import app.servicefee.callback.ServiceFeeCallback;

/**
 * Loads what the refund-logistics screen shows (the refund, the logistics companies, the
 * supplier's return address) and submits the return's logistics. Every answer is a Result whose
 * data is read with Gson; the view hears each through ServiceFeeCallback.
 */
public class SupplierPresenter extends Presenter<ServiceFeeCallback> {

    public final Gson gson = new Gson();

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

    /** The refund of the order; an answer without data tells the view null. */
    public void loadRefundInfo(String orderId) {
        requestGet(ApiUrls.REFUND_INFO + "?orderId=" + orderId, new RequestCallback() {
            @Override
            public void onSuccess(String url, String responseBody, String errMsg) {
                Result<RefundBean> result = parse(responseBody, new TypeToken<Result<RefundBean>>() {
                }.getType());
                view.onRefundLoaded(result == null ? null : result.getData());
            }

            @Override
            public void onFailure(String errMsg) {
                onSupplierLoaded(errMsg);
            }
        });
    }

    /** The companies the user may pick; a failed or empty answer gives an empty list. */
    public void loadLogisticCompanies() {
        requestGet(ApiUrls.LOGISTIC_COMPANIES, new RequestCallback() {
            @Override
            public void onSuccess(String url, String responseBody, String errMsg) {
                Result<List<LogisticBean>> result = parse(responseBody, new TypeToken<Result<List<LogisticBean>>>() {
                }.getType());
                if (result == null || result.getData() == null) {
                    onSupplierEmpty();
                } else {
                    view.onLogisticsLoaded(result.getData());
                }
            }

            @Override
            public void onFailure(String errMsg) {
                onSupplierEmpty();
            }
        });
    }

    /** Where the goods go back to; nothing is told when the answer has no supplier. */
    public void loadSupplierInfo(String orderId) {
        requestGet(ApiUrls.REFUND_SUPPLIER + "?orderId=" + orderId, new RequestCallback() {
            @Override
            public void onSuccess(String url, String responseBody, String errMsg) {
                Result<SupplierBean> result = parse(responseBody, new TypeToken<Result<SupplierBean>>() {
                }.getType());
                if (result != null && result.getData() != null) {
                    view.onServiceFeeSupplier(result.getData());
                }
            }

            @Override
            public void onFailure(String errMsg) {
            }
        });
    }

    /**
     * Sends the company, tracking number and reason. The view hears the answer's code and message
     * ("000000" closes the screen); a failed request is told as an empty code.
     */
    public void submitLogistics(String orderId, String company, String logisticsNo, String reason) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("orderId", orderId);
        params.put("logisticsCompany", company);
        params.put("logisticsNo", logisticsNo);
        params.put("returnReason", reason);
        requestPost(ApiUrls.REFUND_LOGISTICS_SUBMIT, params, new RequestCallback() {
            @Override
            public void onSuccess(String url, String responseBody, String errMsg) {
                try {
                    JSONObject json = new JSONObject(responseBody);
                    view.onServiceFeeSaved(json.optString("result"), json.optString("msg"));
                } catch (Exception e) {
                    onSupplierSubmitFailure("", url, "parse", e.getMessage());
                }
            }

            @Override
            public void onFailure(String errMsg) {
                onSupplierSubmitFailure("", ApiUrls.REFUND_LOGISTICS_SUBMIT, "request", errMsg);
            }
        });
    }

    /** A Result of the given type, or null for an empty or unreadable body. */
    public final <T> Result<T> parse(String body, Type type) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            return gson.fromJson(body, type);
        } catch (Exception e) {
            return null;
        }
    }
}
