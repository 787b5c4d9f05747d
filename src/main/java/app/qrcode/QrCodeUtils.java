/*
 * Encodes a string as a black QR code on a transparent background and returns it as a bitmap, or
 * null for null or empty input.
 */
package app.qrcode;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import app.search.StringUtils2;

import java.util.Hashtable;

public class QrCodeUtils {
	
	public static Bitmap createQrBitmap(Context context,String string) throws WriterException {
		if (string == null || string.equals(""))
			return null;
		// 生成二维矩阵,编码时指定大小
		BitMatrix matrix = null;
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// Uses level H error correction and a zero quiet-zone margin, so any margin must come from
		// the surrounding layout.
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.MARGIN, 0);
		int size = (int) StringUtils2.dpToPx(context, 120.0);
		matrix = new MultiFormatWriter().encode(string, BarcodeFormat.QR_CODE, size, size,hints);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// 二维矩阵转为一维像素数组
		int[] pixels = new int[width * height];

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					// Pixels are stored row by row, so module (x, y) lands at y * width + x; unset
					// entries stay 0, which is fully transparent in ARGB.
					pixels[y * width + x] = 0xff000000;
				}

			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

		return bitmap;
	}
}
