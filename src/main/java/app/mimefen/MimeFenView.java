/*
 * Callbacks that MimeFenPresenter uses to read the business id and report face-check outcomes.
 */
package app.mimefen;

import com.zalberex.fibp.newregister.AuthenticationVo;

public interface MimeFenView {
    String getBusinessId();

    void showFaceSuccess(AuthenticationVo authenticationVo, String nextUrl);

    void onOverLimit();

    void onTimesExhausted();

    void showError(String message);
}
