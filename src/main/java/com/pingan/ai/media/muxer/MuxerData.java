/*
 * Carries one encoded sample for the muxer queue: the target track selector, the sample bytes and
 * its MediaCodec buffer info, with a clone that copies both buffers.
 */
package com.pingan.ai.media.muxer;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * 描述：混合数据类
 */
public class MuxerData implements Cloneable {
    /**
     * 声道序号
     */
    public int trackIndex;
    /**
     * 字节缓冲区
     */
    public ByteBuffer byteBuf;
    /**
     * 缓存信息
     */
    public MediaCodec.BufferInfo bufferInfo;

    /**
     * Stores the references as given. The muxer later overwrites bufferInfo.presentationTimeUs in
     * place, so any caller sharing that BufferInfo sees the change.
     */
    public MuxerData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        this.trackIndex = trackIndex;
        this.byteBuf = byteBuf;
        this.bufferInfo = bufferInfo;
    }

    /**
     * 设置缓存信息
     *
     * @param bufferInfo
     */
    public void setBufferInfo(MediaCodec.BufferInfo bufferInfo) {
        this.bufferInfo = bufferInfo;
    }

    /**
     * 设置缓存的数据体
     *
     * @param byteBuf
     */
    public void setByteBuf(ByteBuffer byteBuf) {
        this.byteBuf = byteBuf;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Makes a deep copy: a new BufferInfo with the same offset, size, time and flags, and a
        // new heap buffer of the same capacity filled from position 0 to the source's limit.
        // Afterwards the source's position sits at its limit, and the copy's position sits just
        // after the copied bytes.
        MuxerData clone = (MuxerData) super.clone();
        MediaCodec.BufferInfo bufferInfo1 = new MediaCodec.BufferInfo();
        bufferInfo1.set(this.bufferInfo.offset, this.bufferInfo.size,
                this.bufferInfo.presentationTimeUs, this.bufferInfo.flags);
        clone.setBufferInfo(bufferInfo1);
        ByteBuffer dataTotal1 = ByteBuffer.allocate(this.byteBuf.capacity());
        this.byteBuf.rewind();
        dataTotal1 .put(this.byteBuf);
        clone.setByteBuf(dataTotal1);
        return clone;
    }
}
