/*
 * Holds the integer constants for connection stages (StateType) and failure reasons (StateCode),
 * each with a getMessage lookup that returns Chinese display text. The onIMServiceStateChange
 * callback receives one value of each kind; PAIMApi uses the lookups when logging and branches on
 * the StateType values. Both lookups are plain switches with no shared state.
 */
package com.pingan.core.im.client.app;

public interface PAIMStateListener {

    /**
     * Stage values run from 1 to 13 in connect, socket, login-session, access-token, result and
     * offline-pull order. Callers compare against these exact numbers, so renumbering would change
     * how they match.
     */
    public static class StateType {
        public static final int CONNECTION_OPEN = 1;
        public static final int SOCKET_CREATE = 2;
        public static final int SOCKET_CREATE_SUCCESSFUL = 3;
        public static final int SOCKET_CREATE_FAIL = 4;
        public static final int LOGINSESSION_LOGIN = 5;
        public static final int LOGINSESSION_SUCCESSFUL = 6;
        public static final int LOGINSESSION_FAIL = 7;
        public static final int ACCESSTOKEN_LOGIN = 8;
        public static final int ACCESSTOKEN_SUCCESSFUL = 9;
        public static final int ACCESSTOKEN_FAIL = 10;
        public static final int CONNECTION_SUCCESSFUL = 11;
        public static final int CONNECTION_FAIL = 12;
        public static final int NETWORK_PULL = 13;

        public static String getMessage(int type) {
            // Any number not listed falls through to the default, which is the same text as
            // CONNECTION_FAIL. For example, getMessage(0) or getMessage(99) reads as "long
            // connection creation failed".
            String message = "长连接创建失败";
            switch (type) {
                case SOCKET_CREATE:
                    message = "正在创建Socket";
                    break;
                case SOCKET_CREATE_SUCCESSFUL:
                    message = "Socket创建成功";
                    break;
                case SOCKET_CREATE_FAIL:
                    message = "Socket创建失败";
                    break;
                case LOGINSESSION_LOGIN:
                    message = "正在LoginSession登陆";
                    break;
                case LOGINSESSION_SUCCESSFUL:
                    message = "LoginSession登陆成功";
                    break;
                case LOGINSESSION_FAIL:
                    message = "LoginSession登陆失败";
                    break;
                case ACCESSTOKEN_LOGIN:
                    message = "正在持续登陆";
                    break;
                case ACCESSTOKEN_SUCCESSFUL:
                    message = "持续登陆成功";
                    break;
                case ACCESSTOKEN_FAIL:
                    message = "持续登陆失败";
                    break;
                case CONNECTION_SUCCESSFUL:
                    message = "长连接创建成功";
                    break;
                case CONNECTION_FAIL:
                    message = "长连接创建失败";
                    break;
                case CONNECTION_OPEN:
                    message = "正在请求连接";
                    break;
                case NETWORK_PULL:
                    message = "正在拉取离线消息";
                    break;
                default:
                    break;
            }
            return message;
        }
    }

    /**
     * 0 means normal; 1 to 9 are failure reasons passed as the code argument of
     * onIMServiceStateChange.
     */
    public static class StateCode {
        /**
         * 正常
         */
        public static final int DEF = 0;
        /**
         * 连接超时
         */
        public static final int FAIL_TIMEOUT = 1;
        /**
         * 网络不可用
         */
        public static final int FAIL_NETWORK_UNAVAILABLE = 2;
        /**
         * 长连接被关闭
         */
        public static final int FAIL_CONNECTION_CLOSE = 3;
        /**
         * 正在重连
         */
        public static final int FAIL_RECONNECTING_IN = 4;
        /**
         * LoginSession 失效
         */
        public static final int FAIL_LOGINSESSION_UNAVAILABLE = 5;
        /**
         * LoginSession 不存在
         */
        public static final int FAIL_LOGINSESSION_NOTEXIST = 6;
        /**
         * tokenAccess密码失效
         */
        public static final int FAIL_ACCESSTOKEN_UNAVAILABLE = 7;
        /**
         * tokenAccess密码不存在
         */
        public static final int FAIL_ACCESSTOKEN_NOTEXIST = 8;
        /**
         * accesstoken自动请求时网络不通
         */
        public static final int FAIL_ACCESSTOKEN_REQUEST = 9;

        public static String getMessage(int code) {
            // Unknown codes return an empty string, unlike StateType, which falls back to a
            // failure text.
            String message = "";
            switch (code) {
                case DEF:
                    message = "正常";
                    break;
                case FAIL_TIMEOUT:
                    message = "连接超时";
                    break;
                case FAIL_NETWORK_UNAVAILABLE:
                // A failed automatic access-token request shares the network-unavailable text, so
                // a log cannot tell code 2 from code 9.
                case FAIL_ACCESSTOKEN_REQUEST:
                    message = "网络不可用";
                    break;
                case FAIL_CONNECTION_CLOSE:
                    message = "长连接被关闭";
                    break;
                case FAIL_RECONNECTING_IN:
                    // FAIL_RECONNECTING_IN is shown as a connection request rather than as a
                    // failure.
                    message = "请求建立长连接";
                    break;
                case FAIL_LOGINSESSION_UNAVAILABLE:
                    message = "LoginSession失效";
                    break;
                case FAIL_LOGINSESSION_NOTEXIST:
                    message = "LoginSession不存在";
                    break;
                case FAIL_ACCESSTOKEN_UNAVAILABLE:
                    message = "token失效";
                    break;
                case FAIL_ACCESSTOKEN_NOTEXIST:
                    message = "token不存在";
                    break;
                default:
                    break;
            }
            return message;
        }
    }

    /**
     * 连接状态改变的回调
     * 
     * @param type
     *            连接类型 {@link StateType}
     * @param code
     *            连接状态信息 {@link StateCode}
     */
    public void onIMServiceStateChange(int type, int code);
}
