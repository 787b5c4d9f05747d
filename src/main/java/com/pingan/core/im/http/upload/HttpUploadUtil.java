/*
 * Supports block-and-chunk uploads: a file is split into 4 MiB blocks, each sent in pieces of up
 * to 20 KiB. Callers keep a running count of bytes read plus the current block index. From these
 * the helpers derive the bytes left in the block, the offset inside it, the next chunk, and
 * whether the block is done. Per-block hashes are joined into one checksum buffer, and URL-safe
 * Base64 helpers encode and decode.
 */
package com.pingan.core.im.http.upload;

import android.util.Base64;

import com.pingan.core.im.log.PALog;

import java.io.RandomAccessFile;

public class HttpUploadUtil {

    /**
     * These sizes are mutable statics read on every call, so changing one mid-upload moves every
     * block boundary computed afterwards.
     */
    public static int PUT_CHUNK_SIZE = 20 * 1024; // 20k

    /** 
    * 文件块的大小 4M, 
    */
    public static int BLOCK_SIZE = 4 * 1024 * 1024;
    
    /**
     *请求上传文件的服务URL
     */
    public static String UP_HOST = "http://up.qbox.me";
    /**
     * This is built once when the class loads, so a later change to UP_HOST does not reach it.
     */
    public static String UP_HOST_URL = UP_HOST + "/upload";

    public static final String REQEUST_HEADER_AUTHORIZTION = "Authorization";

    private static final String TAG = "HttpUploadUtil";
    
    
    
    /**
     * 获取分块的数量
     * 
     * @param size
     *            文件的长度
     * @return
     */
    public static int getBlockCount(long size) {
        // Rounds up: a 9 MiB file gives 2 full blocks plus a 1 MiB remainder, so 3 blocks. An
        // empty file gives 0.
        int blockCount = (int) (size / BLOCK_SIZE);
        if ((size % BLOCK_SIZE) > 0)
            blockCount++;
        return blockCount;
    }



    /**
     * 获得块中余下文件数据的长度
     * 
     * @param hasReadBytes
     *            已读取文件数据的长度
     * @param fileLength
     *            文件的总长度
     * @param curBlockIndex
     *            块的当前索引
     * @param totalBlockCount
     *            总块的数量
     * @return
     */
    private static long getBlockRemain(long hasReadBytes, long fileLength, int curBlockIndex, int totalBlockCount) {

        // Only the last block ends at the file length; every other block ends at
        // BLOCK_SIZE*(index+1). For example, block 0 with 1,000,000 bytes read has 4,194,304 -
        // 1,000,000 = 3,194,304 left.
        if ((curBlockIndex + 1) == totalBlockCount)
            return fileLength - hasReadBytes;
        else
            return (BLOCK_SIZE * (curBlockIndex + 1)) - hasReadBytes;

    }



    /**
     * 获得文件块的偏移值
     * 
     * @param hasReadBytes
     *            已读取文件数据的长度
     * @param fileLength
     *            文件的总长度
     * @param curBlockIndex
     *            块的当前索引
     * @param totalBlockCount
     *            总块的数量
     * @return
     */
    public static long getBlockOffset(long hasReadBytes, long fileLength, int curBlockIndex, int totalBlockCount) {

        // Both branches come down to hasReadBytes - BLOCK_SIZE*index. With 5,000,000 bytes read in
        // block 1 that is 805,696.
        if ((curBlockIndex + 1) == totalBlockCount) {
            return (fileLength - (BLOCK_SIZE * curBlockIndex))
                    - getBlockRemain(hasReadBytes, fileLength, curBlockIndex, totalBlockCount);
        } else {
            return BLOCK_SIZE - getBlockRemain(hasReadBytes, fileLength, curBlockIndex, totalBlockCount);
        }

    }



