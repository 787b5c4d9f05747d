/*
 * Prefetches and caches synthesized speech audio for the broadcast commands of the locally held
 * nodes, and serves on-demand requests for a single text. Every text is keyed by the MD5 of text
 * plus voice code. A lookup tries a URL-list file in the URL directory, then a downloaded .aac
 * file in the AAC directory, then SpeechManager's in-memory URL cache, and only then asks
 * SpeechManager for a TTS URL. preloadAllBroadCommandsAAC fills pendingTexts and walks it one
 * index at a time through requestSerialAACUrl and cacheRequestAAC. Each resolved URL becomes a
 * message for a background HandlerThread, which runs the downloads one after another; downLoadAAC
 * and the segment loop share the downloadFailed flag.
 */
package app.speech;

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

import app.record.core.bean.RecordFileInfo;
import app.facecompare.RecordConfigHolder;
import detect.TextSplitter;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;
import speech.SpeechManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * AAC音频请求下载器
 */
public class AacRequester {

    /**
     * Volatile so that double-checked locking in getInstance publishes a fully constructed
     * requester; onDestroy resets it to null so the next getInstance builds a new requester with a
     * new download thread.
     */
    public static volatile AacRequester instance;

    // URL缓存目录名: URL
    public final String urlCacheDir = "URL";
    // 语音缓存目录名: AAC
    public final String aacCacheDir = "AAC";
    // 下载是否失败
    public boolean downloadFailed = false;
    // 消息处理器
    public Handler handler;
    // 待处理的文本列表
    public List<String> pendingTexts;

