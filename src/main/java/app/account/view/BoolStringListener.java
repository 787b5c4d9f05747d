package app.account.view;

public interface BoolStringListener {
    void onLoadingStart();

    void onFinish2();

    void onSuccess(boolean isVerify, String msg, String msg2);
}
