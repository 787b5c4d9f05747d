/*
 * Runs text-to-speech playback for a recording flow through one shared manager instance. init
 * loads the stored male and female speech rates. When a system-speech flag is set, init also
 * installs a native speaker whose init callback updates sSdkInitFailed. Each speak asks
 * SpeechPlayerFactory for a player, then plays a given URL, looks up or requests a URL for the
 * text, or speaks the text directly. startSpeaking applies the current rates and wraps the
 * caller's listener before handing off to the engine. release tears down the wrapper, the factory
 * and the engine.
 */
package app.record.core.media.speech;

import android.content.Context;
import android.text.TextUtils;

import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.multicertification.activity.MultiRecordCertificationActivity;
import com.garnonia.base.encode.MD5Encode;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.SPUtils;
import com.pingan.ai.asr.znzj.MicActionOfVoiceInterface;
import com.pingan.ai.tts.ISynthesizerControlListener;
import com.pingan.ai.tts.OcftISynthesizerControlListener;
import com.pingan.ai.tts.OnSpeechUrlListener;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;
import jalnoza.command.RecordFlow;
import tts.player.SdkInitListener;
import tts.player.TtsEngine;
import app.speech.SpeechPlayerFactory;
import app.speech.TtsSpeaker;
import app.speech.ExoPlayerSpeaker;

public class SpeechManager {
    // Hotfix redirect: every method first offers the call to PatchDispatcher and returns early if it was handled.
    public static PatchChange sIncrementalChange;
    /**
     * Set only by the constructor, so it is the context passed to the first getInstance after
     * creation or release. startSpeaking checks its type to find a mic interface.
     */
    public static Context sAppContext;
    /**
     * Engine in use. Each speak replaces it, and stopSpeaking and release set it to null, so every
     * method that uses it checks for null first.
     */
    public TtsEngine mSpeechSynthesizer;
    /**
     * The caller's listener is never given to the engine directly. startSpeaking wraps it in
     * mOcftListener each time.
     */
    public ISynthesizerControlListener mControlListener;
    /**
     * Wrapper built in startSpeaking around mControlListener, the risk voice interface and the
     * optional mic interface. release destroys it.
     */
    public ISynthesizerControlListener mOcftListener;
    public static SpeechManager sInstance;
    /**
     * What the engine was last asked to play: the description text for a non-URL player, otherwise
     * a URL from the caller, the cache or a request.
     */
    public String mCurrentSpeechSource = "";
    /**
     * Guards uploadSpeedLog so the speed log item is queued at most once per init.
     */
    public boolean mLogUploaded = false;
    /**
     * Rates are kept as strings because startSpeaking passes them straight into the engine's
     * setParams. These defaults hold until setPlaySpeed receives non-empty values.
     */
    public static String sWomanPlaySpeed = "0";
    public static String sManPlaySpeed = "150";
    /**
     * Set by the native speaker's init callback: true after any state other than 20000.
     */
    public static boolean sSdkInitFailed = false;

    public SpeechManager(Context context) {
        sAppContext = context;
    }

    /**
     * The check outside the lock skips locking once an instance exists. The second check inside
     * the lock stops two threads that both saw null from each creating one. After creation, the
     * context argument is ignored.
     */
    public static SpeechManager getInstance(Context context) {
        PatchResult result = PatchDispatcher.dispatch(new Object[]{context}, null, sIncrementalChange, true, 1572, new Class[]{Context.class}, SpeechManager.class);
        if(result.handled) {
            return (SpeechManager)result.result;
        } else {
            if (sInstance == null) {
                synchronized (SpeechManager.class) {
                    if (sInstance == null) {
                        sInstance = new SpeechManager(context);
                    }
                }
            }

            return sInstance;
        }
    }

    /**
     * Returns the current instance or null without creating one. After release it stays null until
     * getInstance runs again.
     */
    public static SpeechManager peekInstance() {
        return sInstance;
    }

