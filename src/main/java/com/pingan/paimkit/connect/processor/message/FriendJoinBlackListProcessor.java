/*
 * Turns an error packet saying the other user has blacklisted the current user into a local notice
 * message in that user's conversation. processPacket builds the notice from the localized
 * chat_send_error_in_black_list string with a freshly generated packet ID. It stores the notice
 * under the sender's username, pushes it to the client, sends a receipt, and then returns the base
 * class result.
 */
package com.pingan.paimkit.connect.processor.message;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.R;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.processing.BaseProcessing;

/**
 * Description: 对方已经将我拉入了黑名单
 */

public class FriendJoinBlackListProcessor extends MessagePacketProcessor {
    @Override
    public boolean accept(PAPacket paPacket) {
        // Requires an error packet flagged as a blacklist error that is not itself a receipt.
        return super.accept(paPacket)&&isErrorMessage(paPacket)&&!isReciptMessage(paPacket)&&isErrorJoinBlackList(paPacket);
    }
    public boolean isExistMsg(String touser, String id)
    {
        return new BaseProcessing().isExistMsg(touser, id);
    }
    @Override
    public boolean processPacket(PAPacket paPacket) {
        String from = paPacket.getAttribute("from");
        // Because the notice gets a new ID from PAPacket.nextID, each such error packet produces a
        // separate notice.
        ChatMessageNotice baseChatMessageNotice = new BaseProcessing().getNoticeDroidMsg(from,
                PMDataManager.getInstance().getContext().getString(R.string.chat_send_error_in_black_list),
                PAPacket.nextID(), null);
        String username = JidManipulator.Factory.create().getUsername(from);
        ChatMessgeDao msgDao = new ChatMessgeDao(PMDataManager.defaultDbHelper(), username);
        msgDao.insertMessage(baseChatMessageNotice);
        IMController.sendChatMessage(baseChatMessageNotice);
        sendRecipt(paPacket);
        return super.processPacket(paPacket);
    }
}
