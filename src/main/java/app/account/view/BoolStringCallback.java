package app.account.view;

public interface BoolStringCallback {
    void onRequestStart();

    void onRequestEnd();

    void onSuccess(boolean isV, String s1, String s2);

    void onError(String e);
}
