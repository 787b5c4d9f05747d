/*
 * Command message carrying a command code (add, update, delete, none), a target object and an
 * optional update object, always with type MESSAGE_DATA_COMMAND. Equality compares the type code,
 * the command code and the target object, but not the update object, so two commands differing
 * only in their update payload are equal.
 */
package com.pingan.paimkit.core.bean.message;

import com.pingan.paimkit.core.bean.MessageBean;

/**
 * 命令执行MsgBeanModule    多媒体/个人/群的命令消息的传递类
 *      执行命令,如：命令类型【COMMAND_ADD】，则表示添加Object数据信息
 */
public final class CommandMessage extends MessageBean {
    public static final int COMMAND_ADD = 1;
    public static final int COMMAND_UPDATE = 2;
    public static final int COMMAND_DEL = 3;
    public static final int COMMAND_NONE = 4;
    private int mCommandType;
    private Object mObject;
    private Object mUpdate;

    public CommandMessage(int commandType, Object oj) {
        super(MessageBean.MESSAGE_DATA_COMMAND);
        this.mCommandType = commandType;
        this.mObject = oj;
    }

    /**
     * The two-argument constructor leaves mUpdate null; only this form sets it.
     */
    public CommandMessage(int commandType, Object oj, Object updateOj) {
        super(MessageBean.MESSAGE_DATA_COMMAND);
        this.mCommandType = commandType;
        this.mObject = oj;
        this.mUpdate = updateOj;
    }

    @Override
    public boolean equals(Object obj) {
        // super.equals has already rejected null and any other runtime class, so the cast below
        // cannot fail.
        if ( !super.equals( obj )) {
            return false ;
        }
        CommandMessage other = (CommandMessage) obj;
        if (mCommandType != other.getCommandType()) {
            return false;
        }

        // Two null targets count as equal; a null target against a non-null one does not. The
        // inherited hashCode is just the type code, so it stays consistent with this equals.
        if(mObject == null) {
            if(other.getDataObject() != null) {
                return false;
            }
        }

        if ( mObject != null && !mObject.equals(other.getDataObject())) {
            return false;
        }

        return true;

    }

    public int getCommandType() {
        return this.mCommandType;
    }

    public Object getDataObject() {
        return this.mObject;
    }

    public Object getmUpdate() {
        return mUpdate;
    }

    @Override
    public String toString() {
        return "CommandMessage{" +
                "mCommandType=" + mCommandType +
                ", mObject=" + mObject +
                ", mUpdate=" + mUpdate +
                '}';
    }
}
