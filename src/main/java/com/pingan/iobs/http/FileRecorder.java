package com.pingan.iobs.http;

import com.pingan.iobs.models.Context;
import com.pingan.iobs.util.EncodeUtil;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each resumable upload's block states in a file of its directory (one file an object), so
 * an upload that stopped goes on where it was.
 */
public final class FileRecorder {
    private static final long BLOCK_SIZE = 4194304L;
    public final String directory;

    public FileRecorder(String directory) {
        this.directory = directory;
        new File(directory).mkdirs();
    }

    private File fileOf(String bucket, String key) {
        return new File(directory, EncodeUtil.encode(bucket + ":" + key));
    }

    /** The record, null when there is none. */
    public byte[] get(String bucket, String key) {
        File file = fileOf(bucket, key);
        try {
            return file.exists() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public void set(String bucket, String key, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(fileOf(bucket, key))) {
            out.write(data);
        } catch (IOException e) {
            // the upload goes on; it only can't resume
        }
    }

    public void del(String bucket, String key) {
        fileOf(bucket, key).delete();
    }

    /** A fresh state for each 4 MiB block of the file. */
    public List<Context> createContexts(File file, String bucket, String key) {
        List<Context> contexts = new ArrayList<>();
        long blocks = (file.length() + BLOCK_SIZE - 1) / BLOCK_SIZE;
        for (int i = 1; i <= blocks; i++) {
            contexts.add(new Context(i));
        }
        return contexts;
    }

    public List<Context> loadContexts(String bucket, String key) {
        List<Context> contexts = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(new String(get(bucket, key), "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                contexts.add(Context.fromJSONObject(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            // an unreadable record starts the upload over
            del(bucket, key);
        }
        return contexts;
    }

    public static String toJson(List<Context> contexts) throws JSONException {
        JSONArray array = new JSONArray();
        for (Context context : contexts) {
            array.put(context.toJSONObject());
        }
        return array.toString();
    }
}
