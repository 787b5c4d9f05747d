/*
 * Receives a type code string and an optional payload from the message handlers.
 */
package app.message.callback;

/**
 * 消息处理回调
 */
public interface MessageCallback2 {

    void dispatch(String type, Object msg);
}
