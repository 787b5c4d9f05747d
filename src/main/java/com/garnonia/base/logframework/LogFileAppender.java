/*
 * Sink that is prepared by init and then receives byte-array slices given by offset and count.
 */
package com.garnonia.base.logframework;

public interface LogFileAppender {
    void init();

    void write(byte[] data, int offset, int count) throws Exception;
}
