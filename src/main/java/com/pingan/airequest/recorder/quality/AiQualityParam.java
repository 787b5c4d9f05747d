/*
 * Holds the settings for one AI quality check: a composition time, a video comparison type, a node
 * id and a threshold weight, all set and read through plain accessors.
 */
package com.pingan.airequest.recorder.quality;

public class AiQualityParam {

    private String time;  //合成时间

    private String vedioCompareType;  //视频比对类型
    private int nodeId;
    private double thres;        //ai设备码流检测权重节点

    public int getNodeId() {
        return nodeId;
    }

    public double getThres() {
        return thres;
    }

    public String getTime() {
        return time;
    }

    public String getVedioCompareType() {
        return vedioCompareType;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public void setThres(double thres) {
        this.thres = thres;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVedioCompareType(String vedioCompareType) {
        this.vedioCompareType = vedioCompareType;
    }

    /**
     * The text form lists time, vedioCompareType and nodeId but leaves out thres.
     */
    @Override
    public String toString() {
        return "AiQualityParam{" +
                "time='" + time + '\'' +
                ", vedioCompareType='" + vedioCompareType + '\'' +
                ", nodeId=" + nodeId +
                '}';
    }
}
