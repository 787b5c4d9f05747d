/*
 * Callbacks for one captcha verification, given as a base class whose methods all do nothing. A
 * subclass overrides only what it needs. The two parameter builders return null and gt3SetIsCustom
 * returns false unless overridden. gt3DialogOnError has a GT3ErrorBean form and a deprecated
 * String form, and gt3GetDialogResult has both a (status, result) form and a result-only form.
 */
package com.geetest.gt3unbindsdk.Bind;

import com.geetest.gt3unbindsdk.GT3ErrorBean;

import java.util.Map;

import org.json.JSONObject;

public abstract class GT3GeetestBindListener {

    /**
     * 构建api1请求参数
     */
    public Map<String, String> gt3CaptchaApi1() {
        return null;
    }
    /**
     * api1结果回调
     */
    public void gt3FirstResult(JSONObject result) {
    }

    /**
     * 构建api2请求参数
     */
    public Map<String, String> gt3SecondResult() {
        return null;
    }


    /**
     * 验证对话框结果回调
     */
    public void gt3GetDialogResult(boolean status, String result) {
    }

    /**
     * 验证失败回调
     */
    public void gt3DialogOnError(GT3ErrorBean gt3ErrorBean) {
    }

    /**
     * 验证失败回调，返回字符串
     */
    @Deprecated
    public void gt3DialogOnError(String error) {
    }

    /**
     * 验证结果回调
     */
    public void gt3GetDialogResult(String result) {
    }

    /**
     * 验证成功回调
     */
    public void gt3DialogSuccessResult(String result) {
    }

    /**
     * 关闭验证对话框
     */
    public void gt3CloseDialog(int closeType) {
    }

    /**
     * 验证对话框初始化完成
     */
    public void gt3DialogReady() {
    }

    /**
     * 验证统计信息回调
     */
    public void gt3GeetestStatisticsJson(JSONObject result) {
    }

    public boolean gt3SetIsCustom() {
        return false;
    }
}
