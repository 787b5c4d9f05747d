/*
 * Maps short code strings to Chinese display labels, one method for identity-document type codes
 * and one for insurance status codes; a code with no match yields an empty string.
 */
package app.insurance.dict;

import android.text.TextUtils;

/**
 * 保险常用渲染文案（证件类型/保险状态）。
 */
public class CertificateLabels {

    /**
     * A null or empty code returns "" before the switch. Any code outside "01"–"07" and "99" also
     * falls to the default "".
     */
    public static String getCertificateLabel(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        switch (code) {
            case "01":
                return "身份证";
            case "02":
                return "护照";
            case "03":
                return "军人证";
            case "04":
                return "港澳通行证";
            case "05":
                return "驾驶证";
            case "06":
                return "港澳回乡证或台腾证";
            case "07":
                return "临时身份证";
            case "99":
                return "其他";
            default:
                return "";
        }
    }

    /**
     * There is no empty check here, so a null code reaches the String switch, which throws
     * NullPointerException. An unknown code such as "6" returns "".
     */
    public static String getInsuranceStatusLabel(String code) {
        switch (code) {
            case "1":
                return "待生效";
            case "2":
                return "可续保";
            case "3":
                return "已失效";
            case "4":
                return "已退保";
            case "5":
                return "保障进行中";
            default:
                return "";
        }
    }
}
