package com.garnonia.base.dialogfgt.certauth;

/**certauth结果接口*/
public interface CertAuthResultInf {
    /**同意证书认证*/
    int AGREE = 1;
    /**不同意证书认证*/
    int DISAGREE = 2;
    /**不同意证书认证并退出*/
    int DISAGREE_QUIT = 3;

    /**
     * certauth结果回调
     * @param code 1.同意；2.不同意；3.不同意并退出
     */
    void authResult(int code);
}
