/*
 * Drives text-to-speech through one shared instance. startSpeaking stops the current engine and
 * takes a new one from TTSFactory.createTTS. A TTSExoPlayerImp engine plays a URL taken from
 * fileUrl, from the CertificationManager cache keyed by the MD5 of content plus voiceCode, or from
 * CertificationHttpManager; any other engine gets the text. realStartSpeaking then applies the
 * stored male and female rates and starts the engine with a wrapper around the caller's listener.
 * The context and both rates are static: getInstance(context) must run before getInstance() or
 * setSpeakSpeed relies on them. destroy clears the context, the instance and the engine.
 */
package com.pingan.aicertification.control;

import android.content.Context;
import android.text.TextUtils;

import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.encode.MD5Encode;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.SPUtils;
import com.pingan.ai.tts.ISynthesizerControlListener;
import com.pingan.ai.tts.OcftISynthesizerControlListener;
import com.pingan.ai.tts.OnSpeechUrlListener;
import com.pingan.aicertification.control.impl.TTSInitSDKListener;
import com.pingan.aicertification.control.impl.TTSInterface;
import com.pingan.aicertification.manager.CertificationHttpManager;
import com.pingan.aicertification.manager.CertificationManager;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

/**
 * TTS语音控制
 */
public class PASynthesizerControl {
    /**
     * Rates are kept as strings and passed unchanged to the engine in realStartSpeaking;
     * setSpeakSpeed replaces them and may clamp them.
     */
    private static String speedWoman = "0";
    private static String speedMan = "150";
    private static PASynthesizerControl instance;
    private ISynthesizerControlListener mControlListener;
    private TTSInterface ttsInterface;
    /**
     * Static and set only by the constructor, so it holds the first caller's context until destroy
     * nulls it.
     */
    private static Context mContext;
    private  String speakContent = "";

    /**
     * True once the rates have been logged; checkTTSNativeSupport resets it so the next
     * startSpeaking may log them again.
     */
    private boolean recordSpeakSpeed=false;


    /**
     * The wrapper built by the latest realStartSpeaking, kept so destroy can call its destroy.
     */
    private ISynthesizerControlListener ocftControlListener;

    /**
     * Written by the native engine's init callback set up in checkTTSNativeSupport.
     */
    public static boolean SUPPORT_SYSTEM_TTS = false;
    public static ChangeQuickRedirect changeQuickRedirect;

    private PASynthesizerControl(Context context) {
        mContext = context;
    }

    
    public static PASynthesizerControl getInstance(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7093, new Class[]{Context.class},
                PASynthesizerControl.class);
        if (patchResult.isSupported) {
            return (PASynthesizerControl) patchResult.result;
        }

