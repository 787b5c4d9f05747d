package com.pingan.paimkit.module.chat.manager;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.common.util.PinyinUtil;
import com.pingan.paimkit.core.interfaces.IBaseProcessor;
import com.pingan.paimkit.module.chat.bean.GroupContact;
import com.pingan.paimkit.module.chat.bean.GroupMemberContact;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.listener.GroupListener;
import com.pingan.paimkit.module.chat.listener.GroupMemberListener;
import com.pingan.paimkit.module.chat.listener.GroupResponseListener;
import com.pingan.paimkit.module.chat.processing.GroupProcessing;
import com.pingan.paimkit.module.contact.listener.HttpResultListener;
import com.pingan.paimkit.module.contact.listener.ResultListener;

import java.util.Collections;
import java.util.List;

/**
 * Thin facade over GroupProcessing. Every call builds a fresh GroupProcessing, so no group state
 * is kept between calls apart from this singleton.
 */
public class PMGroupManager extends PMChatBaseManager {
    private static PMGroupManager groupManager;

    private PMGroupManager(IBaseProcessor processor) {
        super(processor);
    }

    private PMGroupManager() {
        super(null);
    }

    /**
     * Synchronized so that concurrent first calls end up sharing one lazily created instance. It
     * is built with a null processor.
     */
    public static synchronized PMGroupManager getInstance() {
        if (groupManager == null) {
            groupManager = new PMGroupManager();
        }
        return groupManager;
    }

    /**
     * Each contact gets its sort key and catalog before the list is sorted. The list is sorted in
     * place and the same reference is returned. A null or empty list comes back untouched and
     * unsorted.
     */
    private List<GroupContact> orderGroupContactList(List<GroupContact> contactList) {
        if (null != contactList && contactList.size() > 0) {
            for (GroupContact contact : contactList) {
                processContact(contact, contact.getPinYinNickName());
            }
            Collections.sort(contactList);
        }

        return contactList;
    }

    private void processContact(GroupContact gc, String nickname) {
        gc.setSortKey("1" + nickname);
        String catalog = "#";
        // A whitespace-only pinyin counts as blank. In that case the display nickname decides the
        // key. If both are empty, the key stays "1" plus the pinyin value, which is "1null" when
        // the pinyin is null.
        if (nickname == null || nickname.trim().length() == 0) {
            nickname = gc.getNickname();
            if (!TextUtils.isEmpty(nickname)) {
                // '\u00ff' pushes entries without a letter initial to the end
                gc.setSortKey("1" + String.valueOf('\u00ff') + nickname);
            }
        } else {
            // Only the first character decides the catalog, and it is kept exactly as found, with
            // no case change.
            char catalogChar = nickname.charAt(0);
            if (!PinyinUtil.isLetter(catalogChar)) {
                gc.setSortKey("1" + String.valueOf('\u00ff') + nickname);
            } else {
                catalog = String.valueOf(catalogChar);
            }
        }
        // Catalog falls back to "#" unless the pinyin starts with a letter.
        gc.setCatalog(catalog);
    }

    /**
     * 是否屏蔽群消息
     *
     * @param userJid
     * @param groupId
     * @param isNotify
     * @param resultListener
     * @return
     */
    public boolean setNotifyMessage(String userJid, String groupId, boolean isNotify, GroupListener resultListener) {
        // Always sends type "1". Use setMsgRemindSwitch to send any other reminder type for the
        // same switch.
        return new GroupProcessing().setNotifyMessage(groupId, isNotify, "1", resultListener);
    }

    /**
     * 获取某个群的消息屏蔽开关状态
     *
     * @param jid
     * @return
     */
    public boolean isNotifyMessage(String jid) {
        return new GroupProcessing().isNotifyMessage(jid);
    }

    /**
     * 上报操作数据
     *
     * @param jid
     * @param action
     * @param operDate
     * @param resultListener
     */
    public void uploadActionData(String jid, String action, long operDate, GroupListener resultListener) {
        new GroupProcessing().uploadActionData(jid, action, operDate, resultListener);
    }

    /**
     * 是否展示群成员昵称
     *
     * @param groupID
     * @param isShow
     * @return
     */
    public boolean setGroupNicknameisShow(String groupID, boolean isShow) {
        return new GroupProcessing().setGroupNicknameisShow(groupID, isShow);
    }

    /**
     * 是否展示群成员昵称
     *
     * @param jid
     * @return
     */
    public boolean isShowGroupNickname(String jid) {
        return new GroupProcessing().isShowGroupNickname(jid);
    }

