/*
 * Receives the outcome of saving a customer tag: the new tag id or an error message.
 */
package app.customercenter.ui;

public interface CustomerTagView {
    void onTagSaved(final String tagName, final String customerTagId);

    void onTagError(String msg);
}
