/*
 * Builds a multipart/form-data body from fields and files, kept in the order they were added. Each
 * part is stored as pre-encoded head bytes plus either value bytes or an InputStreamAt.
 * getContentLength sums these, plus one CRLF per part and the closing boundary. writeTo emits the
 * same bytes in the same order, so the two methods must stay in step.
 */
package com.pingan.core.im.http.util;

import android.content.Context;

import com.pingan.core.im.http.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A multipart/form-data body of text fields and files, written straight to the connection with
 * its length known beforehand; the request hears the upload's progress.
 */
public class MultipartEntity {
	private static final String CRLF = "\r\n";

	private final HttpRequest mRequest;
	private final Context mContext;
	/** Part of a paged upload: one piece of a larger file. */
	private final boolean mIsPage;
	private final String mBoundary = "----PAIM" + UUID.randomUUID().toString().replace("-", "");
	/**
	 * Each entry is {head bytes, byte[] or InputStreamAt}; both getContentLength and writeTo cast
	 * on that layout.
	 */
	private final List<Object[]> mParts = new ArrayList<Object[]>();
	private HttpURLConnection mConnection;

	public MultipartEntity(HttpRequest request, Context context) {
		this(request, context, false);
	}

	public MultipartEntity(HttpRequest request, Context context, boolean isPage) {
		mRequest = request;
		mContext = context;
		mIsPage = isPage;
	}

	public void setHttpUrlConnection(HttpURLConnection conn) {
		mConnection = conn;
	}

	public String getContentType() {
		return "multipart/form-data; boundary=" + mBoundary;
	}

	public void addField(String name, String value) {
		mParts.add(new Object[] {fieldHead(name), (value == null ? "" : value).getBytes(utf8())});
	}

	public void addFile(String name, String contentType, String fileName, InputStreamAt content) {
		String head = "--" + mBoundary + CRLF + "Content-Disposition: form-data; name=\"" + name
				+ "\"; filename=\"" + fileName + "\"" + CRLF + "Content-Type: " + contentType + CRLF + CRLF;
		mParts.add(new Object[] {head.getBytes(utf8()), content});
	}

	private byte[] fieldHead(String name) {
		return ("--" + mBoundary + CRLF + "Content-Disposition: form-data; name=\"" + name + "\"" + CRLF + CRLF)
				.getBytes(utf8());
	}

	private static java.nio.charset.Charset utf8() {
		return java.nio.charset.StandardCharsets.UTF_8;
	}

	private byte[] tail() {
		return ("--" + mBoundary + "--" + CRLF).getBytes(utf8());
	}

	/**
	 * Example: with no parts only the tail counts, 2 + 40 boundary characters + 2 + 2 = 46 bytes.
	 * CRLF.length() works as a byte count because CRLF is ASCII.
	 */
	public long getContentLength() {
		long length = tail().length;
		for (Object[] part : mParts) {
			length += ((byte[]) part[0]).length + CRLF.length();
			// File lengths are read here and again by writeTo's own call, so a file must not
			// change in between.
			length += part[1] instanceof byte[] ? ((byte[]) part[1]).length : ((InputStreamAt) part[1]).length();
		}
		return length;
	}

	public void writeTo(OutputStream out) throws IOException {
		long total = getContentLength();
		long written = 0;
		byte[] buf = new byte[8192];
		for (Object[] part : mParts) {
			byte[] head = (byte[]) part[0];
			out.write(head);
			written += head.length;
			if (part[1] instanceof byte[]) {
				out.write((byte[]) part[1]);
				written += ((byte[]) part[1]).length;
			} else {
				InputStreamAt content = (InputStreamAt) part[1];
				try (InputStream in = content.open()) {
					int len;
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
						written += len;
						// Progress is posted after each file chunk, measured against the whole
						// body length; text parts only raise the running count.
						mRequest.postUploadProgress(written, total);
					}
				} finally {
					// Runs even when reading or writing fails, so a deleteAfterRead file is
					// removed either way.
					content.close();
				}
			}
			out.write(CRLF.getBytes(utf8()));
			written += CRLF.length();
		}
		out.write(tail());
		out.flush();
		// This is the only progress report when there are no file parts.
		mRequest.postUploadProgress(total, total);
	}
}
