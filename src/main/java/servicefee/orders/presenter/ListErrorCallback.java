/*
 * Presenter for an invoice screen whose view implements MessageCallback2. submitInvoice turns
 * every value of the screen's map into text and posts it to the invoice API. The parsed answer's
 * message is always shown. Only the code "000000" also posts InvoiceTypeEvent and closes the view,
 * which must then be an Activity. onError shows a fixed retry message.
 */
package servicefee.orders.presenter;

import android.app.Activity;

import androidx.collection.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalberex.fibp.retrofit.Result;

import app.api.ApiUrls;
import app.base.Presenter;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.servicefee.callback.MessageCallback2;
import lib.common.app.mall.order.income.InvoiceTypeEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class ListErrorCallback extends Presenter<MessageCallback2> {

    public ListErrorCallback(MessageCallback2 view) {
        super(view);
    }

    /**
     * Posts the invoice request (the screen's fields as text); the server's message shows, and
     * accepted ("000000"), the order's detail hears of it (InvoiceTypeEvent) and the screen closes.
     */
    public void submitInvoice(ArrayMap<String, Object> data) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // String.valueOf keeps every entry, so a null value is sent as "null" and numbers as their
        // decimal text.
        for (int i = 0; i < data.size(); i++) {
            params.put(data.keyAt(i), String.valueOf(data.valueAt(i)));
        }
        ApiClient.getInstance().getApiService().post(ApiUrls.INVOICE_APPLY, params, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                Result<Object> result = new Gson().fromJson(body, new TypeToken<Result<Object>>() {
                }.getType());
                // With no view attached, nothing is shown or posted, even for an accepted answer.
                if (view == null) return;
                view.showMessage(result.getMsg());
                if ("000000".equals(result.getResult())) {
                    // The event goes out before finish, and the finish casts the view to Activity.
                    EventBus.getDefault().post(new InvoiceTypeEvent());
                    ((Activity) view).finish();
                }
            }
        });
    }

    /**
     * Shows the same retry message whatever data holds.
     */
    public void onError(androidx.collection.ArrayMap data){
        if(view!=null)
            view.showMessage("数据加载出错，请稍后重试");
    }
}
