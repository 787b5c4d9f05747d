package com.brirovan.remoterecordersdk.bean;

/**
 * 水印内容：姓名与位置两行
 */
public class Watermark {
    private String name;
    private String location;

    public Watermark(String name, String location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }
}
