package com.garnonia.base;

/**
 * 远程录制邀约回调接口
 */
public interface RemoteRecordInviteCallback {
    /**
     * 远程录制邀约回调回调，客户端可以自行处理邀约时机，必须需要调用invite，告诉sdk内部开启开启邀约
     * @param agentName 客服名称
     * @param companyCode 公司代码
     * @param agentNo 业代
     * @param groupCode 组织代码
     * @param callId 主叫号码
     * @param invite 由客户端决定何时邀约，邀约内容
     */
    void invite(String agentName, String companyCode, String agentNo, String groupCode,String callId, RemoteRecordStartCallback invite);
}
