/*
 * Session with a single friend: the constructor fills the contact cache for the peer, and contact
 * lookup returns the signed-in user's own information for their name, the manager's friend record
 * for a name that CommonUtils.isEquUserName matches to the session JID, and null for anything
 * else.
 */
package com.pingan.paimkit.module.chat.chatsession;

import com.pingan.paimkit.common.bean.IContact;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.CommonUtils;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;
import com.pingan.paimkit.module.contact.bean.FriendsContact;

public class FriendChatSession extends BaseChatSession {
    
    public FriendChatSession(String mJID_Str, PMChatBaseManager chatBaseManager) {
        super(mJID_Str, chatBaseManager);
        // Runs after super, so mChatBaseManager is set before the lookup reaches getFriendInfo.
        getContact(getUserName());
    }

    public FriendsContact getFriendInfo(){
        return mChatBaseManager.getFriendInfo(getUserName());
    }

    @Override
    public IContact findContactToUserName(String userName) {
        PMDataManager mPMDataManager = PMDataManager.getInstance();
        if(CommonUtils.isEquUserName(mPMDataManager.getUsername(), userName)){ // 是自己
            return mPMDataManager.getUserInformation();
        }else if(CommonUtils.isEquUserName(getJID(), userName)){ // 是当前聊天保存的
            return getFriendInfo();
        }else{
            return null;
        }
    }
    
}
