package app.account.view;

public interface BoolStringCallback {
    void onStart();

    void onFinish();

    void onSuccess(boolean isV, String s1, String s2);

    void onError(String e);
}
