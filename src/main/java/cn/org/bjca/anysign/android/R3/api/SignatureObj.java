/*
 * Holds one signature input slot for the signing API: its id, seal-to-certificate rule, signing
 * algorithm and key pair, the text or commitment being signed, the captured signature image, and
 * many settings for the handwriting and input dialogs. The constructors fill the required fields
 * and, when a title span is given, pad the chosen characters with spaces; checkSpanRange decides
 * whether that padding happens. After capture, copyBitmapSigToB64 moves the Bitmap into the Base64
 * Image field and frees it. Fields marked @Expose are the ones Gson serializes when it is set to
 * honor that annotation; the rest stay local.
 */
package cn.org.bjca.anysign.android.R3.api;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import cn.org.bjca.anysign.android.R3.api.exceptions.BadFormatException;
import cn.org.bjca.anysign.android.api.core.ImageSize;
import cn.org.bjca.anysign.android.api.core.UI.Interface.ISingleInputApi;
import cn.org.bjca.anysign.android.api.core.core.bean.seal.SealBioHash;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.PlainData;
import cn.org.bjca.anysign.android.api.core.core.bean.signature.TimeTag;

import com.google.gson.annotations.Expose;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyPair;
import java.util.ArrayList;

public class SignatureObj implements Cloneable
{


    // ==========================属性定义(begin)=============================
    /**
     * (必须)用户输入对象id,由用户输入控制处理并返回<br/>
     */
    @Expose
    public int Cid;

    /**
     * (必须)印章和证书映射的规则，请参见SignRule类定义 <br/>
     */
    @Expose
    public SignRule SignRule_2;

    /**
     * (必须)签名算法为:RSA或SM2<br/>
     */
    @Expose
    public cn.org.bjca.anysign.android.api.core.Signer Signer;

    /**
     * (必须)用来签署电子印章的RSA或SM2密钥对<br/>
     */
    @Expose
    public KeyPair KeyPair;

    /**
     * (可选参数)时间戳标记,详见TimeTag类 <br/>
     */
    @Expose
    public TimeTag TimeTag;

    /**
     * 要在模板上指定位置签名的title <br/>
     */
    public String title;

    /**
     * 用户签名位置<br/>
     * 配合title确定了用户在模板上指定区域签名<br/>
     * 注：此位置从0开始，titleSpanFromOffset和titleSpanToOffset均为下标 <br/>
     * title    - "你好，张三" <br/>
     * titleSpanFromOffset - 3 <br/>
     * titleSpanToOffset - 4 <br/>
     * 则表示用户要在张三位置签名<br/>
     */
    public int titleSpanFromOffset;

    /**
     * Inclusive end index of the signing span; checkSpanRange requires it to be at least
     * titleSpanFromOffset and below title.length(), so from 3 and to 4 covers two characters.
     */
    public int titleSpanToOffset;

    /**
     * 用户签名承诺 <br/>
     */
    public String commitment;

    /**内置单个签字和圈字输入之外的自定义输入
     */
    public ISingleInputApi customSignature;

    /**
     * 印章对应的签名图片，shall have the same size with its signatureObj <br/>
     */
    public Bitmap signature = null;
    /**
     * 签字按钮名字<br/>
     */
    public String name;

    /**
     * 签名图片的Base64编码串<br/>
     */
    @Expose
    public String Image = null;

    /**
     * (必须)用户签名图片格式("image/png" or "image/bmp") <br/>
     */
    @Expose
    public String ImageFMT = "image/png";

    /**
     * 签名时的轨迹点集合<br/>
     */
    @Expose
    public PlainData Points = null;

    /**
     * 指纹，面容或人脸图片的base64hash串集合<br/>
     */
    public ArrayList<SealBioHash> evidenceHashList = null;

    /**
     * 用户签名笔迹串<br/>
     */
    public String pointStrackString;

    /**
     * 移动设备在签名区域的宽度偏移<br/>
     */
    public int xoffset = 0;

    /**
     * 移动设备在签名区域的高度偏移<br/>
     */
    public int yoffset = 0;

    /**
     * 生成签名时是否请求定位信息, 默认不请求<br/>
     */
    public boolean geoEnabled = false;

    /**
     * 生成手写签名时图片是否进行反锯齿处理, 默认是, Deprecated!<br/>
     */
    @Deprecated
    public boolean antialias = true;

    /**
     * 生成手写签名时是否对签名过程进行录制, 默认否<br/>
     */
    public boolean enableSignatureRecording = false;

    /**
     * 标记本次签名可使用本地证书签名<br/>
     * true-开启本地证书签名<br/>
     * false-不开启本地证书签名<br/>
     */
    public boolean useLocalKeyPair = false;

    /*———————————————————————用户手写板相关自定义属性————————————————————————*/

    /**
     * 自定义电子印章的颜色, 仅手写签名生效<br/>
     */
    public int penColor = Color.BLACK;

