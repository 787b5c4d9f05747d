/*
 * Plain data holder for one survey entry, filled from server data and read by the list screen. Its
 * fields are public and also reachable through the getters and setters, which read and write the
 * same fields and add no checks or conversion. A field the server leaves out stays null.
 */
package app.common.core.model.questionnaire;

/**
 * One paid survey of the Q&A award list (QuestionAwardMainActivity): its id and number, status,
 * title, description and release date and time, all kept as the server's strings.
 */
public class QuestionnaireBean {
    public String id;
    public String status;
    public String questionnaireTitle;
    /**
     * Held as text like the id, so a value such as "007" keeps its leading zeros; a caller that
     * needs a number must parse it.
     */
    public String questionnaireNum;
    public String questionnaireDetail;
    /**
     * Date and time arrive as separate strings and are neither parsed nor joined here; a screen
     * that needs one timestamp has to combine them.
     */
    public String releaseDate;
    public String releaseTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQuestionnaireTitle() {
        return questionnaireTitle;
    }

    public void setQuestionnaireTitle(String questionnaireTitle) {
        this.questionnaireTitle = questionnaireTitle;
    }

    public String getQuestionnaireNum() {
        return questionnaireNum;
    }

    public void setQuestionnaireNum(String questionnaireNum) {
        this.questionnaireNum = questionnaireNum;
    }

    public String getQuestionnaireDetail() {
        return questionnaireDetail;
    }

    public void setQuestionnaireDetail(String questionnaireDetail) {
        this.questionnaireDetail = questionnaireDetail;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }
}
