/*
 * Fetches the current question with a GET to QUESTION_URL and hands it to a QuestionView.
 * onSuccess reads questionId, textContent and h5Url from the response's data object into a
 * QuestionInfo and passes it to showQuestion. The server error, the transport exception and the
 * parse failure each report through view.onError when the view is set.
 */
package app.question;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import app.api.ApiUrls;
import app.base.Presenter;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;

public class QuestionPresenter extends Presenter<QuestionView> {
    public QuestionPresenter(QuestionView view) {
        super(view);
    }

    public void loadQuestion(String certPhoto, String needLocal) {
        final HashMap<String, String> param = new HashMap<>();
        // The map stays empty, so the GET carries no parameters.
        ApiClient.getInstance().getService().get(ApiUrls.QUESTION_URL, param, new BaseApiCallback() {

            @Override
            public void onError(String type, String error, String message) {
                super.onError(type, error, message);
                if (view != null) {
                    // The server's message is passed through unchanged.
                    view.onError(message);
                }
            }

            @Override
            public void onException(Throwable t, String errorMessage) {
                super.onException(t, errorMessage);
                if (view != null) {
                    view.onError(errorMessage);
                }
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response, String data) {
                try {
                    // optString turns missing fields into empty strings. A response with no data
                    // object throws inside the try and reaches onError with the exception text.
                    JSONObject object = new JSONObject(data);
                    JSONObject dataObject = object.optJSONObject("data");
                    String questionId = dataObject.optString("questionId");
                    String textContent = dataObject.optString("textContent");
                    String h5Url = dataObject.optString("h5Url");
                    QuestionInfo questionInfo = new QuestionInfo(questionId, textContent, h5Url);
                    if (view != null) {
                        view.showQuestion(questionInfo);
                    }
                } catch (Exception e) {
                    // The same exception text is logged and then forwarded to the view.
                    Logger2.logInfo(e.toString());
                    if (view != null) {
                        view.onError(e.toString());
                    }
                }
            }
        });
    }

}
