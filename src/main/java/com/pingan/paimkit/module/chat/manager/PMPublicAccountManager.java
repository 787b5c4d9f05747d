/*
 * Exposes public-account operations through one shared manager object: following one account or
 * several, unfollowing, deleting a stored message, paging stored history, local lookup and keyword
 * search, and a remote info query and paged search. Each method builds a new
 * PublicAccountProcessing and forwards its arguments unchanged. It then either returns that
 * object's result or leaves the outcome to the listener it was given. Apart from the shared
 * instance, nothing is kept between calls, and the base manager is given a null processor.
 */
package com.pingan.paimkit.module.chat.manager;

import com.pingan.paimkit.core.BaseManager;
import com.pingan.paimkit.core.interfaces.IBaseProcessor;
import com.pingan.paimkit.module.chat.bean.PublicAccountContact;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.listener.PublicAccountListener;
import com.pingan.paimkit.module.chat.listener.PublicAccountResponseListener;
import com.pingan.paimkit.module.chat.processing.PublicAccountProcessing;

import java.util.List;

public class PMPublicAccountManager extends BaseManager {

    public static PMPublicAccountManager publicAccountManager;

    /**
     * Creates the instance with a null processor on the first call, then hands back that same
     * object for as long as the field stays set.
     */
    public static PMPublicAccountManager getInstance() {
        if (publicAccountManager == null) {
            publicAccountManager = new PMPublicAccountManager(null);
        }
        return publicAccountManager;
    }

    /**
     * Private, so instances come only from getInstance, which passes null here.
     */
    private PMPublicAccountManager(IBaseProcessor processor) {
        super(processor);
    }

    /**
     * @param chatJid 关注公众号
     */
    public void attentionPublicAccount(String chatJid, PublicAccountListener responseListener) {
        // Returns nothing; whether the follow succeeded reaches the caller only through
        // responseListener.
        new PublicAccountProcessing().attentionPublicAccount(chatJid, responseListener);
    }

    /**
     * 批量关注公众号
     *
     * @param chatJid
     * @param responseListener
     */
    public void batchSubscribePublicAccount(String chatJid, PublicAccountListener responseListener) {
        // chatJid is a single string even for a batch; how it names several accounts is decided by
        // PublicAccountProcessing, not here.
        new PublicAccountProcessing().batchSubscribePublicAccount(chatJid, responseListener);
    }

    /**
     * 删除某一条消息
     *
     * @param jid        公众号的jid
     * @param packetId 消息包
     * @return
     */
    public boolean deleteChatMessage(String jid, String packetId) {
        // The boolean is PublicAccountProcessing's own result for removing the message with
        // packetId in the conversation of jid.
        return new PublicAccountProcessing().deleteChatMessage(jid, packetId);
    }

    /**
     * 拉取公众号历史消息
     *
     * @param jid        公众号的jid
     * @param minMessage 最小消息ID
     * @param maxMessage 最大ID 依据不同的情况进行传参 具体参见代码
     * @return
     */
    public List<BaseChatMessage> getMessageList(String jid,
                                                int minMessage, int maxMessage, boolean isLoadMessageRecord) {
        // minMessage, maxMessage and isLoadMessageRecord are forwarded as they are; their meaning
        // and any bounds are set by the processing class.
        return new PublicAccountProcessing().getMessageList(jid, minMessage, maxMessage, isLoadMessageRecord);
    }

    /**
     * 获取公众号
     *
     * @param jid
     * @return
     */
    public PublicAccountContact getPublicAccount(String jid) {
        return new PublicAccountProcessing().getPublicAccount(jid);
    }

    /**
     * 获取公众号联系人列表
     *
     * @return
     */
    public List<PublicAccountContact> getPublicAccountContactList() {
        return new PublicAccountProcessing().getPublicAccountContactList();
    }

    /**
     * 根据关键字查询
     *
     * @param keyword 关键字
     * @return
     */
    public List<PublicAccountContact> getPublicAccountListByKey(String keyword) {
        return new PublicAccountProcessing().getPublicAccountListByKey(keyword);
    }

    /**
     * 查询公众号信息
     *
     * @param keyword          关键字
     * @param responseListener 回调
     */
    public void queryPublicAccountInfo(String keyword, final PublicAccountResponseListener responseListener) {
        // The keyword is forwarded unchanged and the result arrives through responseListener, not
        // as a return value.
        new PublicAccountProcessing().queryPublicAccountInfo(keyword, responseListener);
    }

    /**
     * 查询公众号搜索列表
     *
     * @param account          用户账号
     * @param responseListener 回调
     */
    public void searchPublicAccountList(String account, int page, final PublicAccountResponseListener responseListener) {
        // page is forwarded unchanged, so the numbering (which value is the first page) is set by
        // the processing class.
        new PublicAccountProcessing().searchPublicAccountList(account, page, responseListener);
    }

    /**
     * 取消关注
     *
     * @param jid 公众号jid
     * @param responseListener 回调
     */
    public void unsubscribePublicAccount(String jid, final PublicAccountListener responseListener) {
        new PublicAccountProcessing().unsubscribePublicAccount(jid, responseListener);
    }
}