    /**
     * 取某个分块上传的块
     * 
     * @param file
     *            文件数据
     * @param hasReadBytes
     *            已读取文件数据的长度
     * @param fileLength
     *            文件的总长度
     * @param blockIndex
     *            块的当前索引
     * @param BlockCount
     *            总块的数量
     * @return
     * @throws Exception
     */
    public static byte[] nextChunk(RandomAccessFile file, long hasReadBytes, long fileLength, int blockIndex, int BlockCount)
            throws Exception {

        // A remainder of 0 or less means the block is used up, so null is returned.
        long rem = getBlockRemain(hasReadBytes, fileLength, blockIndex, BlockCount);

        if (rem > 0) {

            int length;

            // Chunks are capped at PUT_CHUNK_SIZE. A remainder of 10,000 gives a 10,000-byte
            // chunk, and a remainder of 30,000 gives 20,480 now.
            if (rem > PUT_CHUNK_SIZE) {
                length = PUT_CHUNK_SIZE;
            } else {
                length = (int) rem;
            }
            byte[] chunk = new byte[length];

            // Seeks to the absolute position each time, so wherever earlier reads left the file
            // pointer does not matter.
            file.seek(hasReadBytes);
            // A short read throws, so a returned chunk always holds exactly length bytes.
            if (file.read(chunk, 0, length) != length) {
                PALog.e(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + " nextChunk  读取字节数失败  hasReadBytes:" + hasReadBytes + "  fileLength:" + fileLength + "  blockIndex:"
                                                    + blockIndex + "  blockCount:" + BlockCount);

                throw new Exception("nextChunk  读取字节数失败  hasReadBytes:"
                                    + hasReadBytes
                                    + "  fileLength:" + fileLength + "  blockIndex:"
                                    + blockIndex + "  blockCount:" + BlockCount);

            }

            return chunk;

        } else
            return null;
    }

    /**
     * 判断块中的数据是否传输完成
     * 
     * @param hasReadBytes
     *            已读取文件数据的长度
     * @param fileLength
     *            文件的总长度
     * @param blockIndex
     *            块的当前索引
     * @param BlockCount
     *            总块的数量
     * @return
     */
    public static boolean isBlockEnd(long hasReadBytes, long fileLength, int blockIndex, int BlockCount) {
        if ((blockIndex + 1) == BlockCount) {

            if (fileLength != hasReadBytes) {
                return false;
            } else
                return true;

        } else {
            // A block that is not the last is complete once the count sits on a BLOCK_SIZE
            // boundary.
            if ((hasReadBytes % BLOCK_SIZE) != 0) {
                return false;
            } else
                return true;
        }

    }



    /**
     * 返回构造创建块所用的的长度
     * 
     * @param hasReadBytes
     *            已读取文件数据的长度
     * @param fileLength
     *            文件的总长度
     * @param blockIndex
     *            块的当前索引
     * @param BlockCount
     *            总块的数量
     * @return
     */
    public static long makeBlockLength(long hasReadBytes, long fileLength, int blockIndex, int BlockCount) {

        // Meant for the start of a block. The last block of a 9 MiB file, reached at 8 MiB read,
        // gets 1 MiB.
        if ((blockIndex + 1) == BlockCount) {
            return fileLength - hasReadBytes;
        } else {
            return BLOCK_SIZE;
        }
    }



    /**
     * Each decoded hash goes into its own 20-byte slot, in input order. An empty array gives an
     * empty buffer.
     */
    public static byte[] getCheckSums(String[] allHashs) {

        // 每个块的校验值占 20 字节
        byte[] sumBytes = new byte[allHashs.length * 20];

        int i = 0;
        for (String s : allHashs) {
            byte[] h = HttpUploadUtil.urlsafeDecode(s);
            System.arraycopy(h, 0, sumBytes, i++ * 20, h.length);
        }

        return sumBytes;
    }



    public static String urlsafeEncodeString(byte[] bs) {
        return new String(urlsafeEncodeBytes(bs));
    }



    public static String urlsafeEncode(String text) {
        return new String(urlsafeEncodeBytes(text.getBytes()));
    }


    /**
     * URL_SAFE uses '-' and '_' instead of '+' and '/', and NO_WRAP leaves line breaks out.
     */
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;


    public static byte[] urlsafeEncodeBytes(byte[] source) {
        // Input whose length is a multiple of 3 needs no padding, so the encoding is returned as
        // it is.
        if (source.length % 3 == 0) return Base64.encode(source, FLAGS);
        byte[] encoded = Base64.encode(source, FLAGS);
        // Other output is widened to the next multiple of 4, with '=' in the first one or two
        // added bytes.
        if (encoded.length % 4 == 0) return encoded;
        // 补齐 Base64 的 '=' 填充符
        int pad = 4 - encoded.length % 4;
        byte[] out = new byte[encoded.length + pad];
        System.arraycopy(encoded, 0, out, 0, encoded.length);
        out[encoded.length] = '=';
        if (pad > 1) out[encoded.length + 1] = '=';
        return out;
    }
    


    public static byte[] urlsafeDecode(String encoded) {
        // Uses the same flags as the encoders, so their output decodes back.
        return Base64.decode(encoded, FLAGS);
    }

}
