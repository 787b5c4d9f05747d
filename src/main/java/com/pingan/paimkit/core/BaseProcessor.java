/*
 * Acts as the default IBaseProcessor, converting between MessageBean objects and
 * PackageEventMessage envelopes for a bus manager, which is PAConnectManager unless one is passed
 * in. Outgoing beans are wrapped by defaultMessageProcessor and posted to the bus. Out type 3 is
 * the synchronous case: the envelope is posted, and if the bus has changed its data type to 5, the
 * reply inside is unwrapped. Incoming envelopes are unwrapped by defaultPackageProcessor and
 * handed to the single registered callback. receiveDataMessage writes the callback's reply back
 * into the same envelope as data type 5, which is what the synchronous sender checks for.
 */
package com.pingan.paimkit.core;

import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.core.bean.MessageBean;
import com.pingan.paimkit.core.bean.PackageEventMessage;
import com.pingan.paimkit.core.bean.message.CommandMessage;
import com.pingan.paimkit.core.bean.message.DefaultMessage;
import com.pingan.paimkit.core.bean.message.EventMessage;
import com.pingan.paimkit.core.bean.message.SendReceiveMessage;
import com.pingan.paimkit.core.bean.message.StrMessage;
import com.pingan.paimkit.core.interfaces.IBaseProcessor;
import com.pingan.paimkit.core.interfaces.IBusManger;
import com.pingan.paimkit.core.listerner.IBaseProcessorCallBack;

public class BaseProcessor implements IBaseProcessor {

    /**
     * Only one callback is held; register keeps the first until unRegister clears it.
     */
    private IBaseProcessorCallBack mCallBack;

    public IBusManger mBusManger;

    public BaseProcessor() {
        mBusManger = PAConnectManager.getInstace();
    }

    public BaseProcessor(IBusManger busManger) {
        mBusManger = busManger;
    }

    /**
     * Accepts everything; subclasses narrow this to filter all three incoming paths.
     */
    public boolean accept(PackageEventMessage message) {
        return true;
    }

    /**
     * Only type 3 beans take this path, and defaultMessageProcessor has no case for them, so their
     * envelope comes from toPackageMessage. The reply is read from the same envelope after the bus
     * call returns, which requires the bus to deliver before returning.
     */
    private MessageBean sendReceiveMessage(MessageBean messageBean, int type) {
        if (messageBean == null) {
            return null;
        }
        if (messageBean.getType() != 3) {
            return null;
        }
        PackageEventMessage outPackageEventMessage = defaultMessageProcessor(messageBean,
                3, type);
        // 同步传递
        mBusManger.sendMessage(outPackageEventMessage);
        if (outPackageEventMessage.getDataType() == 5) {
            return defaultPackageProcessor(outPackageEventMessage);
        }
        return null;
    }

    /**
     * Type 2 carries the string and type 0 carries the wrapped object. Types 1, 4 and 6 carry the
     * bean itself. A type that has no case, or a bean whose class does not match its type, falls
     * through to the toPackageMessage hook.
     */
    public PackageEventMessage defaultMessageProcessor(MessageBean messageBean,
                                                       int outType, int type) {
        if (messageBean == null) {
            return null;
        }
        PackageEventMessage outPackageEventMessage = null;
        int messageBeanType = messageBean.getType();
        switch (messageBeanType) {
            case 2:
                if (messageBean instanceof StrMessage) {
                    StrMessage strMessage = (StrMessage) messageBean;
                    outPackageEventMessage = new PackageEventMessage(outType, type,
                            messageBeanType,
                            strMessage.getString());
                }
                break;
            case 1:
                outPackageEventMessage = new PackageEventMessage(outType,
                        type,
                        messageBeanType,
                        messageBean);
                break;
            case 0:
                if (messageBean instanceof DefaultMessage) {
                    DefaultMessage defaultMessage = (DefaultMessage) messageBean;
                    outPackageEventMessage = new PackageEventMessage(outType,
                            type,
                            messageBeanType,
                            defaultMessage.getObject());
                }
                break;
            case 4:
                if (messageBean instanceof SendReceiveMessage) {
                    outPackageEventMessage = new PackageEventMessage(outType,
                            type,
                            messageBeanType,
                            messageBean);
                }
                break;
            case 6:
                if (messageBean instanceof EventMessage) {
                    outPackageEventMessage = new PackageEventMessage(outType,
                            type,
                            messageBeanType,
                            messageBean);
                }
                break;
        }
        if (outPackageEventMessage == null) {
            outPackageEventMessage = toPackageMessage(messageBean, outType, type);
        }

        return outPackageEventMessage;

    }

