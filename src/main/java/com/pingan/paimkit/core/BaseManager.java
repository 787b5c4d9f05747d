/*
 * Serves as the base for modules that exchange MessageBean objects through an IBaseProcessor. The
 * constructor stores the processor, attaches an inner callback and registers with the IM bus.
 * Incoming notify and receive callbacks go to dispatchMessage with message-from types 2 and 1,
 * which picks an overridable hook by bean type. Every outgoing send ends in sendMessageExt with
 * from type 1 for normal sends, 2 for notifications and 0 for the two-argument sendMessageExt.
 * sendMessage(Object, int) instead does a synchronous round trip with from type 3.
 */
package com.pingan.paimkit.core;

import com.pingan.paimkit.core.bean.MessageBean;
import com.pingan.paimkit.core.bean.message.CommandMessage;
import com.pingan.paimkit.core.bean.message.DefaultMessage;
import com.pingan.paimkit.core.bean.message.EventMessage;
import com.pingan.paimkit.core.bean.message.SendReceiveMessage;
import com.pingan.paimkit.core.bean.message.StrMessage;
import com.pingan.paimkit.core.interfaces.IBaseProcessor;
import com.pingan.paimkit.core.listerner.IBaseProcessorCallBack;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;

public abstract class BaseManager {

    /**
     * May be null; then every send returns false or null and register calls do nothing.
     */
    private IBaseProcessor mProcessor;

    public static final int MODULE_DEFAULT = 0x00;
    /**
     * Null beans are dropped here, so the manager's hooks only see non-null messages.
     */
    private IBaseProcessorCallBack mCallBack = new IBaseProcessorCallBack() {
        @Override
        public void notifiMsg(MessageBean messageBean) {
            if (messageBean != null) {
                notifiMessage(messageBean);
            }
        }

        @Override
        public void receiveMsg(MessageBean messageBean) {
            if (messageBean != null) {
                receiveMessage(messageBean);
            }
        }

        @Override
        public SendReceiveMessage receiveDataMsg(SendReceiveMessage sendReceiveMessage) {
            if (sendReceiveMessage != null) {
                return receiveDataMessage(sendReceiveMessage);
            }
            return null;
        }
    };

    /**
     * Bean type 2 maps to stringMessage, 0 to defaultMessage, 1 to commandMessage and 6 to
     * eventMessage; any other type is ignored. Each cast assumes getType matches the bean's class.
     */
    private void dispatchMessage(MessageBean messageBean, final int messageFromType) {
        int msgType = messageBean.getType();
        switch (msgType) {
            case 2:
                StrMessage strMessage = (StrMessage) messageBean;
                stringMessage(messageFromType, strMessage.getString());
                break;
            case 0:
                DefaultMessage defaultMessage = (DefaultMessage) messageBean;
                defaultMessage(messageFromType, defaultMessage.getObject());
                break;
            case 1:
                CommandMessage commandMessage = (CommandMessage) messageBean;
                Object object = commandMessage.getmUpdate();
                // A Boolean update flag selects the four-argument commandMessage overload; a
                // missing or non-Boolean flag falls back to the three-argument one.
                if (object != null && object instanceof Boolean) {
                    boolean isNeedUpdate = (boolean)object;
                    commandMessage(messageFromType, commandMessage.getCommandType(), commandMessage.getDataObject(), isNeedUpdate);
                } else {
                    commandMessage(messageFromType, commandMessage.getCommandType(), commandMessage.getDataObject());
                }
                break;
            case 6:
                EventMessage eventMessage = (EventMessage) messageBean;
                eventMessage(messageFromType, eventMessage.getEventID(), eventMessage.getEventType(), eventMessage.getToJID(),eventMessage.getData(),eventMessage.ismIsUpdate());
                break;
        }
    }

    /**
     * The register calls run before any subclass constructor body, so their overrides would see
     * uninitialised subclass fields. A null processor skips both calls.
     */
    public BaseManager(IBaseProcessor processor) {
        mProcessor = processor;
        if (processor != null) {
            registerProcessor();
            registerIM();
        }
    }

