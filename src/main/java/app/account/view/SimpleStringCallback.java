package app.account.view;

public interface SimpleStringCallback {
    void showLoading();

    void hideLoading();

    void onSuccess(String s1, String s2, String s3);

    void onError(String e);
}
