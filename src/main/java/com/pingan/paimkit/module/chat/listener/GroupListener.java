/*
 * Constants naming each group operation type (0 and 2 to 18, with -1 for errors) and a listener
 * that reports the outcome of one such operation by passing back its type code.
 */
package com.pingan.paimkit.module.chat.listener;

import com.pingan.paimkit.module.chat.bean.ChatProcessResult;

/**
 * @Description: 群消息监听接口
 */
public interface GroupListener {

    /**
     * 创建群组
     */
    int GROUP_CREATE_GROUP = 0;

    /**
     * 邀请群成员
     */
    int GROUP_INVITE_MEMBER = 2;
    /**
     * 加入群
     */
    int GROUP_JOIN_GROUP = 3;
    /**
     * 踢出群成员
     */
    int GROUP_KICK_MEMBER = 4;
    /**
     * 离开群
     */
    int GROUP_EXIT_GROUP = 5;
    /**
     * 修改群名
     */
    int GROUP_UPDATE_GROUPNAME = 6;

    /**
     * 修改群内昵称
     */
    int GROUP_UPDATE_MEMBER_NICKNAME = 7;

    /**
     * 修改群头像
     */
    int GROUP_UPDATE_HEADIMAGE = 8;

    /**
     * 修改群新消息提醒
     */
    int GROUP_UPDATE_NEWMSGNOTIFY = 9;

    /**
     * 保存群到本地
     */
    int GROUP_SAVEGROUP = 10;
    /**
     * 群成员信息
     */
    int GROUP_GETMEMBERINFO_BYGROUPID = 11;
    /**
     * 群列表
     */
    int GROUP_GETGROUPLIST = 12;

    /**
     * Operation codes 13 to 16 have no description here and are told apart only by their values.
     */
    int GROUP_GETGROUPANDMEMBERINFO = 13;

    int GROUP_DELETEGROUPFROMCONTACT = 14;

    int GROUP_GETGROUPSETTINGINFO = 15;

    int GROUP_GETGROUPVERSION = 16;
    /**
     * 获取群活跃度
     */
    int GROUP_ACTIVE_DATA = 17;
    /**
     * 解散群
     */
    int GROUP_DISMISS_GROUP = 18;



    /**
     * 错误信息
     */
    int GROUP_ERROR_VALUE = -1;

    /**
     * Called with one of the operation codes above once that operation has finished without error.
     */
    void onExecuteSuccess(int processType);

    /**
     * Called with the failing operation's code; result holds the error details for the caller.
     */
    void onExecuteError(int processType, ChatProcessResult result);

}
