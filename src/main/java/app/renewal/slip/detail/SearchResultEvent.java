/*
 * Carries a search status string, such as searchdone or noresult, over EventBus.
 */
package app.renewal.slip.detail;

public class SearchResultEvent {
    public String status;

    public String getStatus() {
        return status;
    }

    public SearchResultEvent(String status) {
        this.status = status;

    }
}
