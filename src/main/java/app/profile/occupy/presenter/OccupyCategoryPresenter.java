/*
 * Fetches a list of OccupyCategory items with a GET request and hands the parsed list to the
 * attached view. The response body is read by Gson as a JSON array. A parse failure and a server
 * error each end in view.showMessage. A transport failure and the finish hook only run the base
 * callback behaviour. Each handler that touches the view returns early when the view field is
 * null.
 */
package app.profile.occupy.presenter;

import android.app.Activity;

import com.zalberex.fibp.own.profile.model.OccupyCategory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.base.Presenter;
import app.api.ApiUrls;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.profile.occupy.view.OccupyCategoryView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class OccupyCategoryPresenter extends Presenter<OccupyCategoryView> {

    public OccupyCategoryPresenter(OccupyCategoryView view) {
        super(view);
    }

    public void loadOccupyCategories() {
        // The view is cast to Activity for the callback, so a view that is not an Activity makes
        // this call throw ClassCastException.
        ApiClient.getInstance().getApiService().get(ApiUrls.OCCUPY_CATEGORY_LIST, new BaseApiCallback((Activity) view) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String responseData) {
                if (view==null) return;
                try {
                    // A null body is parsed as "[]", so the view gets an empty list instead of
                    // null.
                    List<OccupyCategory> occupyCategories = new Gson().fromJson(responseData == null ? "[]" : responseData,
                            new TypeToken<ArrayList<OccupyCategory>>() {
                            }.getType());
                    view.showOccupyCategories(occupyCategories);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showMessage("解析数据失败");
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onError(String errorCode, String resultCode, String resultMessage) {
                super.onError(errorCode, resultCode, resultMessage);
                if (view==null) return;
                view.showMessage(resultMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
