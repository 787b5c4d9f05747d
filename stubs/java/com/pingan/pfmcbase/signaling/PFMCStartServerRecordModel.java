package com.pingan.pfmcbase.signaling;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): what a server-side (cloud) recording is started with: the record type and the mixed file with its layout regions and watermarks.
 */
public class PFMCStartServerRecordModel {
    public enum PFMCRecordType {
        PFMCRecordTypeAudioAndVideo,
        PFMCRecordTypeAudioOnly
    }

    public enum PFMCMuxLayoutMode {
        PFMCMuxLayoutModeNormal,
        PFMCMuxLayoutModeMasterSub
    }

    public enum PFMCServerWatermarkFontColor {
        PFMCServerWatermarkFontColorRed,
        PFMCServerWatermarkFontColorWhite
    }

    public static class PFMCServerWatermarkModel {
        private int x;
        private int y;
        private int fontSize;
        private PFMCServerWatermarkFontColor fontColor;
        private String text;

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

        public PFMCServerWatermarkFontColor getFontColor() {
            return fontColor;
        }

        public void setFontColor(PFMCServerWatermarkFontColor fontColor) {
            this.fontColor = fontColor;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public static class PFMCMuxLayoutModel {
        private String userId;
        private int regionId;
        private final PFMCServerWatermarkModel watermarkInfo = new PFMCServerWatermarkModel();

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getRegionId() {
            return regionId;
        }

        public void setRegionId(int regionId) {
            this.regionId = regionId;
        }

        public PFMCServerWatermarkModel getWatermarkInfo() {
            return watermarkInfo;
        }
    }

    public static class PFMCMuxFileConfigModel {
        private int bitRate;
        private int width;
        private int height;
        private int frameRate;
        private int keyFrameNum;
        private PFMCMuxLayoutMode layoutMode;
        private final List<PFMCMuxLayoutModel> layoutInfos = new ArrayList<>();

        public int getBitRate() {
            return bitRate;
        }

        public void setBitRate(int bitRate) {
            this.bitRate = bitRate;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getFrameRate() {
            return frameRate;
        }

        public void setFrameRate(int frameRate) {
            this.frameRate = frameRate;
        }

        public int getKeyFrameNum() {
            return keyFrameNum;
        }

        public void setKeyFrameNum(int keyFrameNum) {
            this.keyFrameNum = keyFrameNum;
        }

        public PFMCMuxLayoutMode getLayoutMode() {
            return layoutMode;
        }

        public void setLayoutMode(PFMCMuxLayoutMode layoutMode) {
            this.layoutMode = layoutMode;
        }

        public void addLayoutInfo(PFMCMuxLayoutModel layoutInfo) {
            layoutInfos.add(layoutInfo);
        }

        public List<PFMCMuxLayoutModel> getLayoutInfos() {
            return layoutInfos;
        }
    }

    private boolean mux;
    private boolean entirety;
    private boolean padding;
    private PFMCRecordType recordType;
    private final PFMCMuxFileConfigModel muxFileConf = new PFMCMuxFileConfigModel();

    public boolean isMux() {
        return mux;
    }

    public void setMux(boolean mux) {
        this.mux = mux;
    }

    public boolean isEntirety() {
        return entirety;
    }

    public void setEntirety(boolean entirety) {
        this.entirety = entirety;
    }

    public boolean isPadding() {
        return padding;
    }

    public void setPadding(boolean padding) {
        this.padding = padding;
    }

    public PFMCRecordType getRecordType() {
        return recordType;
    }

    public void setRecordType(PFMCRecordType recordType) {
        this.recordType = recordType;
    }

    public PFMCMuxFileConfigModel getMuxFileConf() {
        return muxFileConf;
    }
}
