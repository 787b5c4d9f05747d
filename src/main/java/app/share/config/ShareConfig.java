/*
 * Holds the channel names that ShareUtils.parseChannels accepts, plus two mutable public app id
 * strings.
 */
package app.share.config;

/**
 * SDK配置
 */
public class ShareConfig {
    public static final String[] shareChannels = { "Group", "WeChat", "WeChatCircle", "WeChatWorkFuer", "WeChatWork", "QQ", "QQZone", "Link", "jobHunting", "downloadImage", "downloadVideo" };
    public static String appId = "YOUR_APP_ID";
    public static String wechatAppId = "YOUR_WECHAT_APP_ID";
}
