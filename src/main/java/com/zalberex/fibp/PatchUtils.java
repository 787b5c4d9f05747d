package com.zalberex.fibp;

import io.sigpipe.jbsdiff.Patch;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Enum singleton applying bsdiff patches (the BSDIFF40 format the bspatch tool reads).
 */
public enum PatchUtils {
    INSTANCE;

    /** Writes old + patch to newPath; false when a file can't be read or the patch is invalid. */
    public boolean bsPatch(String oldApkPath, String patchPath, String newPath) {
        try (OutputStream out = new FileOutputStream(newPath)) {
            Patch.patch(read(oldApkPath), read(patchPath), out);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static byte[] read(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
