package com.geetest.gt3unbindsdk;

import java.util.Map;

import org.json.JSONObject;

/**
 * The class is abstract but has no abstract methods. Every callback has an empty default, and the
 * map hooks return null and gt3SetIsCustom returns false, so subclasses override only what they
 * need.
 */
public abstract class GT3GeetestListener {

    /**
     * 验证框加载结果
     *
     * @param msg    提示信息
     */
    public void gt3GetDialogResult(String msg) {
    }

    /**
     * This overload and the one-argument version are separate callbacks; overriding one leaves the
     * other empty.
     */
    public void gt3GetDialogResult(boolean status, String msg) {
    }

    /**
     * 验证框加载错误
     *
     * @param error 错误信息
     */
    @Deprecated
    public void gt3DialogOnError(String error) {
    }

    /**
     * 验证框加载错误
     *
     * @param error 错误信息
     */
    public void gt3DialogOnError(GT3ErrorBean error) {
    }

    /**
     * 验证框被点击
     */
    public void gtOnClick(boolean status){}

    /**
     * 验证框被关闭
     */
    public void gt3CloseDialog(int num){}


    /**
     * 验证加载被准备 用于隐藏某些提示
     * 比如使用sdk默认loading
     */
    public void gt3DialogReady(){}

    /**
     * 验证实际结果回调
     */
    public void gt3DialogSuccessResult(String result){}

    /**
     * 首次调用自己后台极验接口数据
     * @param result 后台返回的数据信息
     */
    public void gt3FirstResult(JSONObject result){}

    /**
     * 自定义api1参数，默认返回null
     */
    public Map<String,String> gt3CaptchaApi1(){return null;}

    /**
     * 自定义二次验证参数，默认返回null
     */
    public Map<String,String> gt3SecondResult(){return null;}

    /**
     * 是否开启自定义
     * true 开启
     * false 不开启
     */
    public boolean gt3SetIsCustom(){return false;}
}
