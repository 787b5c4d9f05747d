/*
 * Static helpers for insurance form data. They build fixed Chinese option lists, translate ID-type
 * names to and from two code sets, format payment and coverage periods into TextViews, and check
 * ID card, passport, birth certificate, military, foreign-resident and slip numbers by pattern and
 * checksum. Every method except initParams first hands its arguments and changeQuickRedirect to
 * PatchDispatcher.proxy; when the result isSupported it stops there, returning that result where
 * one is expected. Otherwise it runs its own body. initParams fills APP_ID and SEC_KEY and copies
 * APP_ID to PaRecoredSignUtil, and getIconType reads APP_ID, so it reflects the app type only
 * after initParams has run.
 */
package com.garnonia.recorder.util;

import android.widget.TextView;

import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.encode.sm.Util;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static, and no instance state exists; the only values meant to change at run
 * time are the public non-final statics below.
 */
public class ULInsuranceHelper {

	private static final String TAG = "ULInsuranceHelper";

	/**
	 * Empty until initParams assigns it. Any class can reassign these fields, since they are
	 * public and non-final.
	 */
	public static String APP_ID = "";
	public static String SEC_KEY = "";
	public static String COMPANY_NO = "C003";

	/**
	 * Values accepted by initParams; any other int leaves APP_ID and SEC_KEY as they were.
	 */
	public static final int OUTPUT_ESALES = 0;
	public static final int OUTPUT_BSALES = 1;
	public static final int OUTPUT_GENERO = 2;

	/**
	 * The two values getIconType can return from its own body.
	 */
	public static final int TASK_ICON_BACK = 0;
	public static final int TASK_ICON_PERSON_CENTER = 2;

	/**
	 * Passed to every PatchDispatcher.proxy call in this class but never assigned here.
	 */
	public static PatchChange changeQuickRedirect;

	/**
	 * 阿拉伯数字转汉字
	 *
	 * @param num
	 *            数字
	 * @return 汉字
	 */
	public static String convert(int num) {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[]{new Integer(num)}, null, changeQuickRedirect, true, 5899, new Class[]{int.class}, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// units is indexed by a digit's distance from the right end. For 25 (len 2), the '2' at
		// i=0 takes units[1] = 十 and the '5' takes units[0], which is empty, giving 二十五.
		String[] units = { "", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千", "万亿" };
		char[] val = String.valueOf(num).toCharArray();
		int len = val.length;
		String liOut = "";
		for (int i = 0; i < len; i++) {
			int s = val[i] - '0';
			// A zero digit adds neither a numeral nor a unit.
			if (s != 0) {
				// Digit s maps to the character at index s-1 of the numeral string, so 1 is 一 and
				// 9 is 九.
				liOut += ("一二三四五六七八九".substring(s - 1, s) + units[len - i - 1]);
			}
		}
		return liOut;
	}

	/**
	 * 疑似传单 业务分类
	 *
	 */
	public static List<String> doubtRecordType() {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[0], null, changeQuickRedirect, true, 5872, new Class[0], List.class);
		if (patchResult.isSupported) {
			return (List) patchResult.result;
		}
		// The unpatched path builds a new list on each call.
		List<String> userInfo = new ArrayList<String>();
		userInfo.add("新契约双录");
		userInfo.add("保全双录");
		return userInfo;
	}

