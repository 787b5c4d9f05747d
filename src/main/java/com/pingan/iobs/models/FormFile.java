/*
 * Describes one multipart part, either as a whole file or as a slice of a byte array.
 * MultipartRequest reads the file or the offset and count, and the count feeds its progress total.
 */
package com.pingan.iobs.models;

import java.io.File;

/**
 * One part of an upload: a file, or a range of bytes, sent under a form field name with its
 * content type (application/octet-stream when none is given).
 */
public class FormFile {
    private final String fileName;
    private final File file;
    private final byte[] data;
    private final int offset;
    private final int count;
    private final String parameterName;
    private final String contentType;

    public FormFile(String fileName, File file, String parameterName, String contentType) {
        this.fileName = fileName;
        this.file = file;
        this.data = null;
        this.offset = 0;
        // count is the file's length when the object is made, cast to int; the file itself is
        // streamed whole when sent.
        this.count = (int) file.length();
        this.parameterName = parameterName;
        this.contentType = contentType;
    }

    public FormFile(String fileName, byte[] data, int length, String parameterName, String contentType) {
        // Covers the whole array, from offset 0 up to length.
        this(fileName, data, length, parameterName, contentType, 0, length);
    }

    public FormFile(String fileName, byte[] data, int length, String parameterName, String contentType,
                    int offset, int count) {
        this.fileName = fileName;
        this.file = null;
        this.data = data;
        this.offset = offset;
        // count is cut to what lies between offset and length: length 100, offset 80 and count 50
        // give 20.
        this.count = Math.min(count, length - offset);
        this.parameterName = parameterName;
        this.contentType = contentType;
    }

    public File getFile() {
        return file;
    }

    public byte[] getData() {
        return data;
    }

    public int getOffset() {
        return offset;
    }

    public int getCount() {
        return count;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * A null name falls back to the field "file".
     */
    public String getParameterName() {
        return parameterName == null ? "file" : parameterName;
    }

    public String getContentType() {
        return contentType == null ? "application/octet-stream" : contentType;
    }
}
