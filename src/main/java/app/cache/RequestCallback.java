package app.cache;

/**
 * What a screen hears of one server request: its start and finish, a server error (the request's
 * path, the error code and the message) or an exception (a timeout says "socket time out").
 */
public interface RequestCallback {

    void onStart();

    void onFinish();

    void onError(String url, String errorCode, String message);

    void onException(Throwable e, String message);
}
