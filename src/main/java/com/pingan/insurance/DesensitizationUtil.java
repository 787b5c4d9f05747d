/*
 * Masks personal data for display by swapping chosen characters for asterisks: certificate ids,
 * names, phone numbers and a space-separated English name. Null or empty input to the public
 * methods comes back unchanged. The asterisk runs are built by getDesensitizeSymbol, which repeats
 * a symbol a given number of times. Each method passes the patch check described on
 * changeQuickRedirect before running its own logic.
 */
package com.pingan.insurance;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

/**
 * 数据脱敏工具类
 */
public class DesensitizationUtil {
    /**
     * Every method here first calls PatchProxy.proxy with its arguments. If the result's isSupported
     * is set, the method returns the result's value and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 证件号脱敏
     */
    public static String desensitizeCardId(String cardType,String cardId) {
        Object[] args = {cardType, cardId};
        ChangeQuickRedirect patchChange = changeQuickRedirect;
        Class[] paramTypes = {String.class, String.class};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patchChange, true, 7925, paramTypes, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (cardId == null || cardId.length() == 0) {
            return cardId;
        }
        // type "01" or 18-character ids keep the first and last four characters
        if ("01".equals(cardType) || cardId.length() == 18) {
            // Keeps four characters at each end and stars the rest, so an 18-character id gives 4
            // characters, 10 stars and 4 characters. The length test is checked before the type,
            // so an 18-character id takes this branch even under type "02" or "05".
            return cardId.substring(0, 4) + getDesensitizeSymbol("*", cardId.length() - 8) + cardId.substring(cardId.length() - 4);
        } else if ("02".equals(cardType)) {
            // Type "02" stars all but the last two characters: "A1234567" becomes "******67".
            return getDesensitizeSymbol("*", cardId.length() - 2) + cardId.substring(cardId.length() - 2);
        } else if ("05".equals(cardType)) {
            // Type "05" keeps the front and stars the last five characters: "AB1234567" becomes
            // "AB12*****". The id needs at least five characters, or the substring end goes
            // negative.
            return cardId.substring(0, cardId.length() - 5) + getDesensitizeSymbol("*", 5);
        }
        // Ids of any other type that are not 18 characters long come back unmasked.
        return cardId;
    }

    /**
     * 客户姓名显示
     */
    public static String desensitizeName(String realName){
        Object[] args = {realName};
        ChangeQuickRedirect patchChange = changeQuickRedirect;
        Class[] paramTypes = {String.class};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patchChange, true, 7923, paramTypes, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = realName;
        if (realName == null || realName.length() == 0){
            return result;
        }
        // A single character is returned as is, so there is always at least one character to star.
        if(realName.length()==1){
            return result;
        }
        // Splitting on single spaces picks the branch. With more than one word, the output starts
        // with the name's first character and then gives each word as many stars as its length,
        // followed by a space.
        String[] realNameSpilts = realName.split(" ");
        if(realNameSpilts.length>1){
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(realName.charAt(0));
            for (int i=0;i<realNameSpilts.length;i++){
                for (int j=0;j<realNameSpilts[i].length();j++){
                    stringBuilder.append("*");
                }
                stringBuilder.append(" ");
            }
            result = stringBuilder.toString();
        }else{
            // A single word keeps its first character and stars every later one: "Anna" becomes
            // "A***".
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(realName.charAt(0));
            for (int i=1;i<realName.length();i++){
                stringBuilder.append("*");
            }
            result = stringBuilder.toString();
        }
        return result;
    }

    /**
     * 电话号脱敏
     */
    public static String desensitizePhone(String phoneNumber){
        Object[] args = {phoneNumber};
        ChangeQuickRedirect patchChange = changeQuickRedirect;
        Class[] paramTypes = {String.class};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patchChange, true, 7924, paramTypes, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = phoneNumber;
        // Numbers of four or fewer characters come back unmasked, which keeps both substring calls
        // below from getting a negative index.
        if (phoneNumber == null || phoneNumber.length() == 0 || phoneNumber.length()<=4){
            return result;
        }
        if(phoneNumber.length()==11){
            // An 11-character number keeps its first three and last four characters: "13812345678"
            // becomes "138****5678".
            return phoneNumber.substring(0,3)+getDesensitizeSymbol("*",4)+phoneNumber.substring(phoneNumber.length()-4);
        }else{
            // Numbers of any other length over four get their last four characters starred:
            // "12345678" becomes "1234****".
            return phoneNumber.substring(0,phoneNumber.length()-4)+getDesensitizeSymbol("*",4);
        }
    }

    /**
     * Stars every character of the first space-separated word and keeps the later words after
     * single spaces: "John Smith" becomes "**** Smith". The input must be non-null, because its
     * length is read before any check.
     */
    private static String desensitizeEnglishName(String nameDefault){

        Object[] args = {nameDefault};
        ChangeQuickRedirect patchChange = changeQuickRedirect;
        Class[] paramTypes = {String.class};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patchChange, true, 7927, paramTypes, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = nameDefault;
        if(nameDefault.length()==1){
            return nameDefault;
        }
        String[] realNameSpilts = nameDefault.split(" ");
        if(realNameSpilts.length>0){
            StringBuilder stringBuilder = new StringBuilder();
            for (int j=0;j<realNameSpilts[0].length();j++){
                stringBuilder.append("*");
            }
            for(int i=1;i<realNameSpilts.length;i++){
                stringBuilder.append(" ");
                stringBuilder.append(realNameSpilts[i]);
            }
            result = stringBuilder.toString();
        }

        return result;
    }

    /**
     * Appends the symbol p times, so a p of zero or less gives an empty string.
     */
    private static String getDesensitizeSymbol(String symbol,int p){
        // The int is boxed so it fits in the Object array passed to the proxy, and Integer.TYPE
        // records its primitive type.
        Object[] args = {symbol, new Integer(p)};
        ChangeQuickRedirect patchChange = changeQuickRedirect;
        Class[] paramTypes = {String.class, Integer.TYPE};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, patchChange, true, 7926, paramTypes, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder tmpSymbol = new StringBuilder();
        for (int i=0;i<p;i++){
            tmpSymbol.append(symbol);
        }
        return tmpSymbol.toString();
    }
}
