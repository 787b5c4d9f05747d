/*
 * Unchecked exception whose message always starts with "Build GuideFragment failed: ", followed by
 * the given reason or "General error.".
 */
package app.guide.view;

public class GuideBuildException extends RuntimeException {
    private static final long serialVersionUID = 6208777692136933357L;
    private final String reason;

    public GuideBuildException() {
        this.reason = "General error.";
    }

    public GuideBuildException(String reason) {
        this.reason = reason;
    }

    @Override
    public String getMessage() {
        return "Build GuideFragment failed: " + reason;
    }
}
