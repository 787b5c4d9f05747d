/*
 * Represents a menu-event message that only holds a text in a public field, set by the
 * one-argument constructor or the setter.
 */
package com.pingan.paimkit.module.chat.bean.message;

public class ChatMessageMenuEvent extends BaseChatMessage {

    private static final long serialVersionUID = 1L;

    public String msgContent; // 消息内容

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    /**
     * Fixes the content type and leaves the text null.
     */
    public ChatMessageMenuEvent() {
        super(MsgContentType.CONTENT_TYPE_MENU_EVENT);
    }

    public ChatMessageMenuEvent(String msgContent) {
        super(MsgContentType.CONTENT_TYPE_MENU_EVENT);
        this.msgContent = msgContent;
    }

    @Override
    public String getShowContent() {
        return null;
    }

    @Override
    public void decode(String content) {
    }

    @Override
    public String encode() {
        return null;
    }

}
