/*
 * Connection settings for the IM server. One lazily built shared instance holds host, port,
 * service name, timing and compression flags. The account values (username, encryption key, login
 * session) are read live from the IMClientConfig singleton on each call. The protocol version
 * lives in a factory object, and setProtocolVersion changes that object in place.
 */
package com.pingan.core.im.server;

import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.client.app.LoginSession;
import com.pingan.core.im.protocol.packet.IMProtocolPacketFactory;

public class ConnectionConfiguration {

    /**
     * Declared volatile so the double-checked creation below publishes a fully configured object
     * to other threads.
     */
    private static volatile ConnectionConfiguration mConnectionConfiguration;
    /**
     * 服务器名称
     */
    private String serviceName;
    /**
     * 主机地址
     */
    private String host;
    /**
     * 主机端口号
     */
    private int port;
    /**
     * 是否使用压缩
     */
    private boolean usingCompression;
    /**
     * 心跳包发送频率
     */
    private long keepAliveInterval;

    /**
     * 消息交互超时时间
     */
    private long packetReplyTimeout;

    /**
     * 协议版本
     */
    private IMProtocolPacketFactory protocolVersion = new IMProtocolPacketFactory(3);


    /**
     * The first caller builds the instance with a local host, port 10000, a 10 s keep-alive, a 20
     * s reply timeout and no compression; later calls return the same object, so its setters
     * affect every holder.
     */
    public static ConnectionConfiguration getDefConnectionConfiguration() {
        if (mConnectionConfiguration == null) {
            synchronized (ConnectionConfiguration.class) {
                if (mConnectionConfiguration == null) {
                    // The instance is fully set up in a local variable before assignment, so no
                    // thread sees a half-filled object.
                    ConnectionConfiguration config = new ConnectionConfiguration();
                    config.setHost("127.0.0.1");
                    config.setPort(10000);
                    config.setServiceName("im-server.example");
                    config.setKeepAliveInterval(10 * 1000);
                    config.setPacketReplyTimeout(20 * 1000);
                    config.setUsingCompression(false);
                    mConnectionConfiguration = config;
                }
            }
        }
        return mConnectionConfiguration;
    }

    public String getEncryptkey() {
        return IMClientConfig.getInstance().getEncryptkey();
    }

    public String getHost() {
        return host;
    }

    public long getKeepAliveInterval() {
        return keepAliveInterval;
    }

    public LoginSession getLoginSession() {
        return IMClientConfig.getInstance().getLoginSession();
    }

    public long getPacketReplyTimeout() {
        return packetReplyTimeout;
    }

    public int getPort() {
        return port;
    }

    public IMProtocolPacketFactory getProtocolVersion() {
        return protocolVersion;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getUsername() {
        return IMClientConfig.getInstance().getUsername();
    }

    /**
     * Throws NumberFormatException when the username is null or is not a decimal number within
     * long range.
     */
    public long getUsernameToLong() {
        return Long.parseLong(IMClientConfig.getInstance().getUsername());
    }

    public boolean isUsingCompression() {
        return usingCompression;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setKeepAliveInterval(long keepAliveInterval) {
        this.keepAliveInterval = keepAliveInterval;
    }

    public void setPacketReplyTimeout(long packetReplyTimeout) {
        this.packetReplyTimeout = packetReplyTimeout;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setProtocolVersion(int protocolVersion) {
        // -1 is treated as version 1; the shared factory is updated rather than replaced, so
        // anyone holding it sees the change.
        if (protocolVersion == -1) {
            protocolVersion = 1;
        }
        this.protocolVersion.setVersion(protocolVersion);
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setUsingCompression(boolean usingCompression) {
        this.usingCompression = usingCompression;
    }

    @Override
    public String toString() {
        return "服务器名称：" + serviceName
                + "\r\n主机地址：" + host + ", "
                + "\r\n主机端口号：port=" + port + ", "
                + "\r\n是否使用压缩：" + usingCompression + "\r\n心跳包发送频率：" + keepAliveInterval + "\r\n消息交互超时时间：" + packetReplyTimeout;
    }


    /**
     * 更新活动时间
     */
    public void updataActiveTime(){
        // Delegates to the current login session from IMClientConfig.
        getLoginSession().updataActiveTime();
    }
}
