/*
 * Session with a public account: the constructor fills the contact cache for the account, and
 * contact lookup returns the signed-in user's own information, the manager's public account record
 * for a name matching the session JID, or null.
 */
package com.pingan.paimkit.module.chat.chatsession;

import com.pingan.paimkit.common.bean.IContact;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.CommonUtils;
import com.pingan.paimkit.module.chat.bean.PublicAccountContact;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;

public class PublicChatSession extends BaseChatSession {

    public PublicChatSession(String mJID_Str, PMChatBaseManager chatBaseManager) {
        super(mJID_Str, chatBaseManager);
        // Called after super, so the manager is already set when queryPublicAccountInfo runs.
        getContact(getUserName());
    }

    @Override
    public IContact findContactToUserName(String userName) {
        PMDataManager mPMDataManager = PMDataManager.getInstance();
        if(CommonUtils.isEquUserName(mPMDataManager.getUsername(), userName)){ // 是自己
            return mPMDataManager.getUserInformation();
        }else if(CommonUtils.isEquUserName(getJID(), userName)){
            return queryPublicAccountInfo();
        }else{
            return null;
        }
    }
    
    public PublicAccountContact queryPublicAccountInfo(){
        return mChatBaseManager.queryPublicAccountInfo(getUserName());
    }
}
