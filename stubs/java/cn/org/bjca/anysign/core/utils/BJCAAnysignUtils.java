package cn.org.bjca.anysign.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import cn.org.bjca.anysign.core.domain.ScaleBitmapAndPoints;

import java.util.ArrayList;

/**
 * Stand-in for the BJCA AnySign SDK's two-line composer (the SDK is not served): the written
 * characters laid out in lines of a given count, each scaled to the character size.
 */
public class BJCAAnysignUtils {
    private final StringBuilder points = new StringBuilder();
    private String cryptoPoints;

    public BJCAAnysignUtils(Context context) {
    }

    public Bitmap finalBitmap(ArrayList<ScaleBitmapAndPoints> characters, int width, int height, int lineWords, int penColor) {
        int perLine = Math.max(1, lineWords);
        int lines = Math.max(1, (characters.size() + perLine - 1) / perLine);
        Bitmap result = Bitmap.createBitmap(Math.max(1, Math.min(characters.size(), perLine) * width), lines * height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        for (int i = 0; i < characters.size(); i++) {
            Bitmap scaled = Bitmap.createScaledBitmap(characters.get(i).bitmap, width, height, true);
            canvas.drawBitmap(scaled, (i % perLine) * width, (i / perLine) * height, null);
            if (characters.get(i).points != null) {
                points.append(characters.get(i).points).append('\n');
            }
        }
        return result;
    }

    public String getFinalPoints() {
        return points.toString();
    }

    /** Keeps the points for the signature's record. */
    public void changeCCryptoPoints(String finalPoints) {
        cryptoPoints = finalPoints;
    }
}
