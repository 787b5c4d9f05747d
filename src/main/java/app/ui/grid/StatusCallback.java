/*
 * Callbacks for a task's start, finish, failure and tagged messages.
 */
package app.ui.grid;

public interface StatusCallback {

    void onMessage(String tag);

    void onStart();

    void onFinish();

    void onFailure(String message);
}