    public void init() {
        PatchResult result = PatchDispatcher.dispatch(new Object[0], this, sIncrementalChange, false, 1573, new Class[0], Void.TYPE);
        if(!result.handled) {
            // Reset so that the next speak with an empty scene id uploads the speed log again.
            this.mLogUploaded = false;
            String ENABLE_SYS_SPEECH = "1";
            // The native speaker is installed only when the configured flag equals "1". Any other
            // value leaves the factory's native speaker as it was.
            if(ENABLE_SYS_SPEECH.equals(CommonConstants.ANDROID_ENABLE_SYS_SPEECH)) {
                SpeechPlayerFactory.setNativeSpeaker(new TtsSpeaker(sAppContext));
                SpeechPlayerFactory.getNativeSpeaker().setInitListener(new SdkInitListener() {
                    public void onInitSDKState(int state, String msg) {
                        // State 20000 clears the failure flag and every other state sets it, so a
                        // later successful callback clears an earlier failure.
                        if(20000 == state) {
                            SpeechManager.sSdkInitFailed = false;
                        } else {
                            SpeechManager.sSdkInitFailed = true;
                        }

                    }
                });
            }

            // Both speeds come from the "pa_recorded" preferences. setPlaySpeed skips empty
            // strings, so a missing or empty value leaves the current static speed unchanged.
            String womanPlaySpeed = SPUtils.getInstance(sAppContext, "pa_recorded").getString(CommonConstants.WOMAN_PALY_SPEED);
            String manPlaySpeed = SPUtils.getInstance(sAppContext, "pa_recorded").getString(CommonConstants.MAN_PLAY_SPEED);
            setPlaySpeed(womanPlaySpeed, manPlaySpeed);
        }
    }

    public static void setPlaySpeed(String womanPlaySpeed, String manPlaySpeed) {
        if(!PatchDispatcher.dispatch(new Object[]{womanPlaySpeed, manPlaySpeed}, null, sIncrementalChange, true, 1574, new Class[]{String.class, String.class}, Void.TYPE).handled) {
            // Each speed is stored as given, then capped. If it parses to a number above the
            // limit, the limit replaces it both here and in preferences. A non-integer such as
            // "fast" makes parseInt throw, so it stays stored as given and preferences are not
            // rewritten.
            if(!TextUtils.isEmpty(womanPlaySpeed)) {
                sWomanPlaySpeed = womanPlaySpeed;

                try {
                    if(Integer.parseInt(womanPlaySpeed) > CommonConstants.FAST_SPEECH_WOMAN) {
                        sWomanPlaySpeed = "" + CommonConstants.FAST_SPEECH_WOMAN;
                        SPUtils.getInstance(sAppContext, "pa_recorded").put(CommonConstants.WOMAN_PALY_SPEED, sWomanPlaySpeed);
                    }
                } catch (Exception ignored) {
                    ;
                }
            }

            // The male speed follows the same rule against its own limit.
            if(!TextUtils.isEmpty(manPlaySpeed)) {
                sManPlaySpeed = manPlaySpeed;

                try {
                    if(Integer.parseInt(manPlaySpeed) > CommonConstants.FAST_SPEECH_MAN) {
                        sManPlaySpeed = "" + CommonConstants.FAST_SPEECH_MAN;
                        SPUtils.getInstance(sAppContext, "pa_recorded").put(CommonConstants.MAN_PLAY_SPEED, sManPlaySpeed);
                    }
                } catch (Exception ignored) {
                    ;
                }
            }

        }
    }

    public void setSceneId(String sceneId) {
        if(!PatchDispatcher.dispatch(new Object[]{sceneId}, this, sIncrementalChange, false, 1575, new Class[]{String.class}, Void.TYPE).handled) {
            // With no engine installed the scene id is dropped; it is not kept for the next
            // engine.
            if(this.mSpeechSynthesizer != null) {
                this.mSpeechSynthesizer.setParams("SCENE_ID", sceneId);
            }

        }
    }

