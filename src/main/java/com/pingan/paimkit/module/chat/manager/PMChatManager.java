/*
 * Chat manager subclass with its own lazily created singleton, built with a null processor,
 * separate from the parent's getInstace instance. Its searchChatMsg override runs the same
 * ChatProcessing search as the parent.
 */
package com.pingan.paimkit.module.chat.manager;

import com.pingan.paimkit.core.interfaces.IBaseProcessor;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.processing.ChatProcessing;

import java.util.List;

/**
 * 
 * 聊天核心处理类
 * 
 */
public class PMChatManager extends PMChatBaseManager {

    private static PMChatManager chatManager;

    public PMChatManager(IBaseProcessor iBaseProcessor) {
        super(iBaseProcessor);
    }

    /**
     * Synchronizing the whole method makes the lazy creation thread-safe; sessions registered on
     * this instance are not seen by the PMChatBaseManager.getInstace instance, which keeps its own
     * session map.
     */
    public synchronized static PMChatManager getInstance() {
        if (chatManager == null) {
            chatManager=new PMChatManager(null);
        }
        return chatManager;
    }
    
    @Override
    public List<BaseChatMessage> searchChatMsg(String jid, String searchKey) {
        ChatProcessing processing = new ChatProcessing();
        return processing.searchChatMsg(jid, searchKey);
    }

}
