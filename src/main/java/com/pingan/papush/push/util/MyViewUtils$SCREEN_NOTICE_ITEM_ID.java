package com.pingan.papush.push.util;

/**
     * 通知控件ID
     */
public enum MyViewUtils$SCREEN_NOTICE_ITEM_ID {
    /**
     * Occupies ordinal 0 so that LOGO starts at ordinal 1.
     */
    NEVERUSED,//占位置0
    LOGO, //LOGO
    TITLE, //标题
    CONTENT, //文案
    TIME, //时间戳
    ITEM;
}
