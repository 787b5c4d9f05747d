package com.pingan.paimkit.module.chat.bean.message;

import java.util.List;

/**
 * A voice message the user is sending: the recorded file (text holds its local path) under the
 * message id given by the recorder, and, when it was uploaded in pieces while recording, the
 * uploaded file name and the pieces.
 */
public class SendMessageAudio extends ChatMessageAudio {
	private final String msgId;
	private final String text;

	/** Uploaded piece by piece during recording (uploadFileName holds the file's name). */
	public boolean isPageUpload;
	/** The pieces went to the Qiniu store, which needs their list (partitions). */
	public boolean isQiniuUpload;
	public String uploadFileName;
	private List<String> partitions;

	public SendMessageAudio(String msgId, String localPath) {
		this.msgId = msgId;
		this.text = localPath;
	}

	public String getMsgId() {
		return msgId;
	}

	/** The local path of the recorded file. */
	public String getText() {
		return text;
	}

	public void setPartitions(List<String> partitions) {
		this.partitions = partitions;
	}

	/** The uploaded pieces' keys, comma-separated; "" when there are none. */
	public String getPartitionStr() {
		if (partitions == null || partitions.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (String p : partitions) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(p);
		}
		return sb.toString();
	}
}
