package com.pingan.hapsdk;

import java.nio.ByteBuffer;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): a video frame of the engine: an I420 buffer (planes with strides) and its rotation.
 */
public class VideoFrame {
    public interface Buffer {
        int getWidth();

        int getHeight();

        I420Buffer toI420();

        void release();
    }

    public interface I420Buffer extends Buffer {
        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();

        int getStrideY();

        int getStrideU();

        int getStrideV();
    }

    /** Planes held in Java memory; toI420 gives the buffer itself. */
    public static class JavaI420Buffer implements I420Buffer {
        private final int width;
        private final int height;
        private final ByteBuffer dataY;
        private final ByteBuffer dataU;
        private final ByteBuffer dataV;

        public JavaI420Buffer(int width, int height, ByteBuffer dataY, ByteBuffer dataU, ByteBuffer dataV) {
            this.width = width;
            this.height = height;
            this.dataY = dataY;
            this.dataU = dataU;
            this.dataV = dataV;
        }

        public static JavaI420Buffer allocate(int width, int height) {
            int chromaWidth = (width + 1) / 2;
            int chromaHeight = (height + 1) / 2;
            return new JavaI420Buffer(width, height, ByteBuffer.allocateDirect(width * height),
                    ByteBuffer.allocateDirect(chromaWidth * chromaHeight), ByteBuffer.allocateDirect(chromaWidth * chromaHeight));
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public ByteBuffer getDataY() {
            return dataY;
        }

        public ByteBuffer getDataU() {
            return dataU;
        }

        public ByteBuffer getDataV() {
            return dataV;
        }

        public int getStrideY() {
            return width;
        }

        public int getStrideU() {
            return (width + 1) / 2;
        }

        public int getStrideV() {
            return (width + 1) / 2;
        }

        public I420Buffer toI420() {
            return this;
        }

        public void release() {
        }
    }

    private final Buffer buffer;
    private final int rotation;
    private final long timestampNs;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public int getRotatedWidth() {
        return rotation % 180 == 0 ? buffer.getWidth() : buffer.getHeight();
    }

    public int getRotatedHeight() {
        return rotation % 180 == 0 ? buffer.getHeight() : buffer.getWidth();
    }

    public void release() {
        buffer.release();
    }
}