	/**
	 * 受益人类型
	 *
	 */
	public static List<String> getBeneficiaryTypeList() {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[0], null, changeQuickRedirect, true, 5873, new Class[0], List.class);
		if (patchResult.isSupported) {
			return (List) patchResult.result;
		}
		// All ten names have a code in both idTypeKey2Value and idTypeValue2KeyFromBackground, so
		// any choice from this list maps through both.
		List<String> userInfo = new ArrayList<String>();
		userInfo.add("身份证");
		userInfo.add("护照");
		userInfo.add("军人证");
		userInfo.add("少儿证");
		userInfo.add("港澳台证件");
		userInfo.add("出生证");
		userInfo.add("户口本");
		userInfo.add("异常身份证");
		userInfo.add("外国人永久居留身份证");
		userInfo.add("港澳台居住证");
		return userInfo;
	}

	/**
	 * 缴费期间
	 *
	 * @param feerate
	 * @param time
	 * @return
	 */
	public static String getFeePeriod(String feerate, String time) {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[]{feerate, time}, null, changeQuickRedirect, true, 5883, new Class[]{String.class, String.class},
				String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// trim() throws on a null feerate. Only the single-payment mode (index 0 of getfeeRate)
		// forces "1"; every other mode returns time unchanged.
		if ("趸缴".equals(feerate.trim())) {
			return "1";
		}
		return time;
	}

	/**
	 * 图标类型 0返回图标 2个人中心
	 *
	 * @return
	 */
	public static int getIconType() {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[0], null, changeQuickRedirect, true, 5884, new Class[0], Integer.TYPE);
		if (patchResult.isSupported) {
			return (Integer) patchResult.result;
		}
		// Before initParams runs, APP_ID is "" and this returns TASK_ICON_BACK. initParams sets
		// a002 for both OUTPUT_BSALES and OUTPUT_GENERO.
		if ("a002".equals(APP_ID)) {
			return TASK_ICON_PERSON_CENTER;
		}
		return TASK_ICON_BACK;
	}

	/**
	 * 保险期间
	 *
	 * @param time
	 * @param timeClass
	 * @return
	 */
	public static String getInsurerTimeValue(String time, String timeClass) {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[]{time, timeClass}, null, changeQuickRedirect, true, 5882, new Class[]{String.class, String.class},
				String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// parseInt throws NumberFormatException for a null or non-numeric time, before timeClass
		// is looked at.
		int intTime = Integer.parseInt(time);
		// "-105" with class F becomes "9999", and a negative value with class A loses its sign
		// ("-60" becomes "60"). Every other pairing returns time as given, including negative
		// values of other classes.
		if (intTime == -105 && "F".equals(timeClass)) {
			time = "9999";
		} else if (intTime < 0 && "A".equals(timeClass)) {
			time = "" + Math.abs(intTime);
		}
		return time;
	}

	/**
	 * 顺序： 主险+附加险 0主险 1附加险
	 *
	 * @return
	 */
	public static List<String> getMainSubsidiary() {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[0], null, changeQuickRedirect, true, 5878, new Class[0], List.class);
		if (patchResult.isSupported) {
			return (List) patchResult.result;
		}
		List<String> mainSubsidiaryList = new ArrayList<String>();
		mainSubsidiaryList.add("主险");
		mainSubsidiaryList.add("附加险");

		return mainSubsidiaryList;
	}

	/**
	 * 性别
	 *
	 */
	public static List<String> getSex() {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[0], null, changeQuickRedirect, true, 5885, new Class[0], List.class);
		if (patchResult.isSupported) {
			return (List) patchResult.result;
		}
		// Index 0 is 女 and index 1 is 男, the two names sex2Key turns into F and M.
		List<String> sexInfo = new ArrayList<String>();
		sexInfo.add("女");
		sexInfo.add("男");
		return sexInfo;
	}

	/**
	 * 缴费方式
	 *
	 * @return
	 */
	public static List<String> getfeeRate() {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[0], null, changeQuickRedirect, true, 5879, new Class[0], List.class);
		if (patchResult.isSupported) {
			return (List) patchResult.result;
		}
		// 趸缴 at index 0 is the exact text getFeePeriod and setFeePeriodTime test for.
		List<String> feeRateList = new ArrayList<String>();
		feeRateList.add("趸缴");
		feeRateList.add("月缴");
		feeRateList.add("季缴");
		feeRateList.add("半年缴");
		feeRateList.add("年缴");
		return feeRateList;
	}

	public static String idTypeKey2Value(String str) {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5875, new Class[]{String.class}, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// Maps a name to a two-digit code. Codes 06, 09 and 11 have no name here, and an unknown
		// or null name gives "". The last two tests use equals rather than equalsIgnoreCase, which
		// changes nothing for these names.
		return "身份证".equalsIgnoreCase(str) ? "01" : "护照".equalsIgnoreCase(str) ? "02"
				: "军人证".equalsIgnoreCase(str) ? "03" : "少儿证".equalsIgnoreCase(str) ? "04"
				: "驾驶证".equalsIgnoreCase(str) ? "05" : "出生证".equalsIgnoreCase(str) ? "07" : "户口本".equalsIgnoreCase(str) ? "08"
				: "港澳通行证".equalsIgnoreCase(str) ? "10" : "台湾通行证".equalsIgnoreCase(str) ? "12" : "异常身份证".equalsIgnoreCase(str) ? "13"
				: "外国人永久居留身份证".equalsIgnoreCase(str) ? "14" : "港澳台证件".equalsIgnoreCase(str) ? "15"
				: "港澳台居住证".equalsIgnoreCase(str) ? "16" : "港澳往来大陆通行证".equals(str) ? "17"
				: "台湾往来大陆通行证".equals(str) ? "18" : "";
	}

	public static String idTypeServerKey2BackgroundKey(String str) {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5877, new Class[]{String.class}, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// Maps a code to its name, then the name to a background code. For example, "08" becomes
		// 户口本 and then "0", while "10" becomes 港澳通行证, which has no background code, so the result
		// is "".
		return idTypeValue2KeyFromBackground(idTypeValue2Key(str));
	}

	public static String idTypeValue2Key(String str) {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5874, new Class[]{String.class}, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// Reverse of idTypeKey2Value, plus 06 and 11, whose names idTypeKey2Value does not map
		// back. Unknown or null input gives "".
		return "01".equalsIgnoreCase(str) ? "身份证" : "02".equalsIgnoreCase(str) ? "护照" : "03"
				.equalsIgnoreCase(str) ? "军人证" : "04".equalsIgnoreCase(str) ? "少儿证" : "05".equalsIgnoreCase(str) ? "驾驶证"
				: "06".equalsIgnoreCase(str) ? "港澳台回乡证" : "07".equalsIgnoreCase(str) ? "出生证" : "08".equalsIgnoreCase(str) ? "户口本"
						: "10".equalsIgnoreCase(str) ? "港澳通行证" : "11".equalsIgnoreCase(str) ? "台胞证" : "12".equalsIgnoreCase(str) ? "台湾通行证"
								: "13".equalsIgnoreCase(str) ? "异常身份证" : "14".equalsIgnoreCase(str) ? "外国人永久居留身份证" : "15".equalsIgnoreCase(str) ? "港澳台证件"
										: "16".equalsIgnoreCase(str) ? "港澳台居住证" : "17".equals(str) ? "港澳往来大陆通行证" : "18".equals(str) ? "台湾往来大陆通行证"
												: "";
	}

	public static String idTypeValue2KeyFromBackground(String str) {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5876, new Class[]{String.class}, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// Only ten names have a background code: the digits 0 to 7 and the letters A and D. Any
		// other input, including the "" from a failed earlier lookup, gives "".
		return "户口本".equalsIgnoreCase(str) ? "0" : "身份证".equalsIgnoreCase(str) ? "1" : "护照".equalsIgnoreCase(str) ? "2"
				: "军人证".equalsIgnoreCase(str) ? "3" : "少儿证".equalsIgnoreCase(str) ? "4" : "异常身份证".equalsIgnoreCase(str) ? "5"
				: "港澳台证件".equalsIgnoreCase(str) ? "6" : "外国人永久居留身份证".equalsIgnoreCase(str) ? "7" : "出生证".equalsIgnoreCase(str) ? "A"
						: "港澳台居住证".equalsIgnoreCase(str) ? "D" : "";
	}

	/**
	 * 初始化参数
	 */
	public static void initParams(int appType) {
		// initParams has no patch check, and an unknown appType skips all three branches.
		if (appType == OUTPUT_ESALES) {
			APP_ID = "a001";
			SEC_KEY = "C003";
		} else if (appType == OUTPUT_BSALES) {
			// OUTPUT_BSALES and OUTPUT_GENERO set the same values.
			APP_ID = "a002";
			SEC_KEY = "C003";
		} else if (appType == OUTPUT_GENERO) {
			APP_ID = "a002";
			SEC_KEY = "C003";
		}
		// Runs for every appType, so PaRecoredSignUtil gets whatever APP_ID now holds. Later
		// direct writes to APP_ID are not copied.
		PaRecoredSignUtil.APP_ID = APP_ID;

	}

	/**
	 * 检测0的字符串
	 *
	 * @param s
	 * @return
	 */
	private static boolean isFullZero(String s) {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[]{s}, null, changeQuickRedirect, true, 5894, new Class[]{String.class}, boolean.class);
		if (patchResult.isSupported) {
			return ((Boolean) patchResult.result).booleanValue();
		}
		// An empty string skips the loop and counts as all zeros, and a null one throws on
		// length().
		for (int i = 0; i < s.length(); i++) {
			if (!s.substring(i, i + 1).equals("0")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 检测时间
	 *
	 * @param idCard
	 * @return
	 */
	private static boolean isValidDate(String idCard) {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[]{idCard}, null, changeQuickRedirect, true, 5893, new Class[]{String.class}, boolean.class);
		if (patchResult.isSupported) {
			return ((Boolean) patchResult.result).booleanValue();
		}
		String bar = "yyyyMMdd";
		SimpleDateFormat sm = new SimpleDateFormat(bar);
		try {
			// Non-lenient parsing rejects impossible dates such as month 13 instead of rolling
			// them over. Any exception, including one for null input, yields false.
			sm.setLenient(false);
			sm.parse(idCard);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * 设置缴费期间
	 *
	 */
	public static void setFeePeriodTime(String rate, String time, TextView timeTV, TextView timeUni) {
		if (PatchDispatcher.proxy(new Object[]{rate, time, timeTV, timeUni}, null, changeQuickRedirect, true, 5880,
				new Class[]{String.class, String.class, TextView.class, TextView.class}, Void.TYPE).isSupported) {
			return;
		}
		// rate.trim() throws on null. Single payment shows 1 with unit 期 and never reads time.
		if ("趸缴".equals(rate.trim())) {
			timeTV.setText("1");
			timeUni.setText("期");
		} else {
			// Other modes need a numeric time. A negative value is shown as an age ("-60" shows
			// 至60 with unit 岁), while "20" shows 20 with unit 期.
			int intTime = Integer.parseInt(time);
			if (intTime < 0) {
				timeTV.setText("至" + Math.abs(intTime));
				timeUni.setText("岁");
			} else {
				timeTV.setText(time);
				timeUni.setText("期");
			}
		}
	}

	/**
	 * 设置保险期间
	 *
	 */
	public static void setInsurerTime(String time, String timeClass, TextView timeTV) {
		if (PatchDispatcher.proxy(new Object[]{time, timeClass, timeTV}, null, changeQuickRedirect, true, 5881,
				new Class[]{String.class, String.class, TextView.class}, Void.TYPE).isSupported) {
			return;
		}
		int intTime = Util.parseToInt(time, 0);
		// F shows 终身 whatever time holds, and A shows the absolute value ("-70" gives 保至  70  岁).
		// Y shows the number with 年. Any other class leaves timeTV's text unchanged.
		if ("F".equals(timeClass)) {
			timeTV.setText("终身");
		} else if ("A".equals(timeClass)) {
			timeTV.setText("保至  " + Math.abs(intTime) + "  岁");
		} else if ("Y".equals(timeClass)) {
			timeTV.setText(intTime + "  年");
		}
	}

	/**
	 * 性别
	 *
	 */
	public static String sex2Key(String str) {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5886, new Class[]{String.class}, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// Exact, case-sensitive lookup; anything else, including null, gives "".
		return "女".equals(str) ? "F" : "男".equals(str) ? "M" : "";
	}

	/**
	 * 性别
	 *
	 */
	public static String sex2Value(String type) {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[]{type}, null, changeQuickRedirect, true, 5887, new Class[]{String.class}, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// Lowercase "f" or "m" and null all give "".
		return "F".equals(type) ? "女" : "M".equals(type) ? "男" : "";
	}

	/**
	 * 是否以字符开头
	 *
	 * @param str
	 * @return
	 */
	public static boolean startWithChar(String str) {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5889, new Class[]{String.class}, boolean.class);
		if (patchResult.isSupported) {
			return ((Boolean) patchResult.result).booleanValue();
		}
		// Only the first non-blank character is tested, against ASCII letters. " abc" is true,
		// while "1abc" or a Chinese first character is false, and null or blank input is false.
		if (str != null && str.trim().length() > 0) {
			str = str.trim().substring(0, 1);
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			return pattern.matcher(str).matches() ? true : false;
		} else {
			return false;
		}
	}

	/**
	 * 得到字符串的长度
	 *
	 * @param value
	 * @return
	 */
	public static int stringLength(String value) {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[]{value}, null, changeQuickRedirect, true, 5896, new Class[]{String.class}, Integer.TYPE);
		if (patchResult.isSupported) {
			return ((Integer) patchResult.result).intValue();
		}
		int valueLength = 0;
		// Characters from U+4E00 to U+9FA5 add 2 and all others add 1, so "ab字" gives 4. A null
		// value throws on length().
		String chinese = "[\u4e00-\u9fa5]";
		// 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1
		for (int i = 0; i < value.length(); i++) {
			// 获取一个字符
			String temp = value.substring(i, i + 1);
			// 判断是否为中文字符
			if (temp.matches(chinese)) {
				// 中文字符长度为2
				valueLength += 2;
			} else {
				// 其他字符长度为1
				valueLength += 1;
			}
		}
		return valueLength;
	}

	/**
	 * 验证出生证
	 *
	 * @param certificate
	 *
	 * @return
	 */
	public static boolean verifyBirthCertificate(String certificate) {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[]{certificate}, null, changeQuickRedirect, true, 5897, new Class[]{String.class}, boolean.class);
		if (patchResult.isSupported) {
			return ((Boolean) patchResult.result).booleanValue();
		}
		// Because matches() must consume the whole input, the value is exactly 10 characters: an
		// uppercase ASCII letter, then nine uppercase letters or digits. Lowercase fails.
		Pattern pattern = Pattern.compile("^[A-Z][A-Z0-9]{9}");

		return pattern.matcher(certificate).matches();
	}

	/**
	 * 验证外国人居留证
	 *
	 * @return
	 */
	public static boolean verifyForeign(String foreign) {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[]{foreign}, null, changeQuickRedirect, true, 5898, new Class[]{String.class}, boolean.class);
		if (patchResult.isSupported) {
			return ((Boolean) patchResult.result).booleanValue();
		}
		// Exactly 15 characters, each an uppercase ASCII letter or a digit.
		Pattern pattern = Pattern.compile("[A-Z0-9]{15}");
		return pattern.matcher(foreign).matches();
	}

	/**
	 * 验证身份证
	 *
	 * @param idCard
	 * @return
	 */
	public static boolean verifyIdCardValid(String idCard) {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[]{idCard}, null, changeQuickRedirect, true, 5890, new Class[]{String.class}, boolean.class);
		if (patchResult.isSupported) {
			return ((Boolean) patchResult.result).booleanValue();
		}

		String idCardNew = idCard;
		// Null and any length other than 15 or 18 fail before the pattern runs.
		if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
			return false;
		} else {

			// An 18-character input must be 17 digits plus a digit, X or x; a 15-character input
			// must be all digits.
			String eighteenPattern = "([0-9]{17}([0-9]|X|x))|([0-9]{15})";
			Pattern pattern = Pattern.compile(eighteenPattern);
			Matcher matcher = pattern.matcher(idCard);
			if (!matcher.matches()) {
				return false;
			} else {
				if (idCard.length() == 15) {
					// A 15-digit number gets 19 inserted after its sixth digit, making 17 digits,
					// then getVerifyCode appends a check character. Since that character comes
					// from the same weights and table used below, such a number always passes the
					// comparison.
					idCard = "" + idCard.substring(0, 6) + "19" + idCard.substring(6);
					try {
						idCard += getVerifyCode(idCard);
						idCardNew = idCard;
					} catch (Exception e) {
						e.printStackTrace();
					}
					System.out.println(idCard);
				}

				String[] verifyCode = new String[] { "1", "0", "X", "9", "8", "7",
						"6", "5", "4", "3", "2" };
				String[] wi = new String[] { "7", "9", "10", "5", "8", "4", "2", "1", "6",
						"3", "7", "9", "10", "5", "8", "4", "2" };

				int sum = 0;
				// Each of the first 17 digits is multiplied by its weight, and sum % 11 picks the
				// check character. The rebuilt 18 characters must equal the input ignoring case,
				// so a final x matches X.
				String tempS = idCardNew.substring(0, 17);
				for (int i = 0; i < 17; i++) {
					sum += Integer.parseInt(String.valueOf(tempS.charAt(i)))
							* Integer.parseInt(wi[i]);
				}
				tempS += verifyCode[sum % 11];
				if (!tempS.equalsIgnoreCase(idCardNew))
					return false;
				return true;
			}
		}
	}

	/**
	 * 验证护照
	 *
	 * @param passport
	 *
	 * @return
	 */
	public static boolean verifyPassport(String passport) {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[]{passport}, null, changeQuickRedirect, true, 5892, new Class[]{String.class}, boolean.class);
		if (patchResult.isSupported) {
			return ((Boolean) patchResult.result).booleanValue();
		}
		// Accepts six or more ASCII letters or digits, or six or more characters none of which is
		// '0'. It then rejects all-zero strings ("000000" fits the first branch) and anything that
		// parses as a yyyyMMdd date, such as "19900101".
		Pattern pattern = Pattern.compile("[0-9a-zA-Z]{6,}|[^0]{6,}");
		return pattern.matcher(passport).matches() && !isFullZero(passport) && !isValidDate(passport);
	}

	/**
	 * 验证缴款单号
	 *
	 * @param slipNum
	 *
	 * @return
	 */
	public static boolean verifySlipNumValid(String slipNum) {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[]{slipNum}, null, changeQuickRedirect, true, 5888, new Class[]{String.class}, boolean.class);
		if (patchResult.isSupported) {
			return ((Boolean) patchResult.result).booleanValue();
		}

		// Exactly 14 digits whose first three are 0, for example "00012345678901".
		Pattern pattern = Pattern.compile("0{3}[0-9]{11}");
		return pattern.matcher(slipNum).matches();
	}

	/**
	 * 验证军人证
	 *
	 * @param soldier
	 *
	 * @return
	 */
	public static boolean verifySoldier(String soldier) {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[]{soldier}, null, changeQuickRedirect, true, 5895, new Class[]{String.class}, boolean.class);
		if (patchResult.isSupported) {
			return ((Boolean) patchResult.result).booleanValue();
		}
		// The input must contain 字第 with at least one character on each side, and its stringLength
		// must be 10 to 18. "北字第123456" counts 2+2+2+6 = 12 and passes.
		Pattern pattern = Pattern.compile("(.+|^字第)字第(.+|^字第)");
		return pattern.matcher(soldier).matches() && stringLength(soldier) < 19 && stringLength(soldier) > 9;
	}

	/**
	 * 生成身份证最后的校验位
	 *
	 * @param val
	 * @return 对应的校验数值
	 */
	public static char getVerifyCode(String val) {
		PatchResult patchResult = PatchDispatcher.proxy(new Object[]{val}, null, changeQuickRedirect, true, 5891, new Class[]{String.class}, Character.TYPE);
		if (patchResult.isSupported) {
			return ((Character) patchResult.result).charValue();
		}
		// Reads only the first 17 characters, so val needs at least 17, and they are treated as
		// digits by subtracting '0'.
		char[] iChars = val.toCharArray();
		int[] iArr = new int[] { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		char[] iVerifyCodeArr = new char[] { '1', '0', 'X', '9', '8', '7', '6', '5', '4',
				'3', '2' };
		int iSum = 0;

		for (int i = 0; i < 17; i++) {
			iSum += (iChars[i] - '0') * iArr[i];
		}

		// Seventeen 1s sum to the weights' total of 100, and 100 % 11 = 1, which selects '0'.
		return iVerifyCodeArr[(iSum % 11)];
	}
}
