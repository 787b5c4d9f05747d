/*
 * Login request packet: sets the version 3 packet to type 0, marks it as outgoing so it decodes as
 * a LogInReq, and stores the encoded request as its payload.
 */
package com.pingan.core.im.protocol.packet.v3;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.parser.protobuf.common.LogInReq;
import com.pingan.core.im.utils.Utils;

public class LoginSessionPacketV3 extends IMProtocolPacketV3 {
    public LoginSessionPacketV3(String msg_id, String loginSessionId) {
        super();
        /**初始化版本，类型及包的报文**/
        setIMProtocolType((short) 0);
        setIsSend(true);

        LogInReq req = new LogInReq.Builder()
                .msg_id(msg_id)
                .login_session(loginSessionId + "-" + Utils.rotatingHash(loginSessionId, 31))
                .version_back(true)
                .build();
        PALog.v(TAG, "loginReq:" + req);
        setData(LogInReq.ADAPTER.encode(req));
    }

}