    /**
     * 创建群
     *
     * @param groupName      群名称
     * @param groupHeadImage 群头像
     * @param userList       群用
     * @param jid            账号id
     * @return
     */
    public void createGroup(String groupName, String groupHeadImage,
                            List<GroupMemberContact> userList, String jid,
                            GroupResponseListener responseListener) {
        new GroupProcessing().createGroup(groupName, groupHeadImage, userList, jid, responseListener);
    }

    /**
     * 保存或者移除与群之间的 聊天关系
     *
     * @param groupID        被保存群的ID
     * @param isSave         是否要保存
     * @param resultListener 返回参数
     */
    public void saveGroupToContact(String groupID, boolean isSave,
                                   GroupListener resultListener) {
        // The flag is inverted on the wire: isSave true sends "0" and false sends "1".
        new GroupProcessing().saveGroupToContact(groupID, isSave ? "0" : "1", resultListener);
    }

    public void saveGroupToContact(String groupID,
                                   GroupListener resultListener) {
        // Same as saveGroupToContact(groupID, true, resultListener).
        new GroupProcessing().saveGroupToContact(groupID, "0", resultListener);
    }

    /**
     * 拉取群成员好友信息
     *
     * @param groupID        群id
     * @param memberList     拉取的群成员
     * @param resultListener 回调
     */
    public void getGroupMemberInfo(String groupID, List<String> memberList,
                                   GroupMemberListener resultListener) {
        new GroupProcessing().getGroupMemberInfo(groupID, memberList, resultListener);
    }

    /**
     * 拉取群信息
     *
     * @param groupID        群id
     * @param resultListener 回调
     */
    public void getGroupInfo(String groupID,
                             GroupResponseListener resultListener) {
        // Goes through queryGroupInfo with a callback. The one-argument getGroupInfo reads through
        // GroupProcessing.getGroupInfo and returns directly.
        new GroupProcessing().queryGroupInfo(groupID, resultListener);
    }

    /**
     * * 更新普通群本地数据与服务器同步(比较群头像及群名称)
     *
     * @param groupID 群组jid
     */
    public void matchGroupInfo(String groupID, GroupListener resultListener) {
        GroupProcessing groupProcessing = new GroupProcessing();
        // Group and member lists are fetched only when matchVersion reports a change. When the
        // versions match, nothing is requested and resultListener is never called.
        boolean isRefresh = groupProcessing.matchVersion(groupID);
        if (isRefresh) {
            PALog.i("version", "版本号比对，有更新...");
            groupProcessing.getGroupListAndMemberList(groupID,
                    resultListener);
        }
    }

    /**
     * 群成员自己加群
     * 当被群成员邀请进入群组的是否，群成员可主动加入进来
     *
     * @param groupID        群id
     * @param resultListener 回调
     */
    public void memberJoinGroup(String groupID, GroupListener resultListener) {
        new GroupProcessing().memberJoinGroup(groupID, resultListener);
    }

    public void dismissGroup(String groupID, GroupListener resultListener) {
        new GroupProcessing().dismissGroup(groupID, resultListener);
    }

    /**
     * 邀请加入新的群成员
     *
     * @param groupID        群id
     * @param inviteuserList 被邀请的好友信息
     * @param resultListener 回调
     */
    public void inviteJoinGroup(String groupID, List<GroupMemberContact> inviteuserList, GroupListener resultListener) {
        new GroupProcessing().inviteJoinGroup(groupID, inviteuserList, resultListener);
    }

    /**
     * 将成员踢出群
     *
     * @param userJid        被踢人的jid
     * @param groupID        群id
     * @param resultListener 回调
     */
    public void kickMember(String userJid, String groupID, GroupListener resultListener) {
        new GroupProcessing().kickMember(userJid, groupID, resultListener);
    }

    /**
     * 更新群属性方法
     *
     * @param cv
     * @return
     */
    public boolean updateGroup(ContentValues cv) {
        return new GroupProcessing().updateGroup(cv);
    }


    /**
     * 修改群主对群临时昵称
     *
     * @param jid            群ID
     * @param nickName       临时群昵称
     * @param resultListener 结果回调
     */
    public void setGroupNickName(String jid, String nickName, GroupListener resultListener) {
        new GroupProcessing().updateGroupNickName(jid, nickName, resultListener);
    }

