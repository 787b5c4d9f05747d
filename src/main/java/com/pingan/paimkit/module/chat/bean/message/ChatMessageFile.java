/*
 * Describes a file message that reuses the inherited network-transfer state for its local path and
 * adds a size and a file type string.
 */
package com.pingan.paimkit.module.chat.bean.message;

public class ChatMessageFile extends ChatMessageNetData {

    private long size;
    private String fileType;

    public ChatMessageFile() {
        super(MsgContentType.CONTENT_TYPE_FILE);
    }

    /**
     * Stores the given path as the local path and keeps the given size. The file type stays null
     * until setFileType is called.
     */
    public ChatMessageFile(String filePath, long fileSize) {
        super(MsgContentType.CONTENT_TYPE_FILE);
        setmLocalPath(filePath);
        setSize(fileSize);
    }

    @Override
    public String getShowContent() {
        return null;
    }

    @Override
    public void decode(String content) {
    }

    @Override
    public String encode() {
        return null;
    }

    public String getFileType() {
        return fileType;
    }

    public long getSize() {
        return size;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setSize(long size) {
        this.size = size;
    }

}
