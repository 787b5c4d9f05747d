/*
 * Static helpers for the IM code: blank and "null" string checks, fullwidth-to-halfwidth
 * conversion, JID username and chat-type resolution, group role and group type code mappings, and
 * parsing of a JSON life message. The class keeps no mutable state. The login and chat-type checks
 * read PMDataManager's current user and host values each time they are called.
 */
package com.pingan.paimkit.common.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.pingan.core.im.parser.JidManipulator;
import com.pingan.core.im.utils.StringUtils;
import com.pingan.paimkit.common.userdata.PMDataManager;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

/**
 * 通用工具
 *
 */
@SuppressLint("ShowToast")
public class CommonUtils {

	private static final String TAG = "CommonUtils";

	/**
	 * 常用方法p
	 */
	public static boolean StringIsNull(String param) {
		// Whitespace-only input counts as null, so "  " returns true.
		if (param == null || "".equals(param.trim()))
			return true;
		else
			return false;
	}

	public static boolean StringReplaceNull(String param) {
		// The literal text "null" also counts as empty, but only as an exact, untrimmed match, so
		// " null " returns false.
		if (CommonUtils.StringIsNull(param) || param.equals("null"))
			return true;
		else
			return false;
	}

	/**
	 * 全角转半角
	 * @param strings 全角字符串
	 * @return 半角字符串
	 */
	public static String ToDBC(String strings) {
		char[] ca = strings.toCharArray();
		final int len = ca.length;
		// Fullwidth characters U+FF01..U+FF5E map to ASCII 33..126 by subtracting 65248, so 'Ａ'
		// (65313) becomes 'A' (65). The ideographic space lies outside that range and is handled
		// on its own.
		for (int i = 0; i < len; i++) {
			if (ca[i] == '　') {
				ca[i] = ' ';
			} else if ((ca[i] > 65280) && (ca[i] < 65375)) {
				ca[i] = (char) (ca[i] - 65248);
			}
		}
		return new String(ca);
	}

	public static boolean checkIsLoginUser(String to) {
		JidManipulator util = JidManipulator.Factory.create();
		String username = util.getUsername(to);
		// A blank username, or one that reads "null", means there is no user, so the result is
		// false.
		if (StringReplaceNull(username)) {
			return false;
		}
		if (username.equals(PMDataManager.getInstance().getUsername())) {
			return true;
		}
		return false;
	}

	public static String getChatType(String to) {
		if (TextUtils.isEmpty(to)) {
			return null;
		}

		// The host checks run before the self check, so a JID on the conference, public or server
		// host never yields "self". An unmatched host falls through to comparing its username with
		// the logged-in one.
		String hostName = JidManipulator.Factory.create().getServerName(to);
		if (PMDataManager.getInstance().getConferenceHost().equals(hostName)) {
			return "room";
		} else if (PMDataManager.getInstance().getPublicSpaceName().equals(hostName)) {
			return "public";
		} else if(PMDataManager.getInstance().getServerName().equals(hostName)){
			return "friends";
		}else if(PMDataManager.getInstance().getUsername() != null && PMDataManager.getInstance().getUsername().equals(JidManipulator.Factory.create().getUsername(to))){
			return "self";
		}
		return null;
	}

	public static String getPacketId() {
		int max = 9;
		int min = 0;
		Random random = new Random();
		// nextInt(9) gives 0..8, and taking it modulo 10 changes nothing, so the suffix is a
		// single digit from 0 to 8, as in "...-5".
		int s = random.nextInt(max) % (max - min + 1) + min;
		return StringUtils.randomString(8) + "-" + String.valueOf(s);
	}

	public static String getUsernameByJid(String jid){
		if (TextUtils.isEmpty(jid)){
			return "";
		}
		// The string is cut at the first "@", so "alice@host/res" gives "alice". A bare name is
		// returned as is.
		if (jid.contains("@")){
			return jid.substring(0,jid.indexOf("@"));
		}else{
			return jid;
		}
	}

	public static boolean isEquUserName(String from ,String to){
		JidManipulator manipulator =JidManipulator.Factory.create();
		String fromUserName = manipulator.getUsername(from);
		String toUserName = manipulator.getUsername(to);

		// An empty sender username returns false, even when the receiver's username is empty too.
		if (TextUtils.isEmpty(fromUserName)){
			return false;
		}
		if (fromUserName.equals(toUserName)){
			return true;
		}
		return false;
	}

	/**
	 * 根据IM传来的聊提示类型 解析返回 角色
	 */
	public static String getGroupMemberRole(String groupRole) {
		String role = "member";// 群成员
		// Codes other than "10", "20" and "30", including null, fall back to "member".
		if ("20".equals(groupRole)) {
			// 普通成员
			role = "member";
		}else if ("10".equals(groupRole)) {
			// 群主
			role = "owner";
		}else if ("30".equals(groupRole)){
			// 管理员
			role = "manager";
		}
		return role;
	}

	/**
	 * 根据IM返回的群类型转换成要求的字段
	 */
	public static String getGroupServerType(String response) {
		// getGroupType inverts this mapping. In both directions, unknown values pass through
		// unchanged.
		if ("room".equals(response)) {
			return "0";
		} else if ("work".equals(response)) {
			return "2";
		} else if ("personnel".equals(response)) {
			return "3";
		} else if ("secret".equals(response)) {
			return "5";
		}
		return response;
	}

	/**
	 * 根据群类型字段转换成群类型
	 */
	public static String getGroupType(String response) {
		if ("0".equals(response)) {
			return "room";
		} else if ("2".equals(response)) {
			return "work";
		} else if ("3".equals(response)) {
			return "personnel";
		} else if ("5".equals(response)) {
			return "secret";
		}
		return response;
	}

	public static String getLifeSingleType(String message) {
		if (!TextUtils.isEmpty(message)) {
			try {
				JSONObject extras = new JSONObject(message);
				// A missing "type" key yields "1", while empty or unparsable input yields "".
				return extras.optString("type", "1");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	public static String getLifeSingleContent(String message) {
		if (!TextUtils.isEmpty(message)) {
			try {
				JSONObject extras = new JSONObject(message);
				return extras.optString("content", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	public static Set<String> getLifeSingleUsernames(String message) {
		Set<String> usernames = new HashSet<String>();
		if (!TextUtils.isEmpty(message)) {
			try {
				JSONObject extras = new JSONObject(message);
				String nameContent = extras.optString("usernames");
				if (!TextUtils.isEmpty(nameContent)){
					// Names are not trimmed after the split, so "a, b" keeps " b". The set drops
					// duplicates, so "a,b,a" gives two names.
					String usernamesArray [] = nameContent.split(",");
					for (String tempUsername : usernamesArray) {
						usernames.add(tempUsername);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return usernames;
	}

	public static String getStringFilteNull(String message,String camperString ){
		// The fallback is returned for null, blank or "null" messages.
		if (CommonUtils.StringReplaceNull(message)){
			return camperString;
		}

		return message;
	}
}
