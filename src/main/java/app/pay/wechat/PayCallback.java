package app.pay.wechat;

/**
 * 支付结果回调
 */
public interface PayCallback {
    /**
     * 支付成功
     */
    void onSuccess();

    /**
     * 支付错误
     * @param reason 错误原因
     */
    void onError(int reason);

    /**
     * 支付取消
     */
    void onCancel();
}
