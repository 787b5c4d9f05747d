package app.speech.util;

/**
 * T is the type delivered to onSuccess.
 */
public interface ResultCallback<T> {
    void onState(int state);

    void onLevel(float level);

    void onPosition(long posMs, float ratio);

    void onSuccess(T data);

    void onFailure(int code, String message, Throwable error);
}