    public void setControlListener(ISynthesizerControlListener controlListener) {
        if(!PatchDispatcher.dispatch(new Object[]{controlListener}, this, sIncrementalChange, false, 1577, new Class[]{ISynthesizerControlListener.class}, Void.TYPE).handled) {
            // Current speech is stopped and the engine discarded before the listener changes. The
            // new listener takes effect at the next startSpeaking, when it is wrapped.
            this.stopSpeaking();
            this.mControlListener = controlListener;
        }
    }

    public void setSpeaker(TtsEngine speechSynthesizer) {
        this.mSpeechSynthesizer = speechSynthesizer;
    }

    public void speak(String description, String speechUrl, String voiceType, String sceneId, int allCommand, int currentCommand) {
        if(!PatchDispatcher.dispatch(new Object[]{description, speechUrl, voiceType, sceneId, Integer.valueOf(allCommand), Integer.valueOf(currentCommand)}, this, sIncrementalChange, false, 1578, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).handled) {
            // Runs before any engine change; see uploadSpeedLog for when it actually queues
            // anything.
            this.uploadSpeedLog(sceneId);
            if(this.mSpeechSynthesizer != null) {
                this.mSpeechSynthesizer.stopSpeaking();
            }

            this.setSpeaker(SpeechPlayerFactory.getSpeechPlayer(sAppContext, speechUrl));
            // For a URL player with URL speech enabled and a non-empty URL, that URL is played.
            // Otherwise the text is resolved to a URL through the cache or a request, which starts
            // speaking from its own path, so this method returns without calling startSpeaking.
            // Any other player speaks the description text itself.
            if(this.mSpeechSynthesizer instanceof ExoPlayerSpeaker) {
                String ENABLE_URL_SPEECH = "1";
                if(ENABLE_URL_SPEECH.equals(CommonConstants.ANDROID_ENABLE_URL_SPEECH) && !TextUtils.isEmpty(speechUrl)) {
                    this.mCurrentSpeechSource = speechUrl;
                } else {
                    this.speakFromCacheOrRequest(description, voiceType, sceneId, allCommand, currentCommand);
                    return;
                }
            } else {
                this.mCurrentSpeechSource = description;
            }

            this.startSpeaking(this.mCurrentSpeechSource, voiceType, sceneId, allCommand, currentCommand, speechUrl);
        }
    }

    public final void startSpeaking(final String source, final String voiceType, final String sceneId, final int allCommand, final int currentCommand, final String speechUrl) {
        if(!PatchDispatcher.dispatch(new Object[]{source, voiceType, sceneId, Integer.valueOf(allCommand), Integer.valueOf(currentCommand), speechUrl}, this, sIncrementalChange, false, 1579, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).handled) {
            if(this.mSpeechSynthesizer != null) {
                // Rates are read at every start, so a setPlaySpeed call affects the next
                // utterance, not the one already playing.
                this.mSpeechSynthesizer.setParams("SPEECH_RATE_MAN", sManPlaySpeed);
                this.mSpeechSynthesizer.setParams("SPEECH_RATE_WOMAN", sWomanPlaySpeed);
                MicActionOfVoiceInterface micVoiceInterface = null;
                // A mic interface is available only when the stored context is the multi-record
                // activity. Otherwise null goes into the wrapper.
                if(sAppContext != null && sAppContext instanceof MultiRecordCertificationActivity) {
                    micVoiceInterface = ((MultiRecordCertificationActivity)sAppContext).getLocalTitleView().getMicVoiceInterface();
                }

                // A new wrapper is built for every start and replaces the previous reference.
                this.mOcftListener = new OcftISynthesizerControlListener(this.mControlListener, RecordFlow.getInstance().getRiskVoiceInterface(), micVoiceInterface);

                this.mSpeechSynthesizer.startSpeaking(source, speechUrl, voiceType, sceneId, allCommand, currentCommand, this.mOcftListener);
            }

        }
    }