    /**
     * 自定义电子印章的画笔宽度, 仅手写签名生效<br/>
     */
    public int penSize = 6;

    /**
     * 签名面板上签名可书写区域的宽度, 仅手写签名生效 <br/>
     * Deprecated!<br/>
     */
    @Deprecated
    public int doodleAreaWidth = 300;

    /**
     * 签名面板上签名可书写区域的高度, 仅手写签名生效 <br/>
     */
    public int doodleAreaHeight = 300;

    /**
     * 自定义单个输入框对话框宽度(px), Deprecated!<br/>
     */
    @Deprecated
    public int single_dialog_width = DEFAULT_SINGLE_DIALOG_WIDTH;

    /**
     * 自定义单个输入框对话框高度(px), Deprecated!<br/>
     */
    @Deprecated
    public int single_dialog_height = DEFAULT_SINGLE_DIALOG_HEIGHT;

    /**
     * 自定义单个输入框宽度(比例), <br/>
     */
    public float single_width = DEFAULT_SINGLE_WIDTH;

    /**
     * 自定义单个输入框高度(比例), <br/>
     */
    public float single_height = DEFAULT_SINGLE_HEIGHT;

    /**
     * 自定义海量文字输入框每个格子的宽度(px), <br/>
     */
    public int mass_word_width = DEFAULT_MASS_WORD_WIDTH;

    /**
     * 自定义海量文字输入框每个格子的高度(px), <br/>
     */
    public int mass_word_height = DEFAULT_MASS_WORD_HEIGHT;

    /**
     * 自定义海量文字输入框的输入类型 <br/>
     */
    public MassInputType mass_dlg_type = MassInputType.Scrollable;

    /**
     * 自定义海量文字输入框每行放置输入框的个数 <br/>
     */
    public int mass_words_in_single_line = 25;

    private boolean mIsGeneratingKey = false;

    /*
     * 默认单个签字的宽
     */
    private static final int DEFAULT_SINGLE_WIDTH = 150;


    /* 默认单个签字的高
     */
    private static final int DEFAULT_SINGLE_HEIGHT = 120;

    /*
     * 默认单个签字对话框宽
     */
    private static final int DEFAULT_SINGLE_DIALOG_WIDTH = 800;

    /**
     * 默认单个签字对话框高
     */
    private static final int DEFAULT_SINGLE_DIALOG_HEIGHT = 600;

    /**
     * 默认海量字符输入框的每个格子所占的宽度(px)
     */
    public static final int DEFAULT_MASS_WORD_WIDTH = 50;

    /**
     * 默认海量字符输入框的每个格子所占的高度(px)
     */
    public static final int DEFAULT_MASS_WORD_HEIGHT = 75;


    /**
     * (必须)签章图像的大小<br/>
     */
    @Expose
    public ImageSize ImageSize = new ImageSize(0, 0);

    /**
     * (必须)true-对签字数据作防篡改的计算，false-否<br/>
     * 当前默认为false<br/>
     */
    @Expose
    public boolean IsTSS = false;

    /**
     * 指定当前签字对象是否必须签字<br/>
     * 默认为必须签字<br/>
     */
    public boolean nessesary = true;

    /**
     * 移动签名控件扩展参数
     */
    public static class Parameters {
        /**
         * 打开对话框时是否保存图片数据
         */
        public boolean savePicData = false;

        /**
         * 打开对话框是否开始人脸检测
         */
        public boolean openFaceDetection = true;
        /**
         * 以下是旧的可选参数
         */
        @Deprecated
        public boolean takePicOnShowDlg = false;
        @Deprecated
        public boolean takePicOnComfirmSig = true;
        @Deprecated
        public boolean takePicDuringSig = false;
        @Deprecated
        public boolean showPreviewUI = true;
        @Deprecated
        public int takePicDuringSigStartTime = 2;//签字多少秒后开始抓拍,seconds for unit
        @Deprecated
        public int takePicDuringSigSpan = 2;//抓拍间隔时间,seconds for unit
        @Deprecated
        public int takePicDuringSigMaxNum = 1;//最多抓拍张数

        /**
         * 打开对话框是否要进行人脸捕捉
         */
        public boolean getOpenFaceDetection() {
            // The field is also public, so reading it directly gives the same value as this
            // getter.
            return openFaceDetection;
        }

        /**
         * 是否保存图片信息
         */
        public boolean getSavePicData() {
            return savePicData;
        }

        /**
         * 是否进行人脸捕捉
         *
         * @param faceDetection
         */
        public void setOpenFaceDetection(boolean faceDetection) {
            this.openFaceDetection = faceDetection;
        }

        /**
         * 是否需要保存图片数据
         *
         * @param savePicData
         */
        public void setSavePicture(boolean savePicData) {
            // Named setSavePicture but writes savePicData, the value getSavePicData returns.
            this.savePicData = savePicData;
        }
    }

    /**
     * Leaves SignRule_2, title and commitment null and nessesary at its default true;
     * checkSpanRange returns false for such an object because title is null.
     */
    public SignatureObj() {
    }

