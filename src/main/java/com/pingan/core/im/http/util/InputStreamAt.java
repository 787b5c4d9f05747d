package com.pingan.core.im.http.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The content of a multipart file part: bytes in memory or a file, with its length known up
 * front.
 */
public class InputStreamAt {
	private final byte[] mBytes;
	private final File mFile;
	private final boolean mDeleteAfterRead;

	private InputStreamAt(byte[] bytes, File file, boolean deleteAfterRead) {
		mBytes = bytes;
		mFile = file;
		mDeleteAfterRead = deleteAfterRead;
	}

	public static InputStreamAt fromString(byte[] bytes) {
		return new InputStreamAt(bytes == null ? new byte[0] : bytes, null, false);
	}

	/** A file's content; deleteAfterRead removes the file once it has been sent. */
	public static InputStreamAt fromFile(File file, boolean deleteAfterRead) {
		return new InputStreamAt(null, file, deleteAfterRead);
	}

	public long length() {
		return mBytes != null ? mBytes.length : mFile.length();
	}

	public InputStream open() throws IOException {
		return mBytes != null ? new ByteArrayInputStream(mBytes) : new FileInputStream(mFile);
	}

	public void close() {
		if (mFile != null && mDeleteAfterRead) {
			mFile.delete();
		}
	}
}
