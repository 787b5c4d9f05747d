/*
 * Group session: no contact is loaded when it is created; a lookup returns the signed-in user's
 * own information for their name and otherwise asks the manager for the member record of that name
 * in this group.
 */
package com.pingan.paimkit.module.chat.chatsession;

import com.pingan.paimkit.common.bean.IContact;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.CommonUtils;
import com.pingan.paimkit.module.chat.bean.GroupContact;
import com.pingan.paimkit.module.chat.bean.GroupMemberContact;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;

/**
 * 群聊 chat session
 */
public class GroupChatSession extends BaseChatSession {

    public GroupChatSession(String mJID_Str, PMChatBaseManager chatBaseManager) {
        super(mJID_Str, chatBaseManager);
    }
    
    public GroupContact getGroupInfo(){
        return mChatBaseManager.getGroupInfo(getJID());
    }
    
    public GroupMemberContact getGroupMemberInfo(String mJID_Str){
        // getUserName() yields the group's name from the session JID; the parameter, despite its
        // name, receives the member's user name from findContactToUserName.
        return mChatBaseManager.getGroupMemberInfo(getUserName(), mJID_Str);
    }

    @Override
    public IContact findContactToUserName(String userName) {
        PMDataManager mPMDataManager = PMDataManager.getInstance();
        if(CommonUtils.isEquUserName(mPMDataManager.getUsername(), userName)){ // 是自己
            return mPMDataManager.getUserInformation();
        }else{
            return getGroupMemberInfo(userName);
        }
    }
}
