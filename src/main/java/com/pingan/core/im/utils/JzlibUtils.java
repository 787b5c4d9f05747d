/*
 * Compresses and decompresses byte arrays as zlib data through jzlib's ZStream. compressfile
 * deflates the whole input in one call with a sync flush and never finishes the stream.
 * uncompressfile inflates in a loop with sync flushes and gathers the output in a list. Because
 * that loop treats a reported stream end as an error, it accepts output like compressfile's, which
 * carries no end marker.
 */
package com.pingan.core.im.utils;

import com.jcraft.jzlib.JZlib;
import com.jcraft.jzlib.ZStream;

import java.util.ArrayList;
import java.util.List;

/**
*    基于jzlib ZStream 的数据压缩与解压工具
*/
public class JzlibUtils {
	/**
	 * zlib compression levels: -1 picks the library default, 0 stores without compression, and 1
	 * to 9 trade speed for size.
	 */
	public static final int COMPRESSION_DEFAULT = -1;

	public static final int COMPRESSION_NONE = 0;

	public static final int COMPRESSION_MIN = 1;

	public static final int COMPRESSION_MAX = 9;

	/**
	 * @Description:压缩文件
	 * @param noCompress
	 * @return
	 * @throws Exception
	 * @return byte[]
	 */
	public static byte[] compressfile(byte[] noCompress) throws Exception {
		ZStream z = new ZStream();
		z.deflateInit(COMPRESSION_MAX);
		// 输出缓冲：输入长度的1.001倍 + 1 + 12字节
		int bufferSize = (int) Math.round(noCompress.length * 1.001) + 1 + 12;
		byte[] compressedByte = new byte[bufferSize];
		z.next_in = noCompress;
		z.next_in_index = 0;
		z.avail_in = noCompress.length;
		z.next_out = compressedByte;
		z.next_out_index = 0;
		z.avail_out = bufferSize;
		// A single deflate call; Z_SYNC_FLUSH emits all pending output ending on a byte boundary
		// but writes no end-of-stream marker.
		int err = z.deflate(JZlib.Z_SYNC_FLUSH);
		if (err != JZlib.Z_OK) {
			throw new Exception("Compression failed with return value : " + err);
		}

		// next_out_index counts the bytes actually written, so only that prefix of the buffer is
		// returned.
		byte[] result = new byte[z.next_out_index];
		for (int i = 0; i < z.next_out_index; i++)
			result[i] = compressedByte[i];
		return result;
	}

	/**
	 * @Description:解压文件
	 * @param compress
	 * @return
	 * @throws Exception
	 * @return byte[]
	 */
	public static byte[] uncompressfile(byte[] compress) throws Exception {
		ZStream z = new ZStream();
		z.inflateInit();
		// The working output window is twice the input size and is reused on each inflate pass.
		byte[] uncompressbyte = new byte[compress.length * 2];
		z.next_in = compress;
		z.next_in_index = 0;
		z.avail_in = compress.length;
		z.next_out = uncompressbyte;
		z.next_out_index = 0;
		z.avail_out = uncompressbyte.length;
		List<Byte> tmplist = new ArrayList<Byte>();

		while (true) {
			int err = z.inflate(JZlib.Z_SYNC_FLUSH);
			// Z_BUF_ERROR only means no progress was possible, so it is handled like Z_OK; any
			// other code, including Z_STREAM_END and Z_DATA_ERROR, goes to the error branch.
			if (err == JZlib.Z_BUF_ERROR || err == JZlib.Z_OK) {
				for (int i = 0; i < z.next_out_index; i++)
					tmplist.add(uncompressbyte[i]);

				// Done when all input is consumed and the last pass left room in the window; a
				// full window means more output may be pending, so the window is reset and inflate
				// runs again.
				if (z.avail_in <= 0 && z.avail_out > 0)
					break;
				z.next_out_index = 0;
				z.avail_out = uncompressbyte.length;
			} else {
				tmplist.clear();
				if (z.msg != null)
					throw new Exception("Unknown error. Error code : " + err + " and message : " + z.msg);
				throw new Exception("Unknown error. Error code : " + err);
			}
		}
		byte[] result = new byte[tmplist.size()];
		for (int i = 0; i < tmplist.size(); i++)
			result[i] = tmplist.get(i).byteValue();

		return result;
	}
}