    public void notifiMessage(MessageBean messageBean) {
        dispatchMessage(messageBean, 2);
    }

    public void receiveMessage(MessageBean messageBean) {
        dispatchMessage(messageBean, 1);
    }

    public void registerIM() {
        if (mProcessor != null) {
            mProcessor.registerIM();
        }
    }

    public void registerProcessor() {
        if (mProcessor != null) {
            mProcessor.register(mCallBack);
        }
    }

    /**
     * Subclasses override this to answer synchronous requests; the default reply is null.
     */
    public SendReceiveMessage receiveDataMessage(SendReceiveMessage messageBean) {
        return null;
    }

    public void sendChatMessageToServer(BaseChatMessage message) {
        if (message == null) {
            return;
        }
        // The chat message becomes the data of an EventMessage with event id 1, addressed to its
        // recipient, and is sent with from type 1 and the default module.
        EventMessage eventMessage = new EventMessage(1, message.getMsgTo(), message);
        sendMessage(eventMessage);
    }

    public boolean sendMessage(MessageBean messageBean) {
        return sendMessage(messageBean, MODULE_DEFAULT);
    }

    public boolean sendMessageExt(MessageBean messageBean,int moduleType) {
        return sendMessageExt(messageBean,0,moduleType);
    }

    public boolean sendNotifiMessage(MessageBean messageBean) {
        return sendNotifiMessage(messageBean, MODULE_DEFAULT);
    }

    public void unRegisterIM() {
        if (mProcessor != null) {
            mProcessor.unRegisterIM();
        }
    }

    public void unRegisterProcessor() {
        if (mProcessor != null) {
            mProcessor.unRegister();
        }
    }

    public boolean sendMessage(MessageBean messageBean, int moduleType) {
        return sendMessageExt(messageBean, 1, moduleType);
    }

    /**
     * Returns true whenever a processor is set; the processor's own return value is ignored.
     */
    public boolean sendMessageExt(MessageBean messageBean, int messageFromType, int moduleType) {
        if (mProcessor != null) {
            mProcessor.sendMessage(messageBean, messageFromType, moduleType);
            return true;
        }
        return false;
    }

    public boolean sendNotifiMessage(MessageBean messageBean, int moduleType) {
        return sendMessageExt(messageBean, 2, moduleType);
    }

    /**
     * Only the new processor receives the callback. The previous one is not unregistered here, and
     * registerIM is not called.
     */
    public void registerProcessor(IBaseProcessor processor) {
        if (processor != null) {
            processor.register(mCallBack);
            mProcessor = processor;
        }
    }

    /**
     * Passing from type 3 sends this down BaseProcessor's synchronous path. The data is returned
     * only when the reply is a SendReceiveMessage of type 5 whose index ID matches the request's;
     * any other outcome yields null.
     */
    public Object sendMessage(Object object, int moduleType) {
        if (object != null && mProcessor != null) {
            SendReceiveMessage message = new SendReceiveMessage(0, true, object);
            int index = message.getIndexID();
            MessageBean messageBean = mProcessor.sendMessage(message, 3, moduleType);
            if (messageBean != null && messageBean instanceof SendReceiveMessage) {
                SendReceiveMessage receiveMessage = (SendReceiveMessage) messageBean;
                if (receiveMessage.getType() == 5) {
                    if (index == receiveMessage.getIndexID()) {
                        return receiveMessage.getDataObject();
                    }
                }
            }
        }
        return null;
    }

    /**
     * The hooks below do nothing here; subclasses override the ones they need.
     */
    public void commandMessage(int messageFromType, int messageCommandType, Object object) {

    }

    public void commandMessage(int messageFromType, int messageCommandType, Object object, boolean isNeedUpdate) {

    }

    public void stringMessage(int messageFromType, String str) {

    }

    public void eventMessage(int messageFromType, int eventID, int eventMessageType, String toJid, Object data, boolean isNeedUpdate) {

    }

    public void defaultMessage(int messageFromType, Object object) {

    }
}
