/*
 * Builds the watermark overlay settings for recorded video from a stored Watermark and holds a
 * callback for watermark results. getWatermark makes a fresh list on every call, always with two
 * red text models at font size 60 and x = 20: the first holds the watermark's name and the second
 * its location. setWatermark must run before getWatermark for the models to carry any text. The
 * callback is only stored and returned here, and nothing in this class calls its methods.
 */
package com.brirovan.remoterecordersdk.ai;

import com.brirovan.remoterecordersdk.bean.Watermark;
import com.pingan.pfmc.mode.PFMCWatermarkFontColor;
import com.pingan.pfmc.mode.PFMCWatermarkModel;
import com.pingan.pfmcbase.state.PFMCErrCode;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 水印管理类
 */


public class WatermarkManager {
    /**
     * Read by getWatermark on every call; while it is null, both returned models are left without
     * text.
     */
    private Watermark watermark;
    private WatermarkCallback watermarkCallback;

    /**
     * 获取水印数据
     *
     * @return 水印模型列表
     * @see WatermarkManager#setWatermark(Watermark) 值需要在setWatermark中设置
     */
    public List<PFMCWatermarkModel> getWatermark() {
        // fontSize, x, y, watermark, color, fontFilePath,
        List<PFMCWatermarkModel> watermarkModels = new ArrayList<PFMCWatermarkModel>();
        // The first line sits at y = 220 + 100 = 320 and the second at 220 + 180 = 400, so they
        // are 80 apart, which leaves a gap of 20 between lines at a font size of 60.
        PFMCWatermarkModel watermarkModel = new PFMCWatermarkModel();
        watermarkModel.setFontSize(60);
        watermarkModel.setX(20);
        watermarkModel.setY(220 + 100);
        watermarkModel.setFontFilePath("/system/fonts/NotoSansCJK-Regular.ttc");
        watermarkModel.setColor(PFMCWatermarkFontColor.PFMCWatermarkFontColorRed);

        PFMCWatermarkModel watermarkModel2 = new PFMCWatermarkModel();
        watermarkModel2.setFontSize(60);
        watermarkModel2.setX(20);
        watermarkModel2.setY(220 + 180);
        watermarkModel2.setFontFilePath("/system/fonts/NotoSansCJK-Regular.ttc");
        watermarkModel2.setColor(PFMCWatermarkFontColor.PFMCWatermarkFontColorRed);

        // Only the text depends on the watermark; both models are added either way, so the list
        // always has exactly two entries in the order name, location.
        if (watermark != null) {
            watermarkModel.setWatermark(watermark.getName());
            watermarkModel2.setWatermark(watermark.getLocation());
        }
        watermarkModels.add(watermarkModel);
        watermarkModels.add(watermarkModel2);

        return watermarkModels;
    }

    public WatermarkCallback getWatermarkCallback() {
        return watermarkCallback;
    }

    /**
     * Returns this so a call can be chained, as in setWatermark(w).getWatermark().
     */
    public WatermarkManager setWatermark(Watermark watermark) {
        this.watermark = watermark;
        return this;
    }

    public void setWatermarkCallback(WatermarkCallback watermarkCallback) {
        this.watermarkCallback = watermarkCallback;
    }

    public interface WatermarkCallback {

        void onSuccess();

        void onFailure(PFMCErrCode pfmcErrCode, String msg);
    }
}
