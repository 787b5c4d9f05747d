/*
 * Sends a tag name for a customer as a JSON post to the save-tag endpoint and reports the outcome
 * to the view. When the result is "000000", the view gets the tag name with the id returned in
 * "data", and an UpdateContactsEvent is posted on the default EventBus. Any other result passes
 * the server's "msg" to onTagError.
 */
package app.customercenter.ui;

import com.zalberex.fibp.customercenter.bean.UpdateContactsEvent;

import app.base.Presenter;
import androidx.collection.ArrayMap;

import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.api.ApiUrls;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CustomerTagPresenter extends Presenter<CustomerTagView> {

    public CustomerTagPresenter(CustomerTagView view) {
        super(view);
    }

    public void saveTag(final String customerId, final String tagName) {

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("customerId", customerId);
        params.put("tagName", tagName);
        ApiClient.getInstance().getHttpService().jsonPost(ApiUrls.SAVE_CUSTOMER_TAG, params,
                new BaseApiCallback(getActivity2(), getActivity2().getNewApiListener(false, false)) {

                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String result) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            String errorMsg = obj.optString("msg");
                            if ("000000".equals(obj.optString("result"))) {
                                // The "data" field is read as a string and taken to be the id of
                                // the saved tag.
                                String customerTagId = obj.optString("data");
                                view.onTagSaved(tagName, customerTagId);
                                EventBus.getDefault().post(new UpdateContactsEvent());
                            } else {
                                view.onTagError(errorMsg);
                            }
                        } catch (Exception e) {
                            // A response that cannot be parsed is only printed; neither view
                            // method is called.
                            e.printStackTrace();
                        }

                    }
                });

    }
}