    public final void uploadSpeedLog(String sceneId) {
        if(!PatchDispatcher.dispatch(new Object[]{sceneId}, this, sIncrementalChange, false, 1580, new Class[]{String.class}, Void.TYPE).handled) {
            // Logs only when the scene id is empty, and only for the first such call after init.
            // The item records both current speeds in one value and is queued with the log
            // uploader, not sent here.
            if(!this.mLogUploaded && TextUtils.isEmpty(sceneId)) {
                this.mLogUploaded = true;
                OcftLogDataBean.ItemList bean = new OcftLogDataBean.ItemList();
                bean.setItemName("播报语速");
                bean.setItemValue("男声播报语速=" + sManPlaySpeed + ",女声播报语速=" + sWomanPlaySpeed);
                bean.setItemType("前端音视频信息类");
                OcftLogHttpUtil.getInstance().addUploadLogData(bean);
            }

        }
    }

    public final void speakFromCacheOrRequest(String msgContent, String voiceType, String sceneId, int allCommand, int currentCommand) {
        if(!PatchDispatcher.dispatch(new Object[]{msgContent, voiceType, sceneId, Integer.valueOf(allCommand), Integer.valueOf(currentCommand)}, this, sIncrementalChange, false, 1581, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).handled) {
            try {
                // The cache key is the MD5 of text and voice type joined directly; text "hello"
                // with voice "1" hashes "hello1". A cached value is used only if it starts with
                // "http". An empty or other value leads to a fresh request, just like a missing
                // key.
                if(speech.SpeechManager.getInstance().getUrlCache().containsKey(MD5Encode.md5(msgContent + voiceType))) {
                    String cachedUrl = speech.SpeechManager.getInstance().getUrlCache().get(MD5Encode.md5(msgContent + voiceType));
                    if(!TextUtils.isEmpty(cachedUrl) && cachedUrl.startsWith("http")) {
                        this.mCurrentSpeechSource = cachedUrl;
                        this.startSpeaking(cachedUrl, voiceType, sceneId, allCommand, currentCommand, cachedUrl);
                    } else {
                        PaLogger.d(" BroadCommandVoiceTipsMap  containsKey:null getZNRZTt() ");
                        this.requestSpeechUrl(msgContent, voiceType, sceneId, allCommand, currentCommand);
                    }
                } else {
                    PaLogger.d(" BroadCommandVoiceTipsMap not containsKey:getZNRZTt()");
                    this.requestSpeechUrl(msgContent, voiceType, sceneId, allCommand, currentCommand);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public final void requestSpeechUrl(final String msgContent, final String voiceType, final String sceneId, final int
            allCommand, final int currentCommand) {
        if(!PatchDispatcher.dispatch(new Object[]{msgContent, voiceType, sceneId, Integer.valueOf(allCommand), Integer.valueOf(currentCommand)}, this, sIncrementalChange, false, 1582, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).handled) {
            // Both callbacks store the returned string as the current source and pass it through
            // doStartSpeaking as both source and URL. The listener has its own patch slot,
            // separate from the manager's.
            OnSpeechUrlListener speechUrlListener = new OnSpeechUrlListener() {
                public static PatchChange sListenerChange;
                public void onSuccess(String body) {
                    if(!PatchDispatcher.dispatch(new Object[]{body}, this, sListenerChange, false, 1591, new Class[]{String.class}, Void.TYPE).handled) {
                        SpeechManager.this.mCurrentSpeechSource = body;
                        SpeechManager.doStartSpeaking(SpeechManager.this, body, voiceType, sceneId, allCommand, currentCommand, body);
                    }

                }

                public void onFail(String msg) {
                    if(!PatchDispatcher.dispatch(new Object[]{msg}, this, sListenerChange, false, 1592, new Class[]{String.class}, Void.TYPE).handled) {
                        SpeechManager.this.mCurrentSpeechSource = msg;
                        SpeechManager.doStartSpeaking(SpeechManager.this, SpeechManager.this.mCurrentSpeechSource, voiceType, sceneId, allCommand, currentCommand, msg);
                    }

                }
            };
            // Speaking starts only from a callback of this fetch, never directly in this method.
            speech.SpeechManager.getInstance().fetchSpeechUrl(msgContent, voiceType, speechUrlListener);
        }
    }

    public void pauseSpeaking() {
        if(!PatchDispatcher.dispatch(new Object[0], this, sIncrementalChange, false, 1584, new Class[0], Void.TYPE).handled) {
            if(this.mSpeechSynthesizer != null) {
                this.mSpeechSynthesizer.pauseSpeaking();
            }

        }
    }

    public void resumeSpeaking() {
        if(!PatchDispatcher.dispatch(new Object[0], this, sIncrementalChange, false, 1586, new Class[0], Void.TYPE).handled) {
            if(this.mSpeechSynthesizer != null) {
                this.mSpeechSynthesizer.resumeSpeaking();
            }

        }
    }

    public void stopSpeaking() {
        if(!PatchDispatcher.dispatch(new Object[0], this, sIncrementalChange, false, 1583, new Class[0], Void.TYPE).handled) {
            if(this.mSpeechSynthesizer != null) {
                // Nulling the engine after stopping means pause, resume, isSpeaking and setSceneId
                // do nothing until speak installs a new one.
                this.mSpeechSynthesizer.stopSpeaking();
                this.mSpeechSynthesizer = null;
            }

        }
    }

    public void pauseSpeakingSecondary() {
        if(!PatchDispatcher.dispatch(new Object[0], this, sIncrementalChange, false, 1585, new Class[0], Void.TYPE).handled) {
            if(this.mSpeechSynthesizer != null) {
                // Calls the engine's second pause variant instead of pauseSpeaking; what differs
                // is decided by the engine.
                this.mSpeechSynthesizer.pauseSpeaking2();
            }

        }
    }

    public boolean isSpeaking() {
        PatchResult result = PatchDispatcher.dispatch(new Object[0], this, sIncrementalChange, false, 1588, new Class[0], Boolean.TYPE);
        if(result.handled) {
            return ((Boolean)result.result).booleanValue();
        } else {
            // With no engine installed this reports false.
            return this.mSpeechSynthesizer != null?this.mSpeechSynthesizer.isSpeaking():false;
        }
    }

    public void release() {
        if(!PatchDispatcher.dispatch(new Object[0], this, sIncrementalChange, false, 1589, new Class[0], Void.TYPE).handled) {
            // Clearing the statics first means a later getInstance builds a fresh manager, and
            // peekInstance returns null meanwhile.
            sAppContext = null;
            sInstance = null;
            this.mControlListener = null;
            if(this.mOcftListener != null) {
                // Only the wrapper type is destroyed; a listener of another type is just dropped.
                if(this.mOcftListener instanceof OcftISynthesizerControlListener) {
                    ((OcftISynthesizerControlListener)this.mOcftListener).destroy();
                }

                this.mOcftListener = null;
            }

            // Factory players are released before the current engine is destroyed and cleared.
            SpeechPlayerFactory.release();
            if(this.mSpeechSynthesizer != null) {
                this.mSpeechSynthesizer.destroy();
                this.mSpeechSynthesizer = null;
            }

        }
    }

    /**
     * Static entry point that the anonymous URL listener uses to reach startSpeaking on the
     * captured manager. It has its own patch slot.
     */
    public static void doStartSpeaking(SpeechManager speechManager, String source, String voiceType, String sceneId, int allCommand, int currentCommand, String speechUrl) {
        PatchResult result = PatchDispatcher.dispatch(new Object[]{speechManager, source, voiceType, sceneId, new Integer(allCommand), new Integer(currentCommand), speechUrl}, null, sIncrementalChange, true, 1590, new Class[]{SpeechManager.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
        if(!result.handled) {
            speechManager.startSpeaking(source, voiceType, sceneId, allCommand, currentCommand, speechUrl);
        }
    }

    /**
     * Static accessors for the source field. The setter returns the value it stored.
     */
    public static String getCurrentSpeechSource(SpeechManager speechManager) {
        return speechManager.mCurrentSpeechSource;
    }

    public static String setCurrentSpeechSource(SpeechManager speechManager, String source) {
        speechManager.mCurrentSpeechSource = source;
        return source;
    }

}
