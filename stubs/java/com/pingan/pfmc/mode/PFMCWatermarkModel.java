package com.pingan.pfmc.mode;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): one line of local watermark text, its place, size, font and colour.
 */
public class PFMCWatermarkModel {
    private String watermark;
    private int x;
    private int y;
    private int fontSize;
    private String fontFilePath;
    private PFMCWatermarkFontColor color;

    public String getWatermark() {
        return watermark;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontFilePath() {
        return fontFilePath;
    }

    public void setFontFilePath(String fontFilePath) {
        this.fontFilePath = fontFilePath;
    }

    public PFMCWatermarkFontColor getColor() {
        return color;
    }

    public void setColor(PFMCWatermarkFontColor color) {
        this.color = color;
    }
}
