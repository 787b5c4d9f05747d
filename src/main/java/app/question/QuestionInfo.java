/*
 * Holds one question's id, text and h5Url, filled by QuestionPresenter from the response's data
 * object.
 */
package app.question;

public class QuestionInfo {
    public String questionId;
    public String textContent;
    public String h5Url;

    public QuestionInfo(String questionId, String textContent, String h5Url) {
        this.questionId = questionId;
        this.textContent = textContent;
        this.h5Url = h5Url;
    }

    public String getQuestionId() {
        return questionId;
    }
}