    /**
     * 单例获取
     */
    public static AacRequester getInstance() {
        // When the dispatcher reports the call as supported, its result is returned and the body
        // is skipped; every method and listener below opens with the same check.
        PatchResult result = PatchDispatcher.proxy(new Object[0], null, changeQuickRedirect, true, 1593, new Class[0], AacRequester.class);
        if (result.isSupported) {
            return (AacRequester) result.result;
        }
        // The first null test skips locking once the instance exists; the second, under the class
        // lock, stops two racing threads from each constructing a requester and starting two
        // download threads.
        if (instance == null) {
            synchronized (AacRequester.class) {
                if (instance == null) {
                    instance = new AacRequester();
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数，启动下载线程并初始化消息处理器
     */
    public AacRequester() {
        // Each requester owns one looper thread, so queued downloads run strictly one at a time
        // and the blocking HTTP call in downLoadAAC never runs on the caller's thread.
        HandlerThread downloadLooper = new HandlerThread("Loop DownLoad AAC");
        downloadLooper.start();
        handler = new Handler(downloadLooper.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (PatchDispatcher.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1610, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(msg);
                synchronized (msg) {
                    // msg.obj is always the RecordFileInfo built by enqueueAacTask, whose fields
                    // are reused as userName = URL, userId = text, userPhone = voice and nodeInfo
                    // = callback.
                    RecordFileInfo info = (RecordFileInfo) msg.obj;
                    DrLogger.d("RECORDING", "handleMessage url = " + info.getUserName());
                    runRequestDownLoad(AacRequester.this, info.getUserName(), info.getUserId(), info.getUserPhone(), info.getNodeInfo());
                }
            }
        };
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 1605, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "PFMCPlayerSourceControl onDestroy");
        // Removing all callbacks and messages drops every queued download; quitSafely lets the
        // download already running finish before the thread ends.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quitSafely();
        }
        // Clearing the singleton means a later getInstance starts over with an empty queue and
        // pendingTexts unset.
        instance = null;
    }

    /**
     * 检查执行角色与权限
     *
     * @return 角色是否匹配
     */
    public boolean checkExecuteRole() {
        PatchResult result = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 1606, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false at the first command that fails the role rule, after logging it and
        // queuing an upload record; returns true when every command passes, when there are no
        // nodes, or when the role list is empty.
        DrLogger.d("RECORDING", "checkExecuteRole");
        List<NodeItem> nodeItems = RecordConfigHolder.getInstance().getLocalNodes();
        // 遍历各节点与指令
        for (int i = 0; i < nodeItems.size(); i++) {
            List<Command> commands = nodeItems.get(i).getCommands();
            for (int j = 0; j < commands.size(); j++) {
                // 角色列表非空时，执行角色为空或不在列表中的指令视为不匹配（未设执行角色的播报指令除外）
                if (!TextUtils.isEmpty(CommonConstants.DR_ROLE_LIST) && (!"11".equals(commands.get(j).getCmdSecondType()) || !TextUtils.isEmpty(commands.get(j).getExecuteRole())) && (TextUtils.isEmpty(commands.get(j).getExecuteRole()) || !CommonConstants.DR_ROLE_LIST.contains(commands.get(j).getExecuteRole()))) {
                    // The role test is String.contains, so it is a substring check. Example with
                    // role list "1,2": a command with role "2" passes, role "3" fails, an empty
                    // role on a non-"11" command fails, and an empty role on an "11" command
                    // passes.
                    String logMsg = "Android,  " + AppUtil.getSdkVersion() + ", cmdCode:" + commands.get(j).getCmdCode() + ", cmdSecondType:" + commands.get(j).getCmdSecondType() + ",executeRole: " + commands.get(j).getExecuteRole() + "角色列表：" + CommonConstants.DR_ROLE_LIST;
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "执行角色与参与人员不匹配", "校验结果不匹配", logMsg);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 按节点与指令下载AAC音频文件
     */
    public void preloadAllBroadCommandsAAC() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 1594, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "preloadAllBroadCommandsAAC");
        // 获取节点与指令
        List<NodeItem> nodeItems = RecordConfigHolder.getInstance().getLocalNodes();
        // 初始化或清空集合
        if (this.pendingTexts == null) {
            this.pendingTexts = new ArrayList<>();
        }
        if (this.pendingTexts.size() > 0) this.pendingTexts.clear();
        // 按节点与指令分发
        for (int i = 0; i < nodeItems.size(); i++) {
            List<Command> commands = nodeItems.get(i).getCommands();
            for (int j = 0; j < commands.size(); j++) {
                // 筛选播报类型指令（11）
                if ("11".equals(commands.get(j).getCmdSecondType())) {
                    // A command with empty tips is still queued through addVoiceGuide. A command
                    // with tips and a URL goes to preloadSplitTips when the URL holds commas, or
                    // otherwise to addVoiceGuide. A command with tips but no URL is either split
                    // locally or queued whole.
                    String vGuideTips = commands.get(j).getVoiceGuideTips();
                    if (TextUtils.isEmpty(vGuideTips)) {
                        addVoiceGuide(commands.get(j));
                    } else if (!TextUtils.isEmpty(commands.get(j).getVoiceGuideTipsTtsUrl())) {
                        // 有播报文案且存在TTS URL
                        String url = commands.get(j).getVoiceGuideTipsTtsUrl();
                        // 判断URL是否为分段,1,2,3(逗号隔开)
                        boolean isSplitUrl = true;
                        // A comma marks a joined "url1,url2;len1,len2" string, so the text is cut
                        // into the pieces those URLs were made for instead of being queued whole.
                        if (url.contains(",")) {
                            preloadSplitTips(vGuideTips, url);
                        } else {
                            isSplitUrl = false;
                        }
                        if (!isSplitUrl) {
                            addVoiceGuide(commands.get(j));
                        }
                    } else {
                        // Local splitting happens only when section speech is set to "1" and the
                        // tips exceed CUT_TTS_HTTP_LENTH. Each piece is then fetched separately
                        // with no URL cached, so cacheRequestAAC will request a TTS URL for it
                        // unless its audio is already stored.
                        if ("1".equals(CommonConstants.ANDROID_ENABLE_SECTION_SPEECH) && vGuideTips.length() > CommonConstants.CUT_TTS_HTTP_LENTH) {
                            List<String> textList = TextSplitter.split(vGuideTips);
                            int textListSize = textList.size();
                            for (int k = 0; k < textListSize; k++) {
                                pendingTexts.add(textList.get(k));
                            }
                        } else {
                            addVoiceGuide(commands.get(j));
                        }
                    }
                }
            }
        }
        // 启动串行请求
        requestSerialAACUrl(0);
    }

    /**
     * 实时请求AAC音频
     *
     * @param text     文本内容
     * @param voice    发音人
     * @param callback 下载回调
     */
    public void onLineRequestAAc(String text, String voice, final DownloadCallback callback) {
        if (PatchDispatcher.proxy(new Object[]{text, voice, callback}, this, changeQuickRedirect, false, 1597, new Class[]{String.class, String.class, DownloadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // 生成MD5文件名
        String fileNameMD5 = MD5Encode.md5(text + voice);
        // 优先检查URL缓存文件
        File urlDir = DeviceUtil.getFileDirectory(AppUtil.mContext, urlCacheDir);
        // This file has no extension and holds a joined multi-segment URL string;
        // requestDownLoadAAC writes it under the same MD5 key.
        File urlFile = new File(urlDir, fileNameMD5);
        if (urlFile.exists()) {
            DrLogger.d("RECORDING", "onLineRequestAAc urlService");
            try {
                // The stored URL string is queued again with the callback, so it jumps ahead of
                // preload work and runs through loopDownLoadAAC.
                enqueueAacTask(FileUtil.readUtf8(urlFile), text, voice, callback);
            } catch (IOException e) {
                DrLogger.d("RECORDING", "onLineRequestAAc readFile error");
                callback.onError();
            }
            return;
        }
        // 检查AAC文件缓存
        File aacDir = DeviceUtil.getFileDirectory(AppUtil.mContext, aacCacheDir);
        // Only an existing .aac file counts as a hit here; the .temp file used during a download
        // is never matched.
        File aacFile = new File(aacDir, fileNameMD5 + ".aac");
        if (!aacFile.exists()) {
            // 检查SpeechManager缓存（内存）
            String cachedUrl = SpeechManager.getInstance().getUrlCache().get(fileNameMD5);
            // A null entry means no URL is known for this key, so a network fetch is needed before
            // anything can be queued.
            if (cachedUrl == null) {
                // 无缓存时调用接口获取
                SpeechManager.getInstance().fetchSpeechUrl(text, voice, new OnSpeechUrlListener() {
                    // 获取ttsurl成功
                    @Override
                    public void onSuccess(String speechTtsUrl) {
                        if (PatchDispatcher.proxy(new Object[]{speechTtsUrl}, this, changeQuickRedirect, false, 1611, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        DrLogger.d("RECORDING", "onLineRequestAAc speechTtsUrl = " + speechTtsUrl);
                        // 加入下载队列（带回调）
                        runEnqueueTask(AacRequester.this, speechTtsUrl, text, voice, callback);
                    }

                    // 获取失败
                    @Override
                    public void onFail(String message) {
                        if (PatchDispatcher.proxy(new Object[]{message}, this, changeQuickRedirect, false, 1612, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        DrLogger.d("RECORDING", "onLineRequestAAc onFail message= " + message);
                        // The callback may be null on this path, and then a failed fetch is only
                        // logged.
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
            } else {
                DrLogger.d("RECORDING", "onLineRequestAAc cache speechTtsUrl = " + cachedUrl);
                // 加入下载队列
                enqueueAacTask(cachedUrl, text, voice, callback);
            }
        } else {
            DrLogger.d("RECORDING", "onLineRequestAAc cache Aac = " + aacFile.getAbsolutePath());
            // On a file hit the callback runs synchronously on the caller's thread, while the
            // download paths call it from the download thread.
            if (callback != null) {
                // 直接返回已下载文件路径
                callback.onSuccess(aacFile.getAbsolutePath());
            }
        }
    }

    /**
     * 按分段URL切分文案，加入待请求列表并缓存各段URL
     *
     * @param text      分段文案内容
     * @param speechUrl 合并后的URL字符串
     */
    public final void preloadSplitTips(String text, String speechUrl) {
        if (PatchDispatcher.proxy(new Object[]{text, speechUrl}, this, changeQuickRedirect, false, 1595, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // splitUrls returns null for a string without a ";" part, and then nothing is queued for
        // this command.
        RecordFileInfo splitUrls = splitUrls(speechUrl);
        if (splitUrls == null) {
            return;
        }
        // 按各段长度分割文案
        List<String> textList = TextSplitter.splitByLengths(text, splitUrls.getVideoPaths());
        // The loop runs once per length entry and reads textList by the same index, so
        // splitByLengths must return at least that many pieces. pendingTexts must already exist,
        // as preloadAllBroadCommandsAAC ensures.
        for (int i = 0; i < splitUrls.getVideoPaths().length; i++) {
            pendingTexts.add(textList.get(i));
            // URLs are paired with pieces by position only when their counts match. Each entry is
            // keyed as md5(piece + fixed voice code), the key cacheRequestAAC computes later, so
            // that piece resolves from memory without a fetch.
            if (splitUrls.getPhotoPaths().length == textList.size()) {
                // 缓存分段URL到MD5键
                SpeechManager.getInstance().cacheUrl(MD5Encode.md5(textList.get(i) + CommonConstants.TTS_FIX_SPEAK_VOICE_CODE), splitUrls.getPhotoPaths()[i]);
            }
        }
    }

    /**
     * 添加播报类指令
     *
     * @param cmdItem 指令对象
     */
    public final void addVoiceGuide(Command cmdItem) {
        if (PatchDispatcher.proxy(new Object[]{cmdItem}, this, changeQuickRedirect, false, 1596, new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }
        // The key uses TTS_FIX_SPEAK_VOICE_CODE because requestSerialAACUrl always passes that
        // voice, so cacheRequestAAC finds the URL cached here. A null URL is not cached.
        pendingTexts.add(cmdItem.getVoiceGuideTips());
        if (cmdItem.getVoiceGuideTipsTtsUrl() != null) {
            SpeechManager.getInstance().cacheUrl(MD5Encode.md5(cmdItem.getVoiceGuideTips() + CommonConstants.TTS_FIX_SPEAK_VOICE_CODE), cmdItem.getVoiceGuideTipsTtsUrl());
        }
    }

    /**
     * 查缓存并串行请求AAC音频URL
     * @param index 当前索引
     */
    public final void requestSerialAACUrl(int index) {
        if (PatchDispatcher.proxy(new Object[]{index}, this, changeQuickRedirect, false, 1599, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "requestSerialAACUrl index =" + index);
        // An index at or past the end ends the chain. Any exception is logged and the chain moves
        // on to the next text.
        if (pendingTexts != null && index < pendingTexts.size() && pendingTexts.size() > 0) {
            try {
                DrLogger.d("RECORDING", "requestSerialAACUrl 文字 =" + pendingTexts.get(index));
                // The chain does not advance here: cacheRequestAAC or its listener calls the next
                // index. A run of cached texts is therefore walked by nested calls on the same
                // thread, while a fetch resumes the chain from the listener.
                cacheRequestAAC(index, pendingTexts.get(index), CommonConstants.TTS_FIX_SPEAK_VOICE_CODE);
            } catch (Exception e) {
                DrLogger.d("RECORDING", "requestSerialAAC Exception = " + e.getMessage());
                requestSerialAACUrl(index + 1);
            }
        }
    }

    /**
     * 依次检查分段URL缓存、AAC文件缓存、内存URL缓存，都没有时请求TTS URL
     *
     * @param index 当前索引（用于串行递归）
     * @param text  待合成的文本
     * @param voice 发音人标识
     */
    public final void cacheRequestAAC(int index, String text, String voice) {
        if (PatchDispatcher.proxy(new Object[]{index, text, voice}, this, changeQuickRedirect, false, 1598, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same MD5 key names the URL-list file, the .aac file, and the memory-cache entry for
        // this text and voice.
        String fileNameMD5 = MD5Encode.md5(text + voice);
        // 长文 + 非分段模式 + 分段URL缓存已存在：跳过当前，请求下一个
        if (text.length() > CommonConstants.CUT_TTS_HTTP_LENTH && !"1".equals(CommonConstants.ANDROID_ENABLE_SECTION_SPEECH) && FileUtil.fileIsExistAACOrURL(AppUtil.mContext, urlCacheDir, fileNameMD5)) {
            DrLogger.d("RECORDING", "cacheRequestAAC 后端切割存在缓存");
            requestSerialAACUrl(index + 1);
            return;
        }
        // AAC文件已存在：请求下一个
        if (FileUtil.fileIsExistAACOrURL(AppUtil.mContext, aacCacheDir, fileNameMD5 + ".aac")) {
            DrLogger.d("RECORDING", "cacheRequestAAC 存在二级缓存");
            requestSerialAACUrl(index + 1);
        } else {
            // 查内存缓存，没有则发起TTS请求
            String cachedUrl = SpeechManager.getInstance().getUrlCache().get(fileNameMD5);
            if (cachedUrl == null) {
                // pendingTexts.get(index) equals text when called from requestSerialAACUrl, so the
                // fetched URL belongs to the key computed above.
                SpeechManager.getInstance().fetchSpeechUrl(pendingTexts.get(index), voice, new OnSpeechUrlListener() {
                    @Override
                    public void onSuccess(String speechTtsUrl) {
                        if (PatchDispatcher.proxy(new Object[]{speechTtsUrl}, this, changeQuickRedirect, false, 1613, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        DrLogger.d("RECORDING", "cacheRequestAAC 首次下载 speechTtsUrl = " + speechTtsUrl);
                        // 加入下载队列并请求下一个
                        runEnqueueTask(AacRequester.this, speechTtsUrl, text, voice, null);
                        // The next index is requested only after this fetch answers, so at most
                        // one TTS URL fetch from the preload chain is in flight at a time.
                        runSerialNext(AacRequester.this, index + 1);
                    }

                    @Override
                    public void onFail(String message) {
                        if (PatchDispatcher.proxy(new Object[]{message}, this, changeQuickRedirect, false, 1614, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        DrLogger.d("RECORDING", "cacheRequestAAC onFail message =  " + message);
                        // 失败也继续请求下一个
                        runSerialNext(AacRequester.this, index + 1);
                    }
                });
            } else {
                DrLogger.d("RECORDING", "cacheRequestAAC 存在一级缓存");
                // 加入下载队列并请求下一个
                enqueueAacTask(cachedUrl, text, voice, null);
                // Queuing never waits for the download, so the chain moves on at once and
                // downloads catch up on the handler thread.
                requestSerialAACUrl(index + 1);
            }
        }
    }

    /**
     * 将请求封装为下载任务放入队列，发出消息
     */
    public final void enqueueAacTask(String speechTtsUrl, String text, String voice, final DownloadCallback callback) {
        if (PatchDispatcher.proxy(new Object[]{speechTtsUrl, text, voice, callback}, this, changeQuickRedirect, false, 1600, new Class[]{String.class, String.class, String.class, DownloadCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Message carries one object, so the four values are packed into a RecordFileInfo under
        // borrowed field names and unpacked in handleMessage.
        RecordFileInfo task = new RecordFileInfo();
        task.setUserName(speechTtsUrl);
        task.setUserId(text);
        task.setUserPhone(voice);
        task.setNodeInfo(callback);
        Message msg = Message.obtain();
        msg.obj = task;
        // 有回调的请求插到队首
        if (callback == null) {
            // Preload tasks carry no callback and wait their turn in order. A live request with a
            // callback waits only for the download already running, and several front-inserted
            // requests are served newest first.
            handler.sendMessage(msg);
        } else {
            handler.sendMessageAtFrontOfQueue(msg);
        }
    }

    /**
     * 分割URL
     *
     * @param speechUrl 拼接后的总URL
     * @return 拆分后的RecordFileInfo（photoPaths: URL列表，videoPaths: 各段文字长度），解析失败返回null
     */
    public final RecordFileInfo splitUrls(String speechUrl) {
        PatchResult result = PatchDispatcher.proxy(new Object[]{speechUrl}, this, changeQuickRedirect, false, 1604, new Class[]{String.class}, RecordFileInfo.class);
        if (result.isSupported) {
            return (RecordFileInfo) result.result;
        }
        try {
            RecordFileInfo bean = new RecordFileInfo();
            // Example: "a,b;2,5" gives photoPaths ["a","b"] and videoPaths ["2","5"]. A string
            // without ";" throws on split[1], and a null string throws on trim; both are caught
            // and yield null.
            String[] split = speechUrl.trim().split(";");
            String photoUrls = split[0].trim();
            String videoUrls = split[1].trim();
            // 分号左侧为URL列表，右侧为各段文字长度，均以逗号分隔
            String[] photoPaths = photoUrls.split(",");
            String[] videoPaths = videoUrls.split(",");
            bean.setPhotoPaths(photoPaths);
            bean.setVideoPaths(videoPaths);
            return bean;
        } catch (Exception e) {
            DrLogger.d("RECORDING", "splitUrls Exception e = " + e);
            return null;
        }
    }

    /**
     * 根据URL下载AAC：分段URL先写入URL缓存文件再逐段下载，否则直接下载
     *
     * @param speechTtsUrl 音频播放地址（或URL字符串）
     * @param text         文本
     * @param voice        发音人
     * @param callback     下载回调
     */
    public final void requestDownLoadAAC(String speechTtsUrl, String text, String voice, DownloadCallback callback) {
        if (PatchDispatcher.proxy(new Object[]{speechTtsUrl, text, voice, callback}, this, changeQuickRedirect, false, 1601, new Class[]{String.class, String.class, String.class, DownloadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // For a joined URL string this MD5 of the whole text names the URL-list file; for a single
        // URL it names the .aac file.
        String md5 = MD5Encode.md5(text + voice);
        // 分段URL（含逗号）先缓存到文件，再分段下载
        if (speechTtsUrl.contains(",")) {
            try {
                File dir = DeviceUtil.getFileDirectory(AppUtil.mContext, urlCacheDir);
                File file = new File(dir, md5);
                // An existing URL-list file is kept as is, so the first stored string for a key is
                // never replaced.
                if (!file.exists()) {
                    FileUtil.writeUtf8(file, speechTtsUrl);
                }
            } catch (IOException e) {
                DrLogger.d("RECORDING", "requestDownLoadAAC IOException");
                e.printStackTrace();
            }
            // The callback first receives the URL-list string rather than a file path. It can then
            // be called again by each segment download in loopDownLoadAAC, so callers must
            // tolerate several calls.
            if (callback != null) {
                // 回调分段URL字符串
                callback.onSuccess(speechTtsUrl);
            }
            loopDownLoadAAC(speechTtsUrl, text, voice, callback);
        } else {
            // A single URL is downloaded straight to md5(text + voice).aac.
            downLoadAAC(speechTtsUrl, md5, callback);
        }
    }

    /**
     * 循环下载AAC音频文件
     *
     * @param speechTtsUrl 合并后的URL字符串
     * @param text         原始文本内容
     * @param voice        发音人标识
     * @param callback     下载完成回调
     */
    public final void loopDownLoadAAC(String speechTtsUrl, String text, String voice, DownloadCallback callback) {
        if (PatchDispatcher.proxy(new Object[]{speechTtsUrl, text, voice, callback}, this, changeQuickRedirect, false, 1602, new Class[]{String.class, String.class, String.class, DownloadCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        RecordFileInfo splitUrls = splitUrls(speechTtsUrl);
        // The flag is reset per joined string, so a failure in an earlier string does not block
        // this one.
        downloadFailed = false;
        if (splitUrls != null) {
            // textIndex is the running start offset of the current segment inside text; the
            // lengths must not add up past text's end.
            int textIndex = 0;
            for (int i = 0; i < splitUrls.getPhotoPaths().length; i++) {
                DrLogger.d("RECORDING", "loopDownLoadAAC index = " + i);
                // downloadFailed is set only by a download that has a callback, so after such a
                // failure the remaining segments are skipped. Preload loops without a callback
                // always try every segment.
                if (!downloadFailed) {
                    // Example: text "abcdefg" with lengths "3","4" names segment 0 by md5("abc" +
                    // voice) and segment 1 by md5("defg" + voice). A queued piece equal to that
                    // substring therefore finds its file under its own key.
                    String fileName = MD5Encode.md5(text.substring(textIndex, Integer.valueOf(splitUrls.getVideoPaths()[i]) + textIndex) + voice);
                    downLoadAAC(splitUrls.getPhotoPaths()[i], fileName, callback);
                    textIndex = textIndex + Integer.valueOf(splitUrls.getVideoPaths()[i]);
                }
            }
        }
    }

    /**
     * 下载AAC
     */
    public final void downLoadAAC(String url, String text, DownloadCallback callback) {
        if (PatchDispatcher.proxy(new Object[]{url, text, callback}, this, changeQuickRedirect, false, 1603, new Class[]{String.class, String.class, DownloadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // 目标文件与临时文件
        File dir = DeviceUtil.getFileDirectory(AppUtil.mContext, aacCacheDir);
        // The text parameter already holds the MD5 file name chosen by the caller, so the target
        // is <md5>.aac.
        File file = new File(dir, text + ".aac");

        // An existing file skips the network entirely and only reports its path.
        if (file.exists()) {
            DrLogger.d("RECORDING", "downLoadAAC aacRequestCallBack =" + (callback == null));
            if (callback != null) {
                callback.onSuccess(file.getAbsolutePath());
            }
        } else {
            // The body is written to a .temp name and renamed afterwards, so cache checks, which
            // look for .aac, never see a half-written file.
            File temp = new File(dir, text + ".aac.temp");
            try {
                // execute() blocks the calling thread until the response arrives, which is why
                // downloads run on the handler thread.
                Response response = AiOkHttp.get(url).execute();
                if (response.isSuccessful()) {
                    DrLogger.d("RECORDING", "downLoadAAC onSuccess");

                    FileConvert convert = new FileConvert(dir.getAbsolutePath(), temp.getName());

                    convert.convertResponse(response);

                    DrLogger.d("RECORDING", "音频文件下载完成, fileName = " + temp.getName() + ", contentLength = " + response.body().contentLength() + ", file.length = " + temp.length());

                    // The rename turns the temp file into the cached name that every later lookup
                    // for this key will hit.
                    temp.renameTo(file);

                    if (callback != null) {
                        callback.onSuccess(file.getAbsolutePath());
                    }

                } else {
                    // A non-success status closes the response, records the code and message in
                    // the upload log, and leaves no file behind, since nothing was written.
                    String size = "code = " + response.code() + ", message = " + response.message();
                    response.close();
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "RTC播报音频文件下载出错", size, TimeUtil.getTimeStr());
                    DrLogger.d("RECORDING", "downLoadAAC onError");
                    if (callback != null) {
                        downloadFailed = true;
                        callback.onError();
                    }
                }
            } catch (IOException ioException) {
                // On an I/O error the partly written temp file is deleted, so the next attempt
                // starts from scratch.
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "RTC播报音频文件下载出错", ioException.toString(), TimeUtil.getTimeStr());
                FileUtil.deleteFileSafely(temp);
                PaLogger.d("下载失败，删除缓存文件: " + temp.getAbsolutePath());
                DrLogger.d("RECORDING", "downLoadAAC onError e = " + ioException.getMessage());
                if (callback != null) {
                    downloadFailed = true;
                    callback.onError();
                }
            } catch (Throwable throwable) {
                // Any other throwable, including runtime errors from writing the body, is handled
                // the same way as an I/O error.
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "RTC播报音频文件下载出错", throwable.toString(), TimeUtil.getTimeStr());
                FileUtil.deleteFileSafely(temp);
                PaLogger.d("下载失败，删除缓存文件: " + temp.getAbsolutePath());
                DrLogger.d("RECORDING", "downLoadAAC onError throwable =" + throwable.getMessage());
                if (callback != null) {
                    downloadFailed = true;
                    callback.onError();
                }
            }
        }
    }

    /**
     * 音频文件下载回调
     */
    public interface DownloadCallback {
        /**
         * 下载成功
         *
         * @param audioPath 音频文件路径
         */
        void onSuccess(String audioPath);

        /**
         * 下载失败
         */
        void onError();
    }

    /**
     * 方法拦截入口，以及供匿名内部类调用的静态方法
     */
    public static PatchChange changeQuickRedirect;

    /**
     * Static bridge used by the handler's anonymous subclass to start a download on this
     * requester.
     */
    public static void runRequestDownLoad(AacRequester requester, String url, String text, String voice, DownloadCallback callback) {
        if (PatchDispatcher.proxy(new Object[]{requester, url, text, voice, callback}, null, changeQuickRedirect, true, 1607, new Class[]{AacRequester.class, String.class, String.class, String.class, DownloadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        requester.requestDownLoadAAC(url, text, voice, callback);
    }

    /**
     * Static bridge used by the TTS listeners to queue a download once a URL arrives.
     */
    public static void runEnqueueTask(AacRequester requester, String url, String text, String voice, DownloadCallback callback) {
        if (PatchDispatcher.proxy(new Object[]{requester, url, text, voice, callback}, null, changeQuickRedirect, true, 1608, new Class[]{AacRequester.class, String.class, String.class, String.class, DownloadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        requester.enqueueAacTask(url, text, voice, callback);
    }

    /**
     * Static bridge used by the preload listener to resume the serial chain at the next index
     * after a fetch succeeds or fails.
     */
    public static void runSerialNext(AacRequester requester, int nextIndex) {
        if (PatchDispatcher.proxy(new Object[]{requester, nextIndex}, null, changeQuickRedirect, true, 1609, new Class[]{AacRequester.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        requester.requestSerialAACUrl(nextIndex);
    }
}
