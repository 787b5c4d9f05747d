/*
 * Receives either a loaded question or an error message from QuestionPresenter.
 */
package app.question;

public interface QuestionView {
    void showQuestion(QuestionInfo questionInfo);
    void onError(String message);
}