    /*
     * 检测文字区域是否已定制
     * sign signatureObj自己的检查
     */
    public boolean checkSpanRange() {
        // Returns true only for a non-null title with 0 <= titleSpanFromOffset <=
        // titleSpanToOffset < title.length(). For a five-character title, from 3 and to 4 pass; to
        // 5 fails because it is past the last index, and from 4 with to 3 fails because the span
        // is reversed. The null test comes first so title.length() is never called on null.
        if (title == null || titleSpanFromOffset < 0 ||
                (titleSpanFromOffset > titleSpanToOffset) ||
                titleSpanToOffset >= title.length())
        {
            return false;
        } else {
            return true;
        }
    }

    /*
     * 将bitmap中的签批内容转化成base64字符串
     * 释放bitmap的内存,避免oom
     */
    public void copyBitmapSigToB64()
    {
        // Does nothing when no Bitmap is held, which also makes a second call a no-op because the
        // first call sets signature to null.
        if(signature == null)
            return;
        ByteArrayOutputStream baos;
        try {
            baos = new ByteArrayOutputStream();
            // The output is PNG whatever ImageFMT says; the quality argument 100 has no effect on
            // lossless PNG output.
            signature.compress(Bitmap.CompressFormat.PNG, 100, baos);
            baos.flush();
            // Recycling happens after compression has written the pixels into baos, and the field
            // is cleared so this object no longer points at the recycled Bitmap.
            signature.recycle();
            signature = null;
            // NO_WRAP keeps the Base64 text free of line breaks, so Image holds one continuous
            // string.
            Image = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns SignRule_2 as set by a constructor or directly, which is null after the no-argument
     * constructor.
     */
    public SignRule getSignRule() {
        return SignRule_2;
    }

    /**
     * 指定title中签名文字位置的SignatureObj构造
     * @param Cid : 用户输入对象id
     * @param signRule ： 印章和证书映射的规则
     * @param title ： 待盖章文字
     * @param span_from : title中签名文字的起始偏移
     * @param span_to : title中签名文字的结束偏移
     * @throws BadFormatException
     */
    public SignatureObj(int Cid, SignRule signRule, String title, int span_from, int span_to) throws BadFormatException {
        // Cid is set before the SignRule check, but when signRule is null the exception stops
        // construction and the object is never returned.
        this.Cid = Cid;

        if (signRule == null) {
            throw new BadFormatException("parameter signRule could not be null.");
        } else {
            this.SignRule_2 = signRule;
            this.title = title;

            this.titleSpanFromOffset = span_from;
            this.titleSpanToOffset = span_to;

            this.nessesary = true;

            // Only a valid span is padded; with an invalid span the title and offsets are kept
            // exactly as passed.
            if(checkSpanRange()) {
                // 在选中文字前后各插入一个空格，偏移随之后移一位
                StringBuffer stringBuffer = new StringBuffer(this.title);
                stringBuffer.insert(titleSpanFromOffset, " ");
                // The span has to - from + 1 characters and the first inserted space shifts it
                // right by one, so the second space goes at from + (to - from + 2). For a
                // five-character title with from 3 and to 4, the first insert gives length 6 with
                // the span at 4..5, the second inserts at index 6, and the offsets become 4 and 5.
                stringBuffer.insert(titleSpanFromOffset + (titleSpanToOffset - titleSpanFromOffset + 2),  " ");
                this.title = stringBuffer.toString();
                titleSpanFromOffset += 1;
                titleSpanToOffset += 1;
            }
        }
    }

    /**
     * 构造不指定文字内容的单签名对象
     *
     * @param Cid : 用户输入对象id 。
     * @param signRule ： 印章和证书映射的规则。
     * @param commitment : 承诺文字，用户可指定。
     * @throws BadFormatException
     */
    public SignatureObj(int Cid, SignRule signRule, String commitment) throws BadFormatException {
        // No title or span is set here, so checkSpanRange returns false for objects built by this
        // constructor.
        if (signRule == null) {
            throw new BadFormatException("parameter signRule could not be null.");
        }
        this.SignRule_2 = signRule;

        this.Cid = Cid;
       this.commitment = commitment;

        this.nessesary = true;
    }

    /**
     *
     * @param Cid ： 签字对象Cid
     * @param signRule ：印章和证书映射的规则
     * @param signature ： 自定义Bitmap
     * @param name : 控件名称
     * @param nessesary ： 是否签字
     */

    public SignatureObj(int Cid, SignRule signRule, Bitmap signature, String name, boolean nessesary) {
        // Does no null check on signRule, unlike the other two constructors, and stores the
        // caller's Bitmap reference as signature, so copyBitmapSigToB64 will later recycle that
        // same Bitmap.
        this.Cid = Cid;
        this.SignRule_2 = signRule;
        this.signature = signature;
        this.name = name;
        this.nessesary = nessesary;
    }



}
