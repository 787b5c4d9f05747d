package app.account.view;

public interface StringTripleCallback {
    void onRequestStart();

    void onRequestEnd();

    void onSuccess(String str, String str2, String str3);

    void onError(String str);
}
