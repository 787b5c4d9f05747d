/*
 * Renames log items that belong to a fixed set of recording-flow events by prefixing their names
 * with "M_". On its first call, burialPointAddFlag fills the instance list with the eleven name
 * constants. It then compares the item's current name with each entry and rewrites the name on the
 * first exact match. Names outside the set, including null, are left unchanged.
 */
package com.telravo.common.util;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import com.telravo.common.bean.OcftLogDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Class: 添加埋点的地方
 */
public class BurialPointManager {

    /**
     * 需要添加 "M_" 标记的埋点名称
     */
    private final List<String> mBurialPointItemNameList = new ArrayList<>();

    /**
     * These values are the exact item names matched in burialPointAddFlag, so changing one changes
     * which incoming names get the prefix.
     */
    public static final String JOIN_RECORD = "进入双录";
    public static final String START_RECORD = "开始双录";
    public static final String OK_RECORD = "完成双录";
    public static final String BACK_RECORD = "退出双录";
    public static final String ASR_INIT_ERROR = "科技语音SDK初始化失败";
    public static final String RTC_INIT_ERROR = "科技RTCSDK初始化失败";
    public static final String ASR_RECONG_ERROR = "语音识别出错";
    public static final String RTC_START_ERROR = "RTC开始录制失败";
    public static final String RTC_END_ERROR = "RTC结束录制失败";
    public static final String TTS_NET_ERROR = "TTS文本转URL失败";
    public static final String TTS_TOKEN_NET_ERROR = "TTS令牌获取失败";
    public static ChangeQuickRedirect changeQuickRedirect;


    public void burialPointAddFlag(OcftLogDataBean.ItemList itemList) {
        if (PatchProxy.proxy(new Object[]{itemList}, this, changeQuickRedirect, false, 866,
                new Class[]{OcftLogDataBean.ItemList.class}, void.class).isSupported) {
            return;
        }
        // The list is filled once per instance, and an empty list is the only signal for this;
        // entries added before the first call would skip the fill.
        if (mBurialPointItemNameList.size() == 0) {
            mBurialPointItemNameList.add(JOIN_RECORD);
            mBurialPointItemNameList.add(START_RECORD);
            mBurialPointItemNameList.add(OK_RECORD);
            mBurialPointItemNameList.add(BACK_RECORD);
            mBurialPointItemNameList.add(ASR_INIT_ERROR);
            mBurialPointItemNameList.add(RTC_INIT_ERROR);
            mBurialPointItemNameList.add(ASR_RECONG_ERROR);
            mBurialPointItemNameList.add(RTC_START_ERROR);
            mBurialPointItemNameList.add(RTC_END_ERROR);
            mBurialPointItemNameList.add(TTS_NET_ERROR);
            mBurialPointItemNameList.add(TTS_TOKEN_NET_ERROR);
        }
        for (int i = 0; i < mBurialPointItemNameList.size(); i++) {
            String itemName = itemList.getItemName();
            // Example: "开始双录" becomes "M_开始双录". The break stops after one rename, and a name that
            // already carries "M_" matches no entry, so a second call adds no further prefix.
            if (mBurialPointItemNameList.get(i).equals(itemName)) {
                itemList.setItemName("M_" + itemName);
                break;
            }
        }
    }
}
