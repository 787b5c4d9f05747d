/*
 * Decodes a barcode from an Android Bitmap with ZXing and returns its text, or null when nothing
 * is found. The static block fills one hint map once, at class load, with the formats to try, the
 * TRY_HARDER hint and UTF-8 as the character set. decodeBitmap copies the pixels into a luminance
 * source and decodes with HybridBinarizer. On any exception it retries once on the same source
 * with GlobalHistogramBinarizer.
 */
package app.image;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class QrCodeDecoder {
    /**
     * Shared by every decode call. It is public, so any change made to it applies to all later
     * decodes.
     */
    public static final Map<DecodeHintType, Object> decodeHints = new EnumMap(DecodeHintType.class);

    static {
        List<BarcodeFormat> barcodeFormats = new ArrayList();
        barcodeFormats.add(BarcodeFormat.AZTEC);
        barcodeFormats.add(BarcodeFormat.CODABAR);
        barcodeFormats.add(BarcodeFormat.CODE_39);
        barcodeFormats.add(BarcodeFormat.CODE_93);
        barcodeFormats.add(BarcodeFormat.CODE_128);
        barcodeFormats.add(BarcodeFormat.DATA_MATRIX);
        barcodeFormats.add(BarcodeFormat.EAN_8);
        barcodeFormats.add(BarcodeFormat.EAN_13);
        barcodeFormats.add(BarcodeFormat.ITF);
        barcodeFormats.add(BarcodeFormat.MAXICODE);
        barcodeFormats.add(BarcodeFormat.PDF_417);
        barcodeFormats.add(BarcodeFormat.QR_CODE);
        barcodeFormats.add(BarcodeFormat.RSS_14);
        barcodeFormats.add(BarcodeFormat.RSS_EXPANDED);
        barcodeFormats.add(BarcodeFormat.UPC_A);
        barcodeFormats.add(BarcodeFormat.UPC_E);
        barcodeFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);
        decodeHints.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, barcodeFormats);
        decodeHints.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    public static String decodeBitmap(Bitmap bitmap) {
        RGBLuminanceSource psource = null;

        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Holds one ARGB int per pixel, row by row with a stride of width. For example, a
            // 300x200 bitmap needs 60000 ints.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            psource = new RGBLuminanceSource(width, height, pixels);
            return (new MultiFormatReader()).decode(new BinaryBitmap(new HybridBinarizer(psource)), decodeHints).getText();
        } catch (Exception e) {
            e.printStackTrace();
            // 失败后换用全局直方图二值化再试一次
            if (psource != null) {
                try {
                    return (new MultiFormatReader()).decode(new BinaryBitmap(new GlobalHistogramBinarizer(psource)), decodeHints).getText();
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }

            return null;
        }
    }
}
