package app.common.core.tools;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.bean.UserInfoBean;

import app.search.StringUtils2;

/**
 * Small helpers the screens share: empty text, the signed-in user, numbers from the server's text.
 */
public class CommonUtils {

    public static boolean isEmpty(String str) {
        return StringUtils2.isEmpty(str);
    }

    /** The user the application holds (null before a login). */
    public static UserInfoBean getUserInfo() {
        return CMUApplication.getInstance().getUserInfo();
    }

    /** A count the server sends as text; text that is no number counts as 0. */
    public static int parseInt(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
