/*
 * Loads the interval used for the call-interruption delays into the shared
 * CommonConstants.BREAK_OVER_TIME. The value starts at 0 and is set from the response only when
 * the config switch is "Y".
 */
package com.telravo.common.control;

import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class RejectConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 初始化请求---拒接电话间隔秒数
     * */
    public void initRejectConfigDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 363, new Class[0], void.class).isSupported) {
            return;
        }
        // Reset first, so a missing request, a failure or a switch other than "Y" leaves the delay
        // at 0 seconds.
        CommonConstants.BREAK_OVER_TIME = 0;
        ICommonHttpRequest iCommonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("26");
        if (null == iCommonHttpRequest) {
            return;
        }
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        iCommonHttpRequest.setHttpResponse(new ICommonHttpResponse() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Map<String, Object> resultMap) {
                if (PatchProxy.proxy(new Object[]{resultMap}, this, changeQuickRedirect, false, 364, new Class[]{Map.class}, void.class).isSupported) {
                    return;
                }
                try {
                    Object timeInterval = resultMap.get("timeInterval");
                    Object specialFlag = resultMap.get("configSwitch");
                    // A missing configSwitch or timeInterval throws a NullPointerException, and
                    // non-numeric text throws NumberFormatException; both are caught and uploaded
                    // as log data.
                    if ("Y".equals(specialFlag.toString())) {
                        CommonConstants.BREAK_OVER_TIME = Double.parseDouble(timeInterval.toString());
                        // Negative intervals clamp to 0: "-2" gives 0, while "5" gives 5.0
                        // seconds.
                        if (CommonConstants.BREAK_OVER_TIME < 0) {
                            CommonConstants.BREAK_OVER_TIME = 0;
                        }
                        DrLogger.d("COMMON", "时间： timeInterval = " + timeInterval.toString());
                    }
                    DrLogger.d("COMMON", " 开关： configSwitch = " + specialFlag.toString());
                } catch (Exception e) {
                    // 电话拒接接口报错
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端操作异常类", "来电拒接接口报错", "", e.getMessage());
                }
            }

            @Override
            public void onSuccessList() {
            }

            @Override
            public void onFailure(Map<String, Object> resultCodeAndnfo) {
                // Failure only logs, so BREAK_OVER_TIME keeps the 0 set before the request.
                if (PatchProxy.proxy(new Object[]{resultCodeAndnfo}, this, changeQuickRedirect, false, 365, new Class[]{Map.class}, void.class).isSupported) {
                    return;
                }
                DrLogger.d("COMMON", "调用失败");
            }
        });
        // 发起请求
        iCommonHttpRequest.startHttpRequest(requestMap);
    }
}
