package app.account.view;

public interface BoolStringListener {
    void onStart();

    void onFinish2();

    void onSuccess(boolean isVerify, String msg, String msg2);
}
