/*
 * Prepares and caches synthesized speech audio for the broadcast prompts of certification
 * commands. preloadAllBroadCommandsAAC gathers prompt texts into a shared list and records known
 * speech URLs in CertificationManager's map. requestSerialAACUrl then walks that list one index at
 * a time, taking each text's URL from the map or from getTTSUrl. Each resolved URL becomes a
 * message for one background handler thread, which downloads a single AAC file or, for a
 * comma-separated multi-segment URL, saves the URL string and downloads each segment in turn.
 * onLineRequestAAc serves on-demand requests through the same caches, keyed by the MD5 of text
 * plus voice code.
 */
package com.pingan.aicertification.control;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.telravo.common.net.okhttp.AiOkHttp;
import com.telravo.common.net.okhttp.convert.FileConvert;
import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.encode.MD5Encode;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.FileUtil;
import com.garnonia.base.utils.TimeUtil;
import com.pingan.ai.tts.OnSpeechUrlListener;
import com.pingan.aicertification.bean.MediaDataBean;
import com.pingan.aicertification.manager.CertificationHttpManager;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.aicertification.util.StringUtil;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 播报指令源控制。
 */
public class PFMCPlayerSourceControl {
    /**
     * Passed to the PatchProxy.proxy call at the top of each method of this class; when that call
     * reports isSupported, its result is used and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Directory name given to DeviceUtil.getFileDirectory for files holding multi-segment URL
     * strings, each named by the MD5 of text plus voice code; AAC below names the directory of
     * downloaded .aac files under the same key.
     */
    private final String URL = "URL";
    private final String AAC = "AAC";
    private Handler handler;
    /**
     * Shared by loopDownLoadAAC and downLoadAAC: loopDownLoadAAC resets it before a segment loop,
     * and a failed download that has a callback sets it, so the remaining segments of that loop
     * are skipped.
     */
    private boolean abortLoopDownLoadAAC = false;

    /**
     * Filled by preloadAllBroadCommandsAAC and read by index in requestSerialAACUrl and
     * cacheRequestAAC, so a new preload clears it while an earlier chain may still be reading it.
     */
    private List<String> broadCastCommandVoiceGuideTipsList;
    private static PFMCPlayerSourceControl instance;

