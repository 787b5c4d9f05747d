/*
 * Gives ZXing single rows or the whole crop of a preview frame's luminance bytes, read straight
 * from the frame at the crop's offset; the crop must lie inside the frame.
 */
package app.camera.control;

import com.google.zxing.LuminanceSource;

/** The grey (Y) plane of a YUV preview frame, cropped to the scanning frame. */
public final class YuvLuminanceSource extends LuminanceSource {

    private final byte[] yuvData;
    private final int dataWidth;
    private final int left;
    private final int top;

    public YuvLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        super(width, height);
        this.yuvData = yuvData;
        this.dataWidth = dataWidth;
        this.left = left;
        this.top = top;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Row y of the crop starts at (y + top) * dataWidth + left; with dataWidth 640, left 100
        // and top 50, row 0 starts at 32100. The caller's array is reused when it is long enough.
        System.arraycopy(yuvData, (y + top) * dataWidth + left, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();
        byte[] matrix = new byte[width * height];
        for (int y = 0; y < height; y++) {
            System.arraycopy(yuvData, (y + top) * dataWidth + left, matrix, y * width, width);
        }
        return matrix;
    }
}
