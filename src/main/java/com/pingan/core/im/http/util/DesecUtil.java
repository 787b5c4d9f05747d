/*
 * Encodes outgoing request bodies and decodes response bodies according to the request's
 * data-transfer type. Outgoing type 300 bodies are compressed, hex-encoded, 3DES-ECB encrypted
 * with the request's secret key, then hex-encoded again. Responses of type 200 or 300 go through
 * the reverse steps, and any failure leaves the raw bytes.
 */
package com.pingan.core.im.http.util;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.action.HttpActionRequest;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.utils.DesecbUtil;
import com.pingan.core.im.utils.JzlibUtils;
import com.pingan.paimkit.module.login.http.emcrypt.Hex;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class DesecUtil {
	private static final String TAG = "DesecUtil";

	public static String compressByteArrary(String bodyData, HttpRequest request) throws Exception {
		// Only action requests of transfer type 300 are transformed; all other requests return the
		// body unchanged.
		if (request instanceof HttpActionRequest) {
			HttpActionRequest actionRequest = (HttpActionRequest) request;
			int dataTransfersType = actionRequest.getDataTransfersType();
			if (dataTransfersType == 300) {
				PALog.d(TAG, "httpFrame " + " " + request.getClass().getSimpleName() + "  threadName:"
						+ Thread.currentThread().getName() + "  正在加密",
						PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(request));
				// The order matters: compress the UTF-8 bytes, hex them, then encrypt that hex
				// text, because decryption undoes these steps in reverse.
				bodyData = Hex.bytesToHex(JzlibUtils.compressfile(bodyData.getBytes("UTF-8")));

				byte[] encrypt = DesecbUtil.encryptThreeDESECB(bodyData, actionRequest.getSecretKey());

				bodyData = Hex.bytesToHex(encrypt);

				PALog.d(TAG, "httpFrame " + " " + request.getClass().getSimpleName() + "  threadName:"
						+ Thread.currentThread().getName() + "  加密成功", PALog.FILE_NAME_DEFAULT,
						Tools.getHttpFileLogName(request));
			}
		}
		return bodyData;
	}

	public static byte[] uncompressByteArrary(InputStream is, HttpURLConnection con, HttpActionRequest request)
			throws IOException {
		// The whole stream is read into memory before any decoding.
		byte[] data = Tools.inputStream2ByteArrary(is);
		int dataTransfersType = request.getDataTransfersType();
		// Decoding also runs for type 200, although compressByteArrary transforms only type 300.
		if (dataTransfersType == 200
				|| dataTransfersType == 300) {

			try {
				PALog.i(TAG, "httpFrame " + " " + request.getClass().getSimpleName() + "  threadName:"
						+ Thread.currentThread().getName() + "  正在解密",
						PALog.FILE_NAME_DEFAULT, Tools.getHttpFileLogName(request));

				String plainDataHex = DesecbUtil.decryptThreeDESECB(data, request.getSecretKey());
				byte[] plainData = Hex.hexStringToBytes(plainDataHex);

				plainData = JzlibUtils.uncompressfile(plainData);

				data = plainData;
				PALog.i(
						TAG,
						"httpFrame " + " " + request.getClass().getSimpleName() + "  threadName:"
								+ Thread.currentThread().getName() + "  解密成功", PALog.FILE_NAME_DEFAULT,
						Tools.getHttpFileLogName(request));
			} catch (Exception e) {

				// On any decrypt, hex or decompress failure only a warning is logged, and the
				// undecoded response bytes are returned.
				PALog.w(
						TAG,
						"httpFrame " + " " + request.getClass().getSimpleName() + "  threadName:"
								+ Thread.currentThread().getName() + "  无法解压缩", PALog.FILE_NAME_DEFAULT,
						Tools.getHttpFileLogName(request));
			}
		}
		return data;
	}
}