    private PFMCPlayerSourceControl() {
        // All downloads run on this one thread, and downLoadAAC blocks on a synchronous request,
        // so queued downloads run one after another and never on the caller's thread.
        HandlerThread handlerThread = new HandlerThread("Loop DownLoad AAC");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7130, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(msg);
                // Each message carries a MediaDataBean built by sendMessageRequestDownLoadAAC; its
                // fields are passed unchanged to requestDownLoadAAC on the background thread.
                synchronized (msg) {
                    MediaDataBean bean = (MediaDataBean) msg.obj;
                    DrLogger.d("RECORDING", "handleMessage url = " + bean.getUrl());
                    requestDownLoadAAC(bean.getUrl(), bean.getSpeakText(), bean.getVoiceCode(), bean.getAacRequestCallBack());
                }
            }
        };

    }

    /**
     * Lazily creates the single instance under a class lock with a second null check, so
     * concurrent first calls create only one instance. After onDestroy clears it, the next call
     * builds a new instance with a new background thread.
     */
    public static PFMCPlayerSourceControl getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7114, new Class[0], PFMCPlayerSourceControl.class);
        if (proxyResult.isSupported) {
            return (PFMCPlayerSourceControl) proxyResult.result;
        }
        if (null == instance) {
            synchronized (PFMCPlayerSourceControl.class) {
                if (null == instance) {
                    instance = new PFMCPlayerSourceControl();
                }
            }
        }
        return instance;
    }


    /**
     * 加载所有播报指令的音频。
     */
    public void preloadAllBroadCommandsAAC() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "preloadAllBroadCommandsAAC");
        // Only commands whose second type is "11" are collected. Texts that are empty, or whose
        // TTS URL is empty, take the other branches below.
        List<NodeItem> nodeItems = CertificationManager.getInstance().getNodeItems();
        if (broadCastCommandVoiceGuideTipsList == null) {
            broadCastCommandVoiceGuideTipsList = new ArrayList<>();
        }
        if (broadCastCommandVoiceGuideTipsList.size() > 0) {
            broadCastCommandVoiceGuideTipsList.clear();
        }
        for (int i = 0; i < nodeItems.size(); i++) {
            List<Command> commands = nodeItems.get(i).getCommands();
            for (int j = 0; j < commands.size(); j++) {
                if ("11".equals(commands.get(j).getCmdSecondType())) {
                    String content = commands.get(j).getVoiceGuideTips();
                    if (!TextUtils.isEmpty(content)) {
                        String speakUrl = commands.get(j).getVoiceGuideTipsTtsUrl();
                        if (!TextUtils.isEmpty(speakUrl)) {
                            //判断是否是多文本
                            if ((speakUrl).contains(",")) {
                                cacheWordMultiVoiceUrl(content, speakUrl);
                            } else {
                                cacheWordAndFixVoiceUrl(commands.get(j));
                            }
                        } else {
                            // Without a URL, a long text (longer than CUT_TTS_HTTP_LENTH, with
                            // section speech set to "1") is split by StringUtil.cutSentence. Each
                            // sentence is queued on its own with no map entry, so each later gets
                            // its URL from getTTSUrl.
                            if ("1".equals(CommonConstants.ANDROID_ENABLE_SECTION_SPEECH) && content.length() > CommonConstants.CUT_TTS_HTTP_LENTH) {
                                List<String> cutSentenceList = StringUtil.cutSentence(content);
                                int length = cutSentenceList.size();
                                for (int k = 0; k < length; k++) {
                                    broadCastCommandVoiceGuideTipsList.add(cutSentenceList.get(k));
                                }
                            } else {
                                cacheWordAndFixVoiceUrl(commands.get(j));
                            }
                        }
                    } else if (content != null) {
                        // An empty but non-null tip is still added to the list; a null tip is
                        // skipped.
                        cacheWordAndFixVoiceUrl(commands.get(j));
                    }
                }
            }
        }
        // Starts the serial chain at the first text; each step schedules the next only when it
        // finishes, whether from the cache or a getTTSUrl callback.
        requestSerialAACUrl(0);
    }

    /**
     * 多文本字段串联
     */
    private void cacheWordMultiVoiceUrl(String content, String speakUrl) {
        if (PatchProxy.proxy(new Object[]{content, speakUrl}, this, changeQuickRedirect, false, 7116, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // splitUrls returns null when the string lacks a ';' part, and in that case nothing is
        // queued for this command.
        MediaDataBean mediaDataBean = splitUrls(speakUrl);
        if (mediaDataBean == null) {
            return;
        }
        // getSliceContent cuts the content by the per-segment character counts, so each slice
        // lines up with the URL at the same index.
        List<String> speakTextList = StringUtil.getSliceContent(content, mediaDataBean.getSpeakTextNumList());
        for (int k = 0; k < mediaDataBean.getSpeakTextNumList().length; k++) {
            broadCastCommandVoiceGuideTipsList.add(speakTextList.get(k));
            // Map entries are written only when the URL count equals the slice count. Otherwise
            // the slices are still queued, and each gets its URL from getTTSUrl later.
            if (mediaDataBean.getSpeakUrlList().length == speakTextList.size()) {
                CertificationManager.getInstance().addBroadCommandVoiceTipsMap(MD5Encode.md5(speakTextList.get(k) + CommonConstants.TTS_FIX_SPEAK_VOICE_CODE), mediaDataBean.getSpeakUrlList()[k]);
            }
        }
    }

    private void cacheWordAndFixVoiceUrl(Command command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7117, new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }
        broadCastCommandVoiceGuideTipsList.add(command.getVoiceGuideTips());
        // The map key is the MD5 of the tip plus TTS_FIX_SPEAK_VOICE_CODE, the same key
        // cacheRequestAAC computes for the fixed voice code.
        if (command.getVoiceGuideTipsTtsUrl() != null) {
            CertificationManager.getInstance().addBroadCommandVoiceTipsMap(MD5Encode.md5(command.getVoiceGuideTips() + CommonConstants.TTS_FIX_SPEAK_VOICE_CODE), command.getVoiceGuideTipsTtsUrl());
        }
    }

    /**
     * 在线获取文本对应的AAC音频，结果通过回调返回。
     */
    public void onLineRequestAAc(final String speakText, final String voiceCode, final AACRequestCallBack aacRequestCallBack) {
        if (PatchProxy.proxy(new Object[]{speakText, voiceCode, aacRequestCallBack}, this, changeQuickRedirect, false, 7118, new Class[]{String.class, String.class, AACRequestCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // The key mixes text and voice code, so the same text spoken in another voice gets its own
        // cache files and map entry.
        String bodytext = speakText + voiceCode;
        String fileName = MD5Encode.md5(bodytext);
        File url = DeviceUtil.getFileDirectory(AppUtil.mContext, URL);//存放url路径
        File AAC_FILE = new File(url, fileName);
        // A saved multi-segment URL string is checked first; reading it sends the string to the
        // handler, which reports it and then downloads the missing segments.
        if (AAC_FILE.exists()) {//判断URL缓存文件是否存在
            DrLogger.d("RECORDING", "onLineRequestAAc urlService");
            try {
                String urlService = FileUtil.readUtf8(AAC_FILE);//读取缓存的URL
                sendMessageRequestDownLoadAAC(urlService, speakText, voiceCode, aacRequestCallBack);
            } catch (IOException e) {
                DrLogger.d("RECORDING", "onLineRequestAAc readFile error");
                // Unlike the other error paths here, this call does not check aacRequestCallBack
                // for null.
                aacRequestCallBack.onError();
            }
        } else {
            // Lookup order is: saved URL string, then finished .aac file, then the in-memory URL
            // map, then a network getTTSUrl request.
            File filedir = DeviceUtil.getFileDirectory(AppUtil.mContext, AAC);
            File file = new File(filedir, fileName + ".aac");
            if (!file.exists()) {
                //从缓存拿URL
                String speechTtsUrl = CertificationManager.getInstance().getBroadCommandVoiceTipsMap().get(fileName);
                if (speechTtsUrl == null) {
                    // The URL arrives asynchronously; success is forwarded with the callback, so
                    // the message goes to the front of the handler queue.
                    CertificationHttpManager.getInstance().getTTSUrl(speakText, voiceCode, new OnSpeechUrlListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(String speechTtsUrl) {
                            if (PatchProxy.proxy(new Object[]{speechTtsUrl}, this, changeQuickRedirect, false, 7131, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            DrLogger.d("RECORDING", "onLineRequestAAc speechTtsUrl = " + speechTtsUrl);
                            sendMessageRequestDownLoadAAC(speechTtsUrl, speakText, voiceCode, aacRequestCallBack);
                        }

                        @Override
                        public void onFail(String message) {
                            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 7132, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            DrLogger.d("RECORDING", "onLineRequestAAc onFail message= " + message);
                            if (aacRequestCallBack != null) {
                                aacRequestCallBack.onError();
                            }
                        }
                    });
                } else {
                    DrLogger.d("RECORDING", "onLineRequestAAc cache speechTtsUrl = " + speechTtsUrl);
                    sendMessageRequestDownLoadAAC(speechTtsUrl, speakText, voiceCode, aacRequestCallBack);
                }
            } else {
                // A finished file is reported at once on the calling thread, without passing
                // through the handler.
                DrLogger.d("RECORDING", "onLineRequestAAc cache Aac = " + file.getAbsolutePath());
                if (aacRequestCallBack != null) {
                    aacRequestCallBack.onSuccess(file.getAbsolutePath());
                }
            }
        }

    }

    //循环串行初始化AAC
    private void requestSerialAACUrl(final int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 7120, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "requestSerialAACUrl index =" + index);
        // Ends the chain once the index passes the last text or the list is missing or empty.
        if (broadCastCommandVoiceGuideTipsList == null || index >= broadCastCommandVoiceGuideTipsList.size() || broadCastCommandVoiceGuideTipsList.size() <= 0)
            return;
        try {
            DrLogger.d("RECORDING", "requestSerialAACUrl 文字 =" + broadCastCommandVoiceGuideTipsList.get(index));
            // Preload always uses the fixed voice code, so its keys match those written by
            // cacheWordMultiVoiceUrl and cacheWordAndFixVoiceUrl.
            cacheRequestAAC(index, broadCastCommandVoiceGuideTipsList.get(index), CommonConstants.TTS_FIX_SPEAK_VOICE_CODE);
        } catch (Exception e) {
            DrLogger.d("RECORDING", "requestSerialAAC Exception = " + e.getMessage());
        }
    }


    private void cacheRequestAAC(final int index, final String speakText, final String voiceCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), speakText, voiceCode}, this, changeQuickRedirect, false, 7119, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String bodytext = speakText + voiceCode;
        final String fileName = MD5Encode.md5(bodytext);
        // A long text with section speech not set to "1" is skipped when fileIsExistAACOrURL finds
        // its key in the URL directory.
        if (speakText.length() > CommonConstants.CUT_TTS_HTTP_LENTH && !"1".equals(CommonConstants.ANDROID_ENABLE_SECTION_SPEECH) && FileUtil.fileIsExistAACOrURL(AppUtil.mContext, URL, fileName)) {
            DrLogger.d("RECORDING", "cacheRequestAAC 后端切割存在缓存");
            requestSerialAACUrl(index + 1);
            return;
        }
        // A finished .aac file counts as the second-level cache, and in that case the chain moves
        // on at once without a download.
        if (!FileUtil.fileIsExistAACOrURL(AppUtil.mContext, AAC, fileName + ".aac")) {
            //从缓存拿URL
            String speechTtsUrl = CertificationManager.getInstance().getBroadCommandVoiceTipsMap().get(fileName);
            if (speechTtsUrl == null) {
                // The text is read from the list again by index rather than from speakText; both
                // hold the same entry unless the list has changed in between.
                CertificationHttpManager.getInstance().getTTSUrl(broadCastCommandVoiceGuideTipsList.get(index), voiceCode, new OnSpeechUrlListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(String speechTtsUrl) {
                        if (PatchProxy.proxy(new Object[]{speechTtsUrl}, this, changeQuickRedirect, false, 7133, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        DrLogger.d("RECORDING", "cacheRequestAAC 首次下载 speechTtsUrl = " + speechTtsUrl);
                        // Preload downloads pass a null callback, so they queue behind earlier
                        // messages and do not set the abort flag on failure.
                        sendMessageRequestDownLoadAAC(speechTtsUrl, speakText, voiceCode, null);
                        requestSerialAACUrl(index + 1);
                    }

                    @Override
                    public void onFail(String message) {
                        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 7134, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        DrLogger.d("RECORDING", "cacheRequestAAC onFail message =  " + message);
                        // A failed URL request skips only this text; the chain still continues
                        // with the next one.
                        requestSerialAACUrl(index + 1);
                    }
                });
            } else {
                DrLogger.d("RECORDING", "cacheRequestAAC 存在一级缓存");
                sendMessageRequestDownLoadAAC(speechTtsUrl, speakText, voiceCode, null);
                requestSerialAACUrl(index + 1);
            }
        } else {
            DrLogger.d("RECORDING", "cacheRequestAAC 存在二级缓存");
            requestSerialAACUrl(index + 1);
        }
    }

    private void requestDownLoadAAC(String url, String speakText, String voiceCode, AACRequestCallBack back) {
        if (PatchProxy.proxy(new Object[]{url, speakText, voiceCode, back}, this, changeQuickRedirect, false, 7122, new Class[]{String.class, String.class, String.class, AACRequestCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        String bodytext = speakText + voiceCode;
        final String fileName = MD5Encode.md5(bodytext);
        // A comma marks a multi-segment URL of the form "urls;counts" that splitUrls can parse,
        // and any other URL names a single AAC file.
        if (url.contains(",")) {
            try {
                File urlCahce = DeviceUtil.getFileDirectory(AppUtil.mContext, URL);//存放URL的路径
                final File URL_FILE = new File(urlCahce, fileName);//URL文件
                // The URL string is written once, and this is the file onLineRequestAAc checks
                // first on later requests.
                if (!URL_FILE.exists()) {//如果已经存在，不需要再写入
                    FileUtil.writeUtf8(URL_FILE, url);
                }
            } catch (IOException e) {
                DrLogger.d("RECORDING", "requestDownLoadAAC IOException");
                e.printStackTrace();
            }
            if (back != null) {
                // For multi-segment audio the callback first gets the raw URL string rather than a
                // file path; the segment downloads then call it again, once for each result.
                back.onSuccess(url);
            }
            loopDownLoadAAC(url, speakText, voiceCode, back);
        } else {
            // A single-file download is keyed by the MD5 of the full text plus voice code.
            downLoadAAC(url, fileName, back);
        }

    }

    /* fileName 文件MD5文件名称 */
    private void downLoadAAC(String speakUrl, String fileName, AACRequestCallBack back) {
        if (PatchProxy.proxy(new Object[]{speakUrl, fileName, back}, this, changeQuickRedirect, false, 7124, new Class[]{String.class, String.class, AACRequestCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        File filedir = DeviceUtil.getFileDirectory(AppUtil.mContext, AAC);//存放AAC的路径
        File file = new File(filedir, fileName + ".aac");

        // An existing file is reported as found; nothing checks that it is complete, so only fully
        // downloaded files may carry the .aac name.
        if (file.exists()) {//判断AAC是否存在
            DrLogger.d("RECORDING", "downLoadAAC aacRequestCallBack =" + (back == null));
            if (back != null) {
                back.onSuccess(file.getAbsolutePath());
            }
        } else {
            File temp = new File(filedir, fileName + ".aac.temp");
            try {
                // The request runs synchronously on the handler thread, so the next queued message
                // waits until it finishes.
                Response response = AiOkHttp.get(speakUrl).execute();//同步请求
                if (response.isSuccessful()) {
                    DrLogger.d("RECORDING", "downLoadAAC onSuccess");
                    // The body is written to a .temp file first, so an interrupted download never
                    // appears under the final .aac name.
                    new FileConvert(filedir.getAbsolutePath(), temp.getName()).convertResponse(response);//下载到temp文件
                    DrLogger.d("RECORDING", "音频文件下载完成, fileName = " + temp.getName() + ", contentLength = " + response.body().contentLength() + ", file.length = " + temp.length());
                    // The rename publishes the finished file, and later existence checks treat it
                    // as cached.
                    temp.renameTo(file);//重命名为正式的AAC文件
                    if (back != null) {
                        back.onSuccess(file.getAbsolutePath());
                    }
                } else {
                    // A non-2xx response is closed and reported with its code and message; no file
                    // is created.
                    response.close();
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "RTC播报音频文件下载出错", "code = " + response.code() + ", message = " + response.message()
                            , TimeUtil.getTimeStr());
                    DrLogger.d("RECORDING", "downLoadAAC onError");
                    if (back != null) {
                        // Setting the flag makes loopDownLoadAAC skip every remaining segment of
                        // the current text after this failure.
                        abortLoopDownLoadAAC = true;
                        back.onError();
                    }
                }
            } catch (IOException e) {
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "RTC播报音频文件下载出错", e.toString()
                        , TimeUtil.getTimeStr());
                FileUtil.deleteFileSafely(temp);
                PaLogger.d("下载失败，删除缓存文件: " + temp.getAbsolutePath());
                DrLogger.d("RECORDING", "downLoadAAC onError e = " + e.getMessage());
                if (back != null) {
                    abortLoopDownLoadAAC = true;
                    back.onError();
                }
            } catch (Throwable throwable) {
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "RTC播报音频文件下载出错", throwable.toString()
                        , TimeUtil.getTimeStr());
                FileUtil.deleteFileSafely(temp);
                PaLogger.d("下载失败，删除缓存文件: " + temp.getAbsolutePath());
                DrLogger.d("RECORDING", "downLoadAAC onError throwable =" + throwable.getMessage());
                if (back != null) {
                    abortLoopDownLoadAAC = true;
                    back.onError();
                }
            }
        }
    }


    private void sendMessageRequestDownLoadAAC(String url, String speakText, String voiceCode, AACRequestCallBack back) {
        if (PatchProxy.proxy(new Object[]{url, speakText, voiceCode, back}, this, changeQuickRedirect, false, 7121, new Class[]{String.class, String.class, String.class, AACRequestCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        MediaDataBean mediaDataBean = new MediaDataBean();
        mediaDataBean.setUrl(url);
        mediaDataBean.setSpeakText(speakText);
        mediaDataBean.setVoiceCode(voiceCode);
        mediaDataBean.setAacRequestCallBack(back);
        Message msg = Message.obtain();
        msg.obj = mediaDataBean;
        // Preload requests, which have no callback, join the back of the queue. Requests with a
        // callback jump to the front, so on-demand playback is not held behind the preload
        // backlog.
        if (back == null) {
            handler.sendMessage(msg);
        } else { //有回调的请求优先
            handler.sendMessageAtFrontOfQueue(msg);
        }
    }

    /* 按分段URL依次下载AAC */
    private void loopDownLoadAAC(String speakUrls, String speakText, String voiceCode, AACRequestCallBack aacRequestCallBack) {
        if (PatchProxy.proxy(new Object[]{speakUrls, speakText, voiceCode, aacRequestCallBack}, this, changeQuickRedirect, false, 7123, new Class[]{String.class, String.class, String.class, AACRequestCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        int referStartIndex = 0;
        MediaDataBean mediaDataBean = splitUrls(speakUrls);
        // The flag is reset per call, so a failure in one text's segments does not block the next
        // text's segments.
        abortLoopDownLoadAAC = false;
        if (mediaDataBean != null) {
            for (int i = 0; i < mediaDataBean.getSpeakUrlList().length; i++) {
                DrLogger.d("RECORDING", "loopDownLoadAAC index = " + i);
                // After an abort the loop only logs the remaining indexes, downloading nothing and
                // no longer advancing the text offset.
                if (abortLoopDownLoadAAC) {
                    continue;
                }
                // Segment text is cut by running character counts, e.g. "abcdefgh" with counts
                // "3","5" gives "abc" from 0 to 3 and "defgh" from 3 to 8, each keyed by the MD5
                // of its slice plus voice code.
                String speakTextTem = speakText.substring(referStartIndex, referStartIndex + Integer.parseInt(mediaDataBean.getSpeakTextNumList()[i]));
                String bodyText = speakTextTem + voiceCode;
                String fileName = MD5Encode.md5(bodyText);
                downLoadAAC(mediaDataBean.getSpeakUrlList()[i], fileName, aacRequestCallBack);
                referStartIndex += Integer.parseInt(mediaDataBean.getSpeakTextNumList()[i]);
            }
        }
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            // Dropping pending messages before quitting the looper means queued downloads are
            // discarded; a download already running is allowed to finish.
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
        }
        // Clearing the instance makes the next getInstance create a fresh instance with a new
        // thread, since this handler's looper no longer runs.
        instance = null;
    }

    private MediaDataBean splitUrls(String speakUrls) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{speakUrls}, this, changeQuickRedirect, false, 7125, new Class[]{String.class}, MediaDataBean.class);
        if (proxyResult.isSupported) {
            return (MediaDataBean) proxyResult.result;
        }
        try {
            MediaDataBean mediaDataBean = new MediaDataBean();
            // Expected form is "urls;counts", e.g. "u1,u2;3,5" gives URLs [u1, u2] and counts
            // ["3", "5"]; the two arrays are not checked to be the same length.
            String[] mediaData = speakUrls.trim().split(";");
            String speakUrlString = mediaData[0].trim();
            String speakField = mediaData[1].trim();
            String[] speak_url_list = speakUrlString.split(",");
            String[] speak_text_num_list = speakField.split(",");
            mediaDataBean.setSpeakUrlList(speak_url_list);
            mediaDataBean.setSpeakTextNumList(speak_text_num_list);
            return mediaDataBean;
        } catch (Exception e) {
            DrLogger.d("RECORDING", "splitUrls Exception e = " + e);
            return null;
        }
    }

    /**
     * For a single file, onSuccess gets the path to the cached .aac file. For multi-segment audio
     * it gets the raw URL string first and then one path per downloaded segment, so it can fire
     * more than once.
     */
    public interface AACRequestCallBack {
        void onSuccess(String filePath);

        void onError();

    }

}
