/*
 * Web-page message holding a page URL, a list of suspension URLs and a creation time through plain
 * getters and setters, and showing a fixed link label.
 */
package com.pingan.paimkit.module.chat.bean.message;

import java.util.List;

public class ChatMessageWebView extends BaseChatMessage
{
    private static final long serialVersionUID = 1L;

    private String url;

    private List<String> suspensionUrls;

    /**
     * Separate from the inherited msgCreateCST; only setCreateTime writes it.
     */
    private long createTime;

    public ChatMessageWebView()
    {
        super(MsgContentType.CONTENT_TYPE_WEBVIEW);
    }

    public long getCreateTime()
    {
        return createTime;
    }

    /**
     * Returns the same list object passed to setSuspensionurls, so changes through either
     * reference are shared.
     */
    public List<String> getSuspensionurls()
    {
        return suspensionUrls;
    }

    public String getUrl()
    {
        return url;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public void setSuspensionurls(List<String> suspensionUrls)
    {
        this.suspensionUrls = suspensionUrls;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    @Override
    public String encode()
    {
        return null;
    }

    @Override
    public void decode(String msgContent)
    {
    }

    @Override
    public String getShowContent()
    {
        return "[链接]";
    }
}
