/*
 * Serializable description of one configurable home-screen icon: its location, description, image,
 * text, color, link and floating text, all as strings. The constants are location key strings,
 * plus keys for headline colors and for clicked and unclicked tab icons. Nothing in the bean
 * checks location against these keys, so any matching happens in the code that reads them.
 */
package com.zalberex.fibp.information.bean;

import java.io.Serializable;

public class HomeIconBean implements Serializable {

    /**
     * 位置
     */
    private String location;

    /**
     * 描述
     */
    private String description;

    /**
     * 图片的url
     */
    private String imgUrl;
    /**
     * 图标文字
     */
    private String iconWord;
    /**
     * 文字颜色
     */
    private String color;
    /**
     * 跳转url
     */
    private String hrefUrl;
    /**
     * 悬浮文字
     */
    private String floatText;



    /**
     *  首页图标位置
     */
    public static final String SERVICE = "serviceIcon";
    /**
     * Constant names and their string values often differ in wording (BASIC_LAW holds
     * "rightsIcon", SIGN_CON holds "signingIcon"), so search by the string value when tracing a
     * location.
     */
    public static final String BASIC_LAW = "rightsIcon";
    public static final String WELFARE_RECEIVE = "welfareReceiveIcon";
    public static final String COMMONWEAL = "commonwealIcon";
    public static final String INTERGRATION = "integrationIcon";
    public static final String NEW_COMER_ZONE = "newComerZoneIcon";
    public static final String CUSTOMER_CENTER = "customerCenterIcon";
    public static final String DIMISSION_SERVICE = "dimissionServiceIcon";
    public static final String SIGN_CON = "signingIcon";
    public static final String TASK_MANAGE = "taskManagementIcon";
    public static final String TEAM_MANAGE = "teamManagementIcon";
    public static final String NEW_COMER_TASK = "noviceTaskIcon";
    public static final String BGIMG = "bgImg";
    public static final String BUILD_TEAM = "creatTeamIcon";

    /**
     * More location keys; like the others, they are plain strings with no link to any field other
     * than location.
     */
    public static final String FUER_SIGNCON = "fuerSignEntranceIcon";
    public static final String SIGNBOARD_RECOMMEND = "signboardRecommendIcon";
    public static final String TOOL = "toolIcon";

    /**
     * 头条文字板块背景色
     */
    public static final String HEAD_LINES_BOARD_COLOR = "headlinesBoardColor";
    /**
     * 头条文字板块文字颜色
     */
    public static final String HEAD_LINES_WORDS_COLOR = "headlinesBoardWordsColor";
    /**
     * 头条文字板块滚动文字颜色
     */
    public static final String HEAD_LINES_ROLLING_WORDS_COLOR = "headlinesRollingWordsColor";


    public static final String HEAD_LINES = "headlines";
    /**
     * Tab icon keys come in clicked and unclicked pairs for four tabs: member, home, product and
     * find.
     */
    public static final String MEMBER_UNCLICKED = "memberIconUnClicked";
    public static final String MEMBER_CLICKED = "memberIconClicked";
    public static final String HOME_UNCLICKED = "homeIconUnClicked";
    public static final String HOME_CLICKED = "homeIconClicked";
    public static final String PRODUCT_UNCLICKED = "productIconUnClicked";
    public static final String PRODUCT_CLICKED = "productIconClicked";
    public static final String FIND_UNCLICKED = "findIconUnClicked";
    public static final String FIND_CLICKED = "findIconClicked";





    /**
     * The color is returned as the raw stored string; no parsing or validation happens here.
     */
    public String getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    public String getFloatText() {
        return floatText;
    }

    public String getHrefUrl() {
        return hrefUrl;
    }

    public String getIconWord() {
        return iconWord;
    }

    /**
     * imgUrl and hrefUrl are stored and returned as given; nothing resolves or checks them.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFloatText(String floatText) {
        this.floatText = floatText;
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
    }

    public void setIconWord(String iconWord) {
        this.iconWord = iconWord;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLocation(String location) {
        this.location = location;
    }


    /**
     * Lists every field in declaration order, each in single quotes. A null field prints as the
     * text null, so a null location reads location='null'.
     */
    @Override
    public String toString() {
        return "HomeIconBean{" +
                "location='" + location + '\'' +
                ", description='" + description + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", iconWord='" + iconWord + '\'' +
                ", color='" + color + '\'' +
                ", hrefUrl='" + hrefUrl + '\'' +
                ", floatText='" + floatText + '\'' +
                '}';
    }
}
