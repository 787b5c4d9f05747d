/*
 * Gzip compresses and decompresses byte arrays and files by streaming them through a 1024-byte
 * buffer. The byte-array and file methods only wrap their input and output as streams and pass
 * them to the two private stream workers. Each worker closes the stream it wraps itself. File
 * compression writes beside the source with a .gz suffix, and file decompression strips that
 * suffix; either may then delete the source. Every method first asks PatchProxy, and when the
 * result reports the call as supported, the method returns that result, or nothing, without
 * running its own body.
 */
package com.garnonia.base.utils;

import android.annotation.TargetApi;
import android.os.Build;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZIPUtil {

    /**
     * Chunk size for each read and write; changing it alters only the number of loop passes, not
     * the output bytes.
     */
    private static final int BUFFER = 1024;
    /**
     * Suffix appended on compress and removed on decompress; decompress(File, boolean) rejects a
     * path that does not contain it.
     */
    private static final String EXT = ".gz";

    // 补丁重定向入口，补丁生效时由补丁接管方法调用
    public static ChangeQuickRedirect changeQuickRedirect;

    /***
     * 数据压缩
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void compress(InputStream is, OutputStream os)
            throws IOException {
        if (PatchProxy.proxy(new Object[]{is, os}, null, changeQuickRedirect, true, 3407,
                new Class[]{InputStream.class, OutputStream.class}, void.class).isSupported) {
            return;
        }

        GZIPOutputStream gos;
        // The two-argument constructor exists from API 19; passing false means flush() does not
        // force a sync flush of pending deflate data, the same as the one-argument constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            gos = new GZIPOutputStream(os, false);
        } else {
            gos = new GZIPOutputStream(os);
        }

        byte[] buffer = new byte[BUFFER];
        int count = 0;
        // read returns -1 only at end of stream; only count bytes are written because the last
        // chunk is usually shorter than the buffer.
        while ((count = is.read(buffer, 0, BUFFER)) != -1) {
            gos.write(buffer, 0, count);
        }
        // finish writes the remaining deflate data and the gzip trailer with CRC and size, without
        // which the output is truncated; close also closes the caller's os, while is is left open.
        gos.finish();
        gos.flush();
        gos.close();

    }

    /***
     * 数据解压缩
     */
    private static void decompress(InputStream is, OutputStream os)
            throws Exception {
        if (PatchProxy.proxy(new Object[]{is, os}, null, changeQuickRedirect, true, 3411,
                new Class[]{InputStream.class, OutputStream.class}, void.class).isSupported) {
            return;
        }

        // The constructor reads and checks the gzip header at once, so input that is not gzip
        // fails here before anything is written to os.
        GZIPInputStream gis = new GZIPInputStream(is);

        int count;
        byte data[] = new byte[BUFFER];
        while ((count = gis.read(data, 0, BUFFER)) != -1) {
            os.write(data, 0, count);
        }

        // Closing gis also closes is; os stays open for the caller.
        gis.close();
    }

    /***
     * 数据解压缩
     */
    public static byte[] decompress(byte[] data) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 3412,
                new Class[]{byte[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // 解压缩
        decompress(bais, baos);

        // Taken after the worker has read the input to its end, so the array holds the full
        // output; flush and close on byte-array streams have no effect, so their order after this
        // does not matter.
        data = baos.toByteArray();

        baos.flush();
        baos.close();

        bais.close();

        return data;
    }

    /***
     * 数据压缩
     */
    public static byte[] compress(byte[] data) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 3408,
                new Class[]{byte[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // 压缩
        compress(bais, baos);

        // Read after finish has written the trailer, so the array is a complete gzip member; even
        // empty input yields a header and a trailer.
        data = baos.toByteArray();
        baos.flush();
        baos.close();

        bais.close();

        return data;
    }

    /***
     * 文件压缩
     */
    public static void compress(File file, boolean delete) throws Exception {
        if (PatchProxy.proxy(new Object[]{file, new Byte(delete ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3409,
                new Class[]{File.class, boolean.class}, void.class).isSupported) {
            return;
        }

        FileInputStream fis = new FileInputStream(file);
        // Output goes to the same path plus .gz, e.g. log.txt becomes log.txt.gz, and an existing
        // file at that path is overwritten.
        FileOutputStream fos = new FileOutputStream(file.getPath() + EXT);

        // The worker closes fos through the gzip stream, so the flush and close that follow repeat
        // work on a stream that is already closed.
        compress(fis, fos);

        fis.close();
        fos.flush();
        fos.close();

        // The source is removed only after the compressed file has been written; if compression
        // throws, the source remains.
        if (delete) {
            file.delete();
        }
    }

    /***
     * 文件解压缩
     */
    public static void decompress(File file, boolean delete) throws Exception {
        if (PatchProxy.proxy(new Object[]{file, new Byte(delete ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3413,
                new Class[]{File.class, boolean.class}, void.class).isSupported) {
            return;
        }

        // Output path drops the suffix, e.g. log.txt.gz gives log.txt.
        String outPath = file.getPath().replace(
                EXT, "");
        // An unchanged path means no .gz was found; going on would open the input itself for
        // writing and truncate it, so this throws first.
        if (outPath.equals(file.getPath())) {
            throw new IOException("Path has no " + EXT + " extension: " + file.getPath());
        }

        FileInputStream fis = new FileInputStream(file);
        try {
            FileOutputStream fos = new FileOutputStream(outPath);
            try {
                decompress(fis, fos);
                fos.flush();
            } catch (Exception e) {
                fos.close();
                new File(outPath).delete();
                throw e;
            } finally {
                fos.close();
            }
        } finally {
            // Runs even when opening the output file fails, so the input stream is never left
            // open.
            fis.close();
        }

        // Deleting only after a successful run keeps the archive when decompression fails.
        if (delete) {
            file.delete();
        }
    }

    /***
     * 文件解压缩
     *
     * @param path 文件路径
     */
    public static void decompress(String path, boolean delete) throws Exception {
        if (PatchProxy.proxy(new Object[]{path, new Byte(delete ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3415,
                new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        File file = new File(path);
        // Delegates to decompress(File, boolean), so the suffix check and the cleanup of partial
        // output apply to string paths too.
        decompress(file, delete);
    }

    /***
     * 文件压缩
     */
    public static void compress(File file) throws Exception {
        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 3410,
                new Class[]{File.class}, void.class).isSupported) {
            return;
        }
        // This overload always deletes the source once compression succeeds.
        compress(file, true);
    }

    /***
     * 文件解压缩
     */
    public static void decompress(File file) throws Exception {
        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 3414,
                new Class[]{File.class}, void.class).isSupported) {
            return;
        }
        // This overload always deletes the .gz archive once decompression succeeds.
        decompress(file, true);
    }
}
