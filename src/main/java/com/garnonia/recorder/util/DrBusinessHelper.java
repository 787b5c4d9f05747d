/*
 * Static helpers for the recorded-data list. A status code is mapped to a display label, and a
 * page request is assembled as a signed parameter map for the URL that DrApiManager supplies.
 * getSpeedSize, the one instance method, formats a byte count as B, KB, MB or GB text. Each method
 * first offers its call to PatchDispatcher.dispatch and returns the dispatched value when it is
 * handled.
 */
package com.garnonia.recorder.util;

import android.text.TextUtils;

import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.logic.DrApiManager;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.HashMap;

/**
 * 录制数据业务帮助类
 */

public class DrBusinessHelper {

    public static PatchChange changeQuickRedirect;

    /**
     * Sent as lineNum on every page request.
     */
    private static final int RECORD_PAGE_SIZE = 15;

    /**
     * 获取状态标题
     */
    public static String getQualityResForStatus(final String status) {
        PatchResult result = PatchDispatcher.dispatch(new Object[]{status}, null, changeQuickRedirect, true, 5743, new Class[]{String.class}, String.class);
        if(result.handled) {
            return (String) result.value;
        }

        // Codes are compared exactly, and equals is called on the literal, so null, "09" or
        // lowercase "y" all reach 状态不正确 without an exception.
        if ("01".equals(status)) {
            return "待录制";
        } else if ("02".equals(status)) {
            return "待上传";
        } else if ("03".equals(status)) {
            return "质检通过";
        } else if ("04".equals(status)) {
            return "质检不通过";
        } else if ("05".equals(status)) {
            return "待抽检";
        } else if ("06".equals(status)) {
            return "无需质检";
        } else if ("07".equals(status)) {
            return "质检中";
        } else if ("08".equals(status)) {
            return "默认通过";
        } else if ("10".equals(status)) {
            return "待分配";
        } else if ("11".equals(status)) {
            return "待初审";
        } else if ("Y".equals(status)) {
            return "初审通过";
        } else if ("N".equals(status)) {
            return "初审不通过";
        } else if ("15".equals(status)) {
            return "AI首录驳回";
        }
        return "状态不正确";
    }

    /**
     * 获取请求参数
     */
    public static HashMap getRecordInfoParams(final PaRecordedInputParams inputParams, final int pageNum,
                                              final String queryType) {
        PatchResult result = PatchDispatcher.dispatch(new Object[]{inputParams,new Integer(pageNum),queryType}, null, changeQuickRedirect, true, 5740, new Class[]{PaRecordedInputParams.class,int.class,String.class}, HashMap.class);
        if(result.handled) {
            return (HashMap) result.value;
        }

        // A null inputParams yields an empty map with no sign entry.
        HashMap map = new HashMap();

        if (null != inputParams) {
            map.put("appId", inputParams.getAppId());
            map.put("companyNo", inputParams.getCompanyNo());
            map.put("empNo", inputParams.getEmpNo());
            map.put("lineNum", String.valueOf(RECORD_PAGE_SIZE));
            map.put("pageNum", String.valueOf(pageNum));
            // Appending an empty string turns a null queryType into the text "null".
            map.put("queryType", queryType+"");

            // The token is added only when non-empty, so only then does the signature cover it.
            if (!TextUtils.isEmpty(inputParams.getToken())) {
                map.put("token", inputParams.getToken());
            }

            // The sign is computed last from every entry already put, using the scene key. An
            // entry added after this line would not be covered by the sign.
            map.put("sign", PaRecoredSignUtil.generateParamStr(map, inputParams.getSceKey()));
        }
        return map;
    }

    /**
     * 获取录制数据URL
     */
    public static String getRecordInfoUrl() {
        PatchResult result = PatchDispatcher.dispatch(new Object[]{}, null, changeQuickRedirect, true, 5741, new Class[]{}, String.class);
        if(result.handled) {
            return (String) result.value;
        }

        return DrApiManager.getQueryDrDataInfoUrl();
    }


    /**
     * 根据字节长度得出文件大小
     */
    public String getSpeedSize(long speedSize) {
        PatchResult result = PatchDispatcher.dispatch(new Object[]{new Long(speedSize)}, this, changeQuickRedirect, false, 5742, new Class[]{long.class}, String.class);
        if(result.handled) {
            return (String) result.value;
        }

        // Each step divides with truncation. For 5,000,000 bytes, the steps give 4882 KB, then 4
        // MB, so the MB branch is taken. In that branch 4882*100/1024 = 476 hundredths, which
        // prints as "4.76MB".
        if(speedSize < 1024) {
            return String.valueOf(speedSize)+"B";
        } else {
            speedSize = speedSize / 1024;
        }
        if(speedSize < 1024) {
            return String.valueOf(speedSize)+"KB";
        }
        long kbSize = speedSize;
        speedSize = speedSize / 1024;
        if(speedSize < 1024) {
            // 保留两位小数
            long mbHundredths = kbSize * 100 / 1024;
            long mbFraction = mbHundredths % 100;
            return String.valueOf(mbHundredths / 100) + "." + (mbFraction < 10 ? "0" : "") + String.valueOf(mbFraction) + "MB";
        }
        // Here speedSize holds megabytes, so GB hundredths are derived from MB in the same way.
        long gbHundredths = speedSize * 100 / 1024;
        long gbFraction = gbHundredths % 100;
        return String.valueOf(gbHundredths / 100) + "." + (gbFraction < 10 ? "0" : "") + String.valueOf(gbFraction) + "GB";
    }
}
