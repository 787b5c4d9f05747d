/*
 * Keeps a fixed-size heap ByteBuffer as a byte queue. put appends at the buffer's own position.
 * get reads from a separate read mark, then restores the write position so appends can carry on.
 */
package com.pingan.core.im.protocol;

import java.nio.ByteBuffer;

public class IMByteBuffer {

	private ByteBuffer byteBuffer;
	/**
	 * Read mark: bytes from here up to byteBuffer.position() have been written but not yet read.
	 */
	private int lastPosition = 0;

	public IMByteBuffer(int size) {
		byteBuffer = ByteBuffer.allocate(size);
	}

	public int availableCount() {
		return byteBuffer.position() - lastPosition;
	}

	public IMByteBuffer clear() {
		byteBuffer.clear();
		lastPosition = 0;
		return this;
	}

	public IMByteBuffer get(byte[] buf) {
		synchronized (byteBuffer) {
			int position = byteBuffer.position();
			// Jumping to the read mark and back lets reads and writes share one buffer without
			// flip.
			byteBuffer.position(lastPosition);
			byteBuffer.get(buf);
			lastPosition = byteBuffer.position();
			byteBuffer.position(position);
			return this;
		}
	}

	public IMByteBuffer put(byte b) {
		synchronized (byteBuffer) {
			byteBuffer.put(b);
			return this;
		}
	}

	public IMByteBuffer put(byte[] buf) {
		synchronized (byteBuffer) {
			byteBuffer.put(buf);
			return this;
		}
	}
}
