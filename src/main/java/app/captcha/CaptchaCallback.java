package app.captcha;

/**
 * 验证码回调接口
 */
public interface CaptchaCallback {
    /**
     * 验证码获取成功
     */
    void onSuccess(String challenge, String validate, String seccode, String value);

    /**
     * 验证码获取失败
     */
    void onFail();
}