        // Double-checked creation: the context only matters on the first call; later calls return
        // the existing instance and ignore their argument.
        if (instance == null) {
            synchronized (PASynthesizerControl.class){
                if (instance == null){
                    instance = new PASynthesizerControl(context);
                }
            }
        }
        return instance;
    }

    
    public static PASynthesizerControl getInstance() {
        // Null until getInstance(context) has run, and again after destroy.
        return instance;
    }


    /**
     * 设置TTS合成 语速
     * @param speed
     * @param speed2
     */
    
    public  static void setSpeakSpeed(String speed, String speed2){
        if (PatchProxy.proxy(new Object[]{speed, speed2}, null, changeQuickRedirect, true, 7095,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }

        // An empty value keeps the current rate. A numeric value above the limit is clamped, and
        // the clamped value is saved in the "pa_recorded" store, so an over-limit saved rate is
        // rewritten to the limit on its next load. A value that does not parse throws inside the
        // try, is caught and is kept as given.
        if(!TextUtils.isEmpty(speed)){
            speedWoman = speed;
            try {
                if (Integer.parseInt(speedWoman)>CommonConstants.FAST_SPEECH_WOMAN){
                    speedWoman = CommonConstants.FAST_SPEECH_WOMAN+"";
                    // Uses the static mContext, so this save depends on an instance having been
                    // created first.
                    SPUtils.getInstance(mContext,"pa_recorded").put(CommonConstants.WOMAN_PALY_SPEED,speedWoman);
                }
            }catch (Exception e){

            }
        }

        if(!TextUtils.isEmpty(speed2)){
            speedMan = speed2;
            try {
                // Same clamp-and-save rule for the male rate, against FAST_SPEECH_MAN.
                if (Integer.parseInt(speedMan)> CommonConstants.FAST_SPEECH_MAN ){
                    speedMan =  CommonConstants.FAST_SPEECH_MAN + "";
                    SPUtils.getInstance(mContext,"pa_recorded").put(CommonConstants.MAN_PLAY_SPEED,speedMan);
                }
            }catch (Exception e){

            }
        }

    }

    /**
     * 设置TTS合成语速判断是否有效
     */
    
    public void checkTTSNativeSupport() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7094, new Class[0], void.class).isSupported) {
            return;
        }

        recordSpeakSpeed= false;
        // A native engine is put into TTSFactory only when the flag is "1"; otherwise
        // SUPPORT_SYSTEM_TTS keeps whatever value it had.
        if ("1".equals(CommonConstants.ANDROID_ENABLE_SYS_SPEECH)) {
            TTSFactory.setTtsNativeImp(new TTSNativeImp(mContext));
            TTSFactory.getTtsNativeImp().setTtsInitSDKListener(new TTSInitSDKListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onInitSDKState(int errorCode, String desc) {

                    // Error code 20000 marks system TTS as unsupported; any other reported code
                    // marks it supported.
                    if (20000 == errorCode) {
                        SUPPORT_SYSTEM_TTS = false;

                    } else {
                        SUPPORT_SYSTEM_TTS = true;
                    }

                }
            });

        }

        //获取相应保存的语速


        setSpeakSpeed( SPUtils.getInstance(mContext,"pa_recorded").getString(CommonConstants.WOMAN_PALY_SPEED),
                 SPUtils.getInstance(mContext,"pa_recorded").getString(CommonConstants.MAN_PLAY_SPEED));


    }

    
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7110, new Class[0], void.class).isSupported) {
            return;
        }

        // With the statics cleared, getInstance() returns null and the next getInstance(context)
        // builds a new instance around the new context.
        mContext = null;
        instance = null;
        mControlListener = null;

        if(ocftControlListener!=null){
            // realStartSpeaking only ever stores an OcftISynthesizerControlListener here, so this
            // check passes for any wrapper it built.
            if(ocftControlListener instanceof OcftISynthesizerControlListener){
                ((OcftISynthesizerControlListener) ocftControlListener).destroy();
            }
            ocftControlListener =null;
        }


        TTSFactory.destroy();
        if (ttsInterface != null) {
            ttsInterface.destroy();
            ttsInterface = null;
        }
    }

    
    public boolean isSpeaking() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7109, new Class[0], boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        // False when no engine is held, for example after stopSpeaking.
        if (ttsInterface != null) {
            return ttsInterface.isSpeaking();
        }
        return false;
    }

    
    public void pauseSpeaking() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7105, new Class[0], void.class).isSupported) {
            return;
        }

        // Like the other pause and resume calls, this does nothing when no engine is held.
        if (ttsInterface != null) {
            ttsInterface.pauseSpeaking();
        }
    }

    
    public void pauseSpeaking2()  {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7106, new Class[0], void.class).isSupported) {
            return;
        }

        if (ttsInterface != null) {
            ttsInterface.pauseSpeaking2();
        }
    }

    
    public void resumeSpeaking() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7107, new Class[0], void.class).isSupported) {
            return;
        }

        if (ttsInterface != null) {
            ttsInterface.resumeSpeaking();
        }
    }

    
    public void resumeSpeaking2()  {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7108, new Class[0], void.class).isSupported) {
            return;
        }

        if (ttsInterface != null) {
            ttsInterface.resumeSpeaking2();
        }
    }

    
    public void setAppID(String appID) {
        if (PatchProxy.proxy(new Object[]{appID}, this, changeQuickRedirect, false, 7096, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        // Applies only to the engine held now; startSpeaking installs whatever
        // TTSFactory.createTTS returns, so this value reaches a later engine only if that is the
        // same object.
        if (ttsInterface != null) {
            ttsInterface.setParams("SCENE_ID", appID);
        }
    }

    
    public void setBusinessNo(String businessNo) {
        if (PatchProxy.proxy(new Object[]{businessNo}, this, changeQuickRedirect, false, 7097, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        if (ttsInterface != null) {
            ttsInterface.setParams("BUSINESS_NO", businessNo);
        }
    }

    
    public void setControlListener(ISynthesizerControlListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 7098,
                new Class[]{ISynthesizerControlListener.class}, void.class).isSupported) {
            return;
        }

        // The current utterance is stopped under the old listener, and the engine is dropped; the
        // new listener is wrapped on the next realStartSpeaking.
        stopSpeaking();
        mControlListener = listener;
    }

    public void setTtsInterface(TTSInterface ttsInterface) {
        this.ttsInterface = ttsInterface;

    }

    /**
     * @param content
     */
    
    public void startSpeaking(String content, String fileUrl, String voiceCode,String voiceSpeed, int speakCode,int relunm) {
        if (PatchProxy.proxy(new Object[]{content, fileUrl, voiceCode, voiceSpeed, new Integer(speakCode), new Integer(relunm)}, this,
                changeQuickRedirect, false, 7099,
                new Class[]{String.class, String.class, String.class, String.class, int.class, int.class}, void.class).isSupported) {
            return;
        }

       // voiceSpeed arrives in recordSpeakSpeedLog as its fileUrl parameter, so the rates are
       // logged only when voiceSpeed is empty.
       recordSpeakSpeedLog(voiceSpeed);
        if (ttsInterface != null) {
            // The old engine is stopped but stays held until the next line replaces it.
            ttsInterface.stopSpeaking();
        }

       setTtsInterface(TTSFactory.createTTS(mContext, fileUrl));
        // Example: for a TTSExoPlayerImp engine with ANDROID_ENABLE_URL_SPEECH set to "1" and
        // fileUrl non-empty, fileUrl plays directly. With the flag off or fileUrl empty, the URL
        // is looked up and this method returns, leaving playback to that lookup.
        if (ttsInterface instanceof TTSExoPlayerImp) {//播放在线tts
            if(("1").equals(CommonConstants.ANDROID_ENABLE_URL_SPEECH)&&!TextUtils.isEmpty(fileUrl)){
                speakContent = fileUrl;
            }else{
                //1.先读文案，然后回调在获取url地址播放
                readTtsHttpMap(content,voiceCode,voiceSpeed,speakCode,relunm);
                return;
            }


        }else {


                // Any other engine is handed the text as content, with fileUrl still passed as the
                // last argument.
                speakContent = content;


        }


        realStartSpeaking(speakContent,voiceCode,voiceSpeed,speakCode,relunm,fileUrl);

    }

    /**
     * //1.先读文案，然后回调在获取url地址播放
     * @param content
     * @param voiceCode
     * @param speakCode
     * @param relunm
     */
    
    private void readTtsHttpMap(String content, String voiceCode,String voiceSpeed, int speakCode ,  int relunm){
        if (PatchProxy.proxy(new Object[]{content, voiceCode, voiceSpeed, new Integer(speakCode), new Integer(relunm)}, this,
                changeQuickRedirect, false, 7101,
                new Class[]{String.class, String.class, String.class, int.class, int.class}, void.class).isSupported) {
            return;
        }


        try {
            // The key is the MD5 of content followed by voiceCode, so the same text in another
            // voice is a separate entry.
            if (!CertificationManager.getInstance().getBroadCommandVoiceTipsMap().containsKey(MD5Encode.md5(content+voiceCode ))){

                PaLogger.d(" BroadCommandVoiceTipsMap not containsKey:getZNRZTt()");
                onlineGetZNRZTts(content,voiceCode,voiceSpeed,speakCode,relunm);



            }else {
                String str = CertificationManager.getInstance().getBroadCommandVoiceTipsMap().get(MD5Encode.md5(content+voiceCode ));
                // A cached value counts only if it is non-empty and starts with "http"; otherwise
                // it is fetched online as if missing.
                if(TextUtils.isEmpty(str) ||!str.startsWith("http")){
                    PaLogger.d(" BroadCommandVoiceTipsMap  containsKey:null getZNRZTt() ");
                    onlineGetZNRZTts(content,voiceCode,voiceSpeed,speakCode,relunm);
                }else {
                    speakContent = str;
                    // The cached URL serves as both content and fileUrl.
                    realStartSpeaking(str,voiceCode,voiceSpeed,speakCode,relunm,str);

                }
            }
        }catch (Exception e){
            // Any exception here is printed and not passed to the caller.
            e.printStackTrace();
        }



    }

    /**
     * 获取在线实时获取tts url
     * @param content
     * @param voiceCode
     * @param voiceSpeed
     * @param speakCode
     * @param relunm
     */
    
    private void onlineGetZNRZTts(String content, String voiceCode, String voiceSpeed, int speakCode, int relunm) {
        if (PatchProxy.proxy(new Object[]{content, voiceCode, voiceSpeed, new Integer(speakCode), new Integer(relunm)}, this,
                changeQuickRedirect, false, 7103,
                new Class[]{String.class, String.class, String.class, int.class, int.class}, void.class).isSupported) {
            return;
        }

        // Playback starts only from one of the two callbacks below.
        CertificationHttpManager.getInstance().getTTSUrl(content, voiceCode, new OnSpeechUrlListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String josnStr) {
                if (PatchProxy.proxy(new Object[]{josnStr}, this, changeQuickRedirect, false, 7112, new Class[]{String.class},
                        void.class).isSupported) {
                    return;
                }

                // The returned string is used as both content and fileUrl.
                speakContent = josnStr;
                realStartSpeaking(josnStr,voiceCode,voiceSpeed,speakCode,relunm,josnStr);
            }

            @Override
            public void onFail(String url) {
                if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7113, new Class[]{String.class},
                        void.class).isSupported) {
                    return;
                }

                // A failure still calls realStartSpeaking, with the string given to onFail as both
                // content and fileUrl.
                speakContent = url;
                realStartSpeaking(url,voiceCode,voiceSpeed,speakCode,relunm,url);
            }
        });
    }

    /**
     * 真正开始tts播放声音
     * @param speakContent
     * @param speakCode
     * @param relunm
     */
    
    private void realStartSpeaking(String content, String voiceCode, String voiceSpeed, int speakCode , int relunm,String fileUrl){
        if (PatchProxy.proxy(new Object[]{content, voiceCode, voiceSpeed, new Integer(speakCode), new Integer(relunm), fileUrl}, this,
                changeQuickRedirect, false, 7102,
                new Class[]{String.class, String.class, String.class, int.class, int.class, String.class}, void.class).isSupported) {
            return;
        }

        // No engine is held if stopSpeaking or setControlListener ran while a URL lookup was
        // pending; the callback then plays nothing.
        if (ttsInterface != null) {

            // Both rates are set on every start, so a setSpeakSpeed change takes effect from the
            // next utterance.
            ttsInterface.setParams("SPEECH_RATE_MAN", speedMan);  //改变语速
            ttsInterface.setParams("SPEECH_RATE_WOMAN", speedWoman);
            // Wraps mControlListener as it is at this moment, together with CommandControl's risk
            // voice object.
            OcftISynthesizerControlListener listener = new OcftISynthesizerControlListener(mControlListener,CommandControl.getInstance().getmRiskVoiceInf(),null);
          ocftControlListener = listener;
            ttsInterface.startSpeaking(content,fileUrl,voiceCode, voiceSpeed,speakCode,relunm, listener);
        }
    }

    
    public void stopSpeaking() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7104, new Class[0], void.class).isSupported) {
            return;
        }

        if (ttsInterface != null) {
            ttsInterface.stopSpeaking();
            // Dropping the engine makes isSpeaking false and the pause and resume calls no-ops
            // until startSpeaking creates another.
            ttsInterface = null;
        }
    }


    /**
     * 记录播报语速
     */
    
    private void recordSpeakSpeedLog(String fileUrl) {
        if (PatchProxy.proxy(new Object[]{fileUrl}, this, changeQuickRedirect, false, 7100, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        // After the first send, the flag blocks repeats until checkTTSNativeSupport clears it; a
        // non-empty argument skips logging and leaves the flag unset.
        if(!recordSpeakSpeed && TextUtils.isEmpty(fileUrl)){
            recordSpeakSpeed = true;
            OcftLogDataBean.ItemList item = new OcftLogDataBean.ItemList();
            item.setItemName("播报语速");
            item.setItemValue("男声播报语速="+speedMan+",女声播报语速="+speedWoman);
            item.setItemType("前端音视频信息类");

            // The item carries both current rates as one text value, uploaded through
            // OcftLogHttpUtil.
            OcftLogHttpUtil.getInstance().addUploadLogData(item);
        }

    }
}
