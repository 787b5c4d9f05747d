package com.garnonia.base.encode;

import android.text.TextUtils;
import android.util.Base64;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

/**
 * Base64
 */
public class Base64Encode {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 默认模式
     */
    public static final int DEFAULT = 0;
    /**
     * No padding.
     */
    public static final int NO_PADDING = 1;
    /**
     * No line breaks.
     */
    public static final int NO_WRAP = 2;
    /**
     * URL and filename-safe.
     */
    public static final int URL_SAFE = 8;
    /**
     * Flag to pass to {@link Base64OutputStream} to indicate that it
     * should not close the output stream it is wrapping when it
     * itself is closed.
     */
    public static final int NO_CLOSE = 16;

    /**
     * 行分隔符通常是"\r\n"
     */
    public static final int CRLF = 4;


    /**
     * @param input        待编码字符串
     * @param encodeString 编码类型（如：utf-8等）
     * @return 编码后字符串
     */
    public static String encodeStrToASCIIStrNoWrap(String input, String encodeString) throws Exception {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{input, encodeString}, null, changeQuickRedirect, true, 2640, new Class[]{String.class, String.class}, String.class);
        if (patchInfo.isSupported) return (String) patchInfo.result;

        if (TextUtils.isEmpty(input)) {
            return null;
        }
        byte[] textBytes = input.getBytes(encodeString);
        return android.util.Base64.encodeToString(textBytes, android.util.Base64.NO_WRAP);
    }

    /**
     * @param input 待编码字节数组
     * @return 编码后字符串
     */
    public static String encodeToASCIIStrNoWrap(byte[] input) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 2638, new Class[]{byte[].class}, String.class);
        if (patchInfo.isSupported) return (String) patchInfo.result;

        if (input == null) {
            return null;
        }
        return android.util.Base64.encodeToString(input, android.util.Base64.NO_WRAP);
    }

    /**
     * @param base64Input 待解码字符串
     * @return 解码后字节数组
     * @throws Exception 抛出异常
     */
    public static byte[] decodeFromASCIIStrNoWrap(String base64Input) throws Exception {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{base64Input}, null, changeQuickRedirect, true, 2639, new Class[]{String.class}, byte[].class);
        if (patchInfo.isSupported) return (byte[]) patchInfo.result;

        if (TextUtils.isEmpty(base64Input)) {
            return null;
        }
        byte[] bytes = base64Input.getBytes("US-ASCII");
        return android.util.Base64.decode(bytes, android.util.Base64.NO_WRAP);
    }


    /**
     * @param base64Input    待解码字符串
     * @param decodeEncoding 解码类型（如：utf-8等）
     * @return 解码后字符串
     */
    public static String decodeStrFromASCIIStrNoWrap(String base64Input, String decodeEncoding) throws Exception {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{base64Input, decodeEncoding}, null, changeQuickRedirect, true, 2641, new Class[]{String.class, String.class}, String.class);
        if (patchInfo.isSupported) return (String) patchInfo.result;

        if (TextUtils.isEmpty(base64Input)) {
            return null;
        }
        byte[] bytes = base64Input.getBytes("US-ASCII");
        bytes = android.util.Base64.decode(bytes, android.util.Base64.NO_WRAP);
        if (bytes != null) {

            return new String(bytes, decodeEncoding);
        }

        return null;
    }


    /**
     * 将字符串转成base64字符串
     *
     * @param input 需要转换成base64编码的字符串
     * @param flags {@link #DEFAULT}, {@link #NO_PADDING}, {@link #NO_WRAP}, {@link #CRLF},
     *              {@link #URL_SAFE}, {@link #NO_CLOSE}
     * @return the input string, encoded as base64
     */
    public static byte[] encode(byte[] input, int flags) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{input, flags}, null, changeQuickRedirect, true, 2636, new Class[]{byte[].class, int.class}, byte[].class);
        if (patchInfo.isSupported) return (byte[]) patchInfo.result;

        return android.util.Base64.encode(input, flags);
    }

    /**
     * 将base64字符串解码
     *
     * @param input base64字符串
     * @param flags {@link #DEFAULT}, {@link #NO_PADDING}, {@link #NO_WRAP}, {@link #CRLF},
     *              {@link #URL_SAFE}, {@link #NO_CLOSE}
     * @return base64字符串，解码后的byte数组
     */
    public static byte[] decode(String input, int flags) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{input, flags}, null, changeQuickRedirect, true, 2631, new Class[]{String.class, int.class}, byte[].class);
        if (patchInfo.isSupported) return (byte[]) patchInfo.result;

        return android.util.Base64.decode(input, flags);
    }

    /**
     * 将base64编码数据解码
     *
     * @param input base64编码数据
     * @param flags {@link #DEFAULT}, {@link #NO_PADDING}, {@link #NO_WRAP}, {@link #CRLF},
     *              {@link #URL_SAFE}, {@link #NO_CLOSE}
     * @return base64编码数据，解码后的byte数组
     */
    public static byte[] decode(byte[] input, int flags) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{input, flags}, null, changeQuickRedirect, true, 2632, new Class[]{byte[].class, int.class}, byte[].class);
        if (patchInfo.isSupported) return (byte[]) patchInfo.result;

        return android.util.Base64.decode(input, flags);
    }

    /**
     * 解码base64编码数据的结果数据
     *
     * @param input  被解码的数据
     * @param offset 设置读取的偏移量
     * @param len    设置读数溶度
     * @param flags  {@link #DEFAULT}, {@link #NO_PADDING}, {@link #NO_WRAP}, {@link #CRLF},
     *               {@link #URL_SAFE}, {@link #NO_CLOSE}
     * @return 从输入的input数据 解码到输出的数据指定字节数组的位置
     */
    public static byte[] decode(byte[] input, int offset, int len, int flags) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{input, new Integer(offset), new Integer(len), flags}, null, changeQuickRedirect, true, 2633, new Class[]{byte[].class, int.class, int.class, int.class}, byte[].class);
        if (patchInfo.isSupported) return (byte[]) patchInfo.result;

        return android.util.Base64.decode(input, offset, len, flags);
    }


    /**
     * 将字节数组转成base64后，将base64字存入byte数组
     *
     * @param input  需要转换成base64编码的byte数组
     * @param offset 设置读取的偏移量
     * @param len    设置读数长度
     * @param flags  {@link #DEFAULT}, {@link #NO_PADDING}, {@link #NO_WRAP}, {@link #CRLF},
     *               {@link #URL_SAFE}, {@link #NO_CLOSE}
     * @return 数据将写入指定的字符串数组，base64
     */
    public static byte[] encode(byte[] input, int offset, int len, int flags) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{input, new Integer(offset), new Integer(len), flags}, null, changeQuickRedirect, true, 2637, new Class[]{byte[].class, int.class, int.class, int.class}, byte[].class);
        if (patchInfo.isSupported) return (byte[]) patchInfo.result;

        return android.util.Base64.encode(input, offset, len, flags);
    }


    /**
     * 将字符数组转成base64字符串
     *
     * @param input 需要转换成base64编码的byte数组
     * @param flags {@link #DEFAULT}, {@link #NO_PADDING}, {@link #NO_WRAP}, {@link #CRLF},
     *              {@link #URL_SAFE}, {@link #NO_CLOSE}
     * @return base64 字符串
     */
    public static String encodeToString(byte[] input, int flags) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{input, flags}, null, changeQuickRedirect, true, 2634, new Class[]{byte[].class, int.class}, String.class);
        if (patchInfo.isSupported) return (String) patchInfo.result;

        return android.util.Base64.encodeToString(input, flags);
    }

    /**
     * 将字符数组转成base64字符串
     *
     * @param input  需要转换成base64编码的byte数组
     * @param offset 设置读取的偏移量
     * @param len    设置读取的长度
     * @param flags  {@link #DEFAULT}, {@link #NO_PADDING}, {@link #NO_WRAP}, {@link #CRLF},
     *               {@link #URL_SAFE}, {@link #NO_CLOSE}
     * @return base64 字符串
     */
    public static String encodeToString(byte[] input, int offset, int len, int flags) {
        PatchProxyResult patchInfo = PatchProxy.proxy(new Object[]{input, new Integer(offset), new Integer(len), flags}, null, changeQuickRedirect, true, 2635, new Class[]{byte[].class, int.class, int.class, int.class}, String.class);
        if (patchInfo.isSupported) return (String) patchInfo.result;

        return android.util.Base64.encodeToString(input, offset, len, flags);
    }
}