    /**
     * 群成员修改自己在群中的昵称
     *
     * @param groupID        群ID
     * @param newNickName    新昵称
     * @param resultListener 结果回调
     */
    public void setMemberNickName(String groupID, String newNickName, GroupListener resultListener) {
        new GroupProcessing().updateMemberNickName(groupID, newNickName, resultListener);
    }

    /**
     * 获取群成员在群中的昵称
     *
     * @param userJid 用户的jid
     * @param groupID 群ID
     * @return
     */
    public String getGroupMemberNickanme(String userJid, String groupID) {
        return new GroupProcessing().getOneMemberNickName(userJid, groupID);
    }

    /**
     * 获取群成员昵称
     *
     * @param userJid
     * @param groupID
     * @return
     */
    public String getMemberNickName(String userJid, String groupID) {
        return new GroupProcessing().getMemberNickName(userJid, groupID);
    }

    /**
     * 修改群头像
     *
     * @param context        上下文
     * @param groupID        群ID
     * @param path           图片路径
     * @param resultListener 结果回调
     */
    public void setGroupHeadImage(Context context, String groupID, String path, GroupResponseListener resultListener) {
        new GroupProcessing().updateGroupHeadImage(context, groupID, path, resultListener);
    }

    /**
     * 获取某群中所有的成员信息 包括群主信息
     *
     * @param jid 群jid
     * @return
     */
    public List<GroupMemberContact> getAllMembers(String jid) {
        return new GroupProcessing().getAllMembers(jid);
    }

    /**
     * 获取 某群中的群管理员或群主，不包括普通成员
     *
     * @param jid 群jid
     * @return
     */
    public List<GroupMemberContact> getPrivateMembers(String jid) {
        return new GroupProcessing().getPrivateMembers(jid);
    }

    /**
     * 删除群
     *
     * @param memberJid      用户jid
     * @param groupID        群ID
     * @param resultListener 结果回调
     */
    public void deleteGroup(String memberJid, GroupListener resultListener, String groupID) {
        // Forwards the group id first and the member jid last to the three-argument memberQuitGroup.
        new GroupProcessing().memberQuitGroup(groupID, resultListener, memberJid);
    }

    /**
     * 群成员删除群
     *
     * @param groupID        群id
     * @param resultListener 回调
     */
    public void memberQuitGroup(String groupID, GroupListener resultListener) {
        new GroupProcessing().memberQuitGroup(groupID, resultListener);
    }

    /**
     * 删除群
     *
     * @param groupID        群ID
     * @param resultListener 结果回调
     */
    public void deleteGroup(String groupID, GroupListener resultListener) {
        // Identical to memberQuitGroup(groupID, resultListener).
        new GroupProcessing().memberQuitGroup(groupID, resultListener);
    }

    /**
     * 群成员退出当前群
     *
     * @param groupID        群ID
     * @param resultListener 结果回调
     */
    public void memberQuitGroup(String groupID, GroupListener resultListener, String memberJid) {
        new GroupProcessing().memberQuitGroup(groupID, resultListener, memberJid);
    }

    /**
     * 获取某个群的信息，信息不是很精确，只有jid与nickname
     *
     * @param jid
     * @return
     */
    @Override
    public GroupContact getGroupInfo(String jid) {
        return new GroupProcessing().getGroupInfo(jid);
    }

    /**
     * 通过关键字获取群列表
     *
     * @param keyword 关键字
     * @return
     */
    public List<GroupContact> getGroupsListByKeyword(String keyword) {
        return new GroupProcessing().getGroupsListByKeyword(keyword);
    }

    /**
     * 获取关键字模糊查询的群记录(非好友联系人存入联系人列表)
     *
     * @param keyword 关键字
     * @return
     */
    public List<GroupContact> getGroupsListByKeywordAddress(String keyword) {
        return new GroupProcessing().getGroupsListByKeywordAddress(keyword);
    }

    /**
     * 关键字模糊查询 + 排序
     *
     * @param keyword
     * @return
     */
    public List<GroupContact> getGroupsListByKeywordAddressOrdered(String keyword) {
        // A null result from the keyword query is returned as null, not as an empty list.
        List<GroupContact> list = getGroupsListByKeywordAddress(keyword);
        return orderGroupContactList(list);
    }

    /**
     * 获取群名称
     *
     * @param jid
     * @return
     */
    public String getGroupName(String jid) {
        return new GroupProcessing().getGroupName(jid);
    }

    /**
     * 获取群头像地址
     *
     * @param jid
     * @return
     */
    public String getGroupHeadImg(String jid) {
        return new GroupProcessing().getGroupHeadImg(jid);
    }

