package com.tencent.wework.api.model;

/**
 * Stand-in for the WeCom SDK's image message: a picture file to send.
 */
public class WWMediaImage extends BaseMessage {
    public String fileName;
    public String filePath;
}
