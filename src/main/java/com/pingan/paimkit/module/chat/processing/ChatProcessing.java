/*
 * Adds keyword search over one conversation's stored messages to the helpers inherited from
 * BaseProcessing, using a ChatMessgeDao bound to that conversation's jid.
 */
package com.pingan.paimkit.module.chat.processing;

import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;

import java.util.List;

public class ChatProcessing extends BaseProcessing {

    /**
     * 模糊查询记录
     * @param jid
     * @param keywords
     * @return
     */
    public List<BaseChatMessage> searchChatMsg(String jid, String keywords) {
        return new ChatMessgeDao(PMDataManager.defaultDbHelper(), jid).searchMsg(keywords);
    }
}
