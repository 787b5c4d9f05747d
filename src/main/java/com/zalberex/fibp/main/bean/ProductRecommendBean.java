/*
 * Getter-only holder whose three String fields are filled only by deserialization and otherwise
 * stay null.
 */
package com.zalberex.fibp.main.bean;

import java.io.Serializable;

/** One recommended product: title, subtitle and picture. */
public class ProductRecommendBean implements Serializable {
    private String mainTitle;
    private String subTitle;
    private String imagePath;

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImagePath() {
        return imagePath;
    }
}
