package com.pingan.insurance.sdk.activity;

/**
 * SDK路由目标页面
 */
public class PageConstants {

    /** NewTaskTwoActivity 页面 */
    public static final String PAGE_NEW_TASK_TWO = "new_task_two_activity";
}