    /**
     * 获取群列表，信息不是很精确，只有jid与nickname
     *
     * @return
     */
    public List<GroupContact> getAllGroupList() {
        return new GroupProcessing().getAllGroupList();
    }

    /**
     * 获取群列表，并进行排序
     *
     * @return
     */
    public List<GroupContact> getAllGroupListOrdered() {
        // Same ordering as the keyword variant: sort keys and catalogs are written onto the
        // returned contacts.
        List<GroupContact> list = getAllGroupList();
        return orderGroupContactList(list);
    }

    /**
     * 判断成员是否在群中
     *
     * @param groupId
     * @return
     */
    public boolean isExistMember(String groupId, String jid) {
        // A null or empty group id or member jid answers false without querying.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(jid))
            return false;
        else
            return new GroupProcessing().isExistMember(groupId, jid);
    }

    /**
     * 获取某个群成员的信息
     *
     * @param jid
     * @return
     */
    public GroupMemberContact getGroupMemberContact(String jid, String memberJID) {
        return new GroupProcessing().getGroupMemberContact(jid, memberJID);
    }

    /**
     * 更新群成员角色
     *
     * @param memberContact 群成员
     * @return
     */
    public boolean updateMemberRole(GroupMemberContact memberContact) {
        return new GroupProcessing().updateMemberRole(memberContact);
    }

    /**
     * 获取某个群组在发送某个关键字时候查到的消息
     *
     * @param jid       用户jid
     * @param memId     群id
     * @param queryword 查询的关键字
     * @return
     */
    public List<BaseChatMessage> getMsgByContent(String jid, String memId, String queryword) {
        return new GroupProcessing().getMsgByContent(jid, memId, queryword);
    }

    /**
     * 拉取群列表及群成员列表
     */
    public void getGroupListAndMemberList(String groupId, final GroupListener groupListener) {
        new GroupProcessing().getGroupListAndMemberList(groupId, groupListener);
    }

    /**
     * 主动拉取群成员列表
     */
    public void updateGroupMemberFromServerWithGroupID(String memberId, final GroupListener groupListener) {
        // memberId is handed on as the id for matchVersionByServer. Unlike matchGroupInfo, there
        // is no local version check here first.
        new GroupProcessing().matchVersionByServer(memberId, groupListener);
    }

    /**
     * 添加群管理员
     */
    public void addGroupManager(String groupId, String memberId, HttpResultListener httpResultListener) {
        new GroupProcessing().addGroupManager(groupId, memberId, httpResultListener);
    }

    /**
     * 删除群管理员
     */
    public void delGroupManager(String groupId, String memberId, HttpResultListener httpResultListener) {
        new GroupProcessing().delGroupManager(groupId, memberId, httpResultListener);
    }

    /**
     * 获取群组所有成员，过滤离组用户
     *
     * @return
     */
    public List<GroupMemberContact> getAllMembersFilterLeave(String groupID) {
        return new GroupProcessing().getAllMembersFilterLeave(groupID);
    }

    /**
     * 获取群组所有成员，过滤离组用户
     *
     * @return
     */
    public List<GroupMemberContact> getAllMembersFilterLeave(String groupID, boolean isRequest) {
        return new GroupProcessing().getAllMembersFilterLeave(groupID, isRequest);
    }

    /**
     * 获取群公告
     *
     * @param memberId
     * @param groupId
     * @param groupAnnouncement
     * @param responseListener
     */
    public void getGroupAnnouncement(String memberId, String groupId, String groupAnnouncement, ResultListener responseListener) {
        new GroupProcessing().getGroupAnnouncement(memberId, groupId, groupAnnouncement, responseListener);
    }

    /**
     * 设置群公告
     *
     * @param memberId
     * @param groupId
     * @param groupAnnouncement
     * @param responseListener
     */
    public void setGroupAnnouncement(String memberId, String groupId, String groupAnnouncement, ResultListener responseListener) {
        new GroupProcessing().setGroupAnnouncement(memberId, groupId, groupAnnouncement, responseListener);
    }

    /**
     * 设置消息提醒开关
     *
     * @param type     消息提醒类型
     * @param isNotify 消息提醒开关
     * @param resultListener
     */
    public void setMsgRemindSwitch(String jid, String type, boolean isNotify, GroupListener resultListener) {
        // Same call as setNotifyMessage, but with a caller-chosen type instead of the fixed "1".
        new GroupProcessing().setNotifyMessage(jid, isNotify, type, resultListener);
    }

}
