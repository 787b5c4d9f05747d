/*
 * Maps numeric face-detection status codes to the Chinese prompt shown to the user. Codes near
 * 1000 are detection-action instructions, such as mouth, blink, shake or nod prompts and a wait
 * message. Codes in the 2000s describe capture problems such as face position, lighting, blur,
 * distance and occlusion.
 */
package f.g.a.v.b.c.prompt;

public class FaceMessages {
    public FaceMessages() {
    }

    public static String getPromptMessage(int promptNumber) {
        String promptMessage = "";
        // Several codes share one text: 2001 and 2017 reuse the 1001 message, and 2005 to 2010 all
        // ask the user to face the camera. Codes between 1007 and 1022, 2000 itself, and anything
        // above 2022 have no case.
        switch(promptNumber) {
        case 1001:
            promptMessage = "正在检测中";
            break;
        case 1002:
            promptMessage = "请缓慢张嘴";
            break;
        case 1003:
            promptMessage = "请缓慢眨眼";
            break;
        case 1004:
            promptMessage = "请缓慢向左或向右摇头";
            break;
        case 1005:
            promptMessage = "请缓慢点头或抬头";
            break;
        case 1006:
            promptMessage = "请正对屏幕，进行炫光检测";
            break;
        case 1023:
            promptMessage = "请稍等...";
            break;
        case 2001:
        case 2017:
            promptMessage = "正在检测中";
            break;
        case 2002:
            promptMessage = "请将人脸移入框内";
            break;
        case 2003:
            promptMessage = "请保持单个人脸进行检测";
            break;
        case 2004:
            promptMessage = "请拿起手机，正对画面中心";
            break;
        case 2005:
        case 2006:
        case 2007:
        case 2008:
        case 2009:
        case 2010:
            promptMessage = "请正脸面对摄像头";
            break;
        case 2011:
            promptMessage = "光线太暗,请调整";
            break;
        case 2012:
            promptMessage = "光线太亮,请调整";
            break;
        case 2013:
            promptMessage = "图像太模糊";
            break;
        case 2014:
            promptMessage = "人脸距离太近";
            break;
        case 2015:
            promptMessage = "人脸距离太远";
            break;
        case 2016:
            promptMessage = "请勿张嘴";
            break;
        case 2018:
            promptMessage = "请勿遮挡眼睛";
            break;
        case 2019:
            promptMessage = "请勿遮挡嘴巴";
            break;
        case 2020:
            promptMessage = "请勿遮挡人脸";
            break;
        case 2021:
            promptMessage = "请拿起手机，保持屏幕竖直";
            break;
        case 2022:
            promptMessage = "请回正";
        }

        // An unknown code returns the empty string rather than null, so callers can display the
        // result directly.
        return promptMessage;
    }
}