    /**
     * These two hooks return null by default; subclasses supply conversions for types the switches
     * do not cover.
     */
    public MessageBean toMessageBean(PackageEventMessage packageEventMessage) {
        return null;
    }

    public PackageEventMessage toPackageMessage(MessageBean messageBean,
                                                int outType, int type) {
        return null;
    }

    /**
     * This is the reverse of defaultMessageProcessor. Data type 2 must hold a String, which is
     * rewrapped as a StrMessage, and type 0 wraps any non-null object. Types 1, 6 and 5 return the
     * stored bean when its class matches. Data type 4 has no case, so it depends on toMessageBean.
     * Callers check the envelope for null first.
     */
    public MessageBean defaultPackageProcessor(PackageEventMessage packageEventMessage) {
        MessageBean outMessageBean = null;
        int messageBeanType = packageEventMessage.getDataType();
        Object object = packageEventMessage.getData();
        switch (messageBeanType) {
            case 2:
                if (object != null && object instanceof String) {
                    String str = (String) object;
                    outMessageBean = new StrMessage(str);
                }
                break;
            case 1:
                if (object != null && object instanceof CommandMessage) {
                    CommandMessage commandMessage = (CommandMessage) object;
                    outMessageBean = commandMessage;
                }
                break;
            case 0:
                if (object != null) {
                    outMessageBean = new DefaultMessage(object);
                }
                break;
            case 6:
                if (object != null && object instanceof EventMessage) {
                    EventMessage eventMessages = (EventMessage) object;
                    outMessageBean = eventMessages;
                }
                break;
            case 5:
                if (object != null && object instanceof SendReceiveMessage) {
                    SendReceiveMessage sendReceiveMessage = (SendReceiveMessage) object;
                    outMessageBean = sendReceiveMessage;
                }
                break;
        }

        if (outMessageBean == null) {
            outMessageBean = toMessageBean(packageEventMessage);
        }

        return outMessageBean;
    }

    @Override
    public void notifiMessage(PackageEventMessage packageEventMessage) {
        if (mCallBack != null && packageEventMessage != null) {
            if (accept(packageEventMessage)) {
                MessageBean messageBean = defaultPackageProcessor(packageEventMessage);
                // The unwrapped bean may be null; BaseManager's callback drops null beans.
                mCallBack.notifiMsg(messageBean);
            }
        }
    }

    @Override
    public boolean receiveDataMessage(PackageEventMessage packageEventMessage) {
        if (mCallBack != null && packageEventMessage != null) {
            if (accept(packageEventMessage)) {
                MessageBean messageBean = defaultPackageProcessor(packageEventMessage);
                if (messageBean != null && messageBean instanceof SendReceiveMessage) {
                    SendReceiveMessage sendReceiveMessage = (SendReceiveMessage) messageBean;
                    if (sendReceiveMessage.getType() == 4) {
                        messageBean = mCallBack.receiveDataMsg(sendReceiveMessage);
                        packageEventMessage.setDataType(5);
                        packageEventMessage.setData(messageBean);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void receiveMessage(PackageEventMessage packageEventMessage) {
        if (mCallBack != null && packageEventMessage != null) {
            if (accept(packageEventMessage)) {
                MessageBean messageBean = defaultPackageProcessor(packageEventMessage);
                mCallBack.receiveMsg(messageBean);
            }
        }
    }

    @Override
    public void register(IBaseProcessorCallBack callBack) {
        // A second register call is ignored until unRegister clears the current callback.
        if (mCallBack == null) {
            mCallBack = callBack;
        }
    }

    @Override
    public void registerIM() {
        if (mBusManger != null) {
            // Bus registration is separate from the callback, so this processor can be on the bus
            // with no callback set; incoming envelopes are then ignored.
            mBusManger.register(this);
        }
    }

    @Override
    public MessageBean sendMessage(MessageBean messageBean, int outType, int type) {
        if (mBusManger != null) {
            // Only the synchronous path can return a bean. Asynchronous sends, and any send
            // without a bus, return null.
            if (outType == 3) {
                // 同步消息
                return sendReceiveMessage(messageBean, type);
            } else {

                PackageEventMessage outPackageEventMessage = defaultMessageProcessor(messageBean,
                        outType, type);
                // 分发消息
                mBusManger.sendMessage(outPackageEventMessage);

            }
        }
        return null;
    }

    @Override
    public void unRegister() {
        // Clearing the callback lets a later register install a new one.
        if (mCallBack != null) {
            mCallBack = null;
        }
    }

    @Override
    public void unRegisterIM() {
        if (mBusManger != null) {
            mBusManger.unregister(this);
        }
    }

    @Override
    public int getModuleType() {
        // The base processor reports module type 0.
        return 0;
    }

}
