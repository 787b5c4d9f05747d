/*
 * Runs the air-signature step of a certification flow through one shared instance. When the
 * session is remote and not on the agent side, it asks a document service whether the document is
 * signed. It then speaks and toasts the matching before-operation prompt and hands the handle
 * listener either the signed image list or an unsigned-document descriptor. A later resumeCommand
 * speaks the after-operation prompt chosen by the same signed flag, and the end of that speech
 * completes the command. Success, pass and cancel wait for a countdown in the remote non-agent
 * case and run at once otherwise, and each outcome is sent as an analytics event. Most methods
 * first call PatchProxy with their own number and return its result when it reports isSupported,
 * so the body below runs only when it does not.
 */
package com.pingan.aicertification.control.commandsHandle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.NetworkUtil;
import com.pingan.aicertification.bean.AirSigInfo;
import com.pingan.aicertification.bean.CountDownInfo;
import com.pingan.aicertification.bean.DocumentInfo;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.TTSFactory;
import com.pingan.aicertification.manager.CertificationManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shares its context, its remote and agent flags and the instance itself through static fields.
 * Per-command state (the current command, start time, signed flag, document type and countdown)
 * lives on the single instance, so a value left by one command is still there when the next one
 * starts.
 */
public class AirSignatureCommand extends SuspendCommand {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so every holder sees the context from the latest getInstance call. destroyCommand
     * sets it to null, and the callbacks below check for null before showing a toast.
     */
    public static Context mContext;
    /**
     * Static and overwritten by every getInstance call. Together with isAgent it decides both
     * whether the document request is sent and whether outcomes are delayed by the countdown; both
     * happen only when isRemote is true and isAgent is false.
     */
    private static boolean isRemote;
    private static boolean isAgent;

    public static AirSignatureCommand mInstance;
    /**
     * Counts as the unsigned case only when the response also carries isSign equal to "N". Any
     * other pairing fails the command.
     */
    private final String NOSIGN_CODE = "00405";//单证未签名时返回的结果码
    private List<Map> productList;
    /**
     * Set by getType from the command's document code before the request starts, and copied into
     * AirSigInfo in the unsigned branch of the response.
     */
    private String type;
    private final String CHARSET = "utf-8";
    private final String BASE_STR_SPLIT = "@";
    private boolean isFailed = false;
    //标记单证是否签名，默认从未签名环节开始音屏播报
    private boolean isSigned = false;
    /**
     * These three codes are the switch keys that delayExecCommand's onFinish uses to choose
     * processCommandSuccess, processPassCommand or processCancelCommand once the countdown ends.
     */
    private final String COMMAND_SUCCESS = "1";
    private final String PASS_COMMAND = "2";
    private final String CANCEL_COMMAND = "3";
    /**
     * Holds the one pending countdown. A new delayExecCommand cancels and replaces it, and
     * offlineCommand and destroyCommand cancel and clear it so a delayed outcome cannot fire
     * afterwards.
     */
    private RecordCountDownTimer mCounterTimer;

    /**
     * Private, so objects are created only through getInstance.
     */
    private AirSignatureCommand(Context context) {
        super(context);
    }

    /**
     * Returns the shared instance and creates it on the first call or after destroyCommand has
     * cleared it. The context and both flags are replaced on every call, even when the instance
     * already exists, so the latest caller's remote and agent setting governs every later step.
     */
    public static AirSignatureCommand getInstance(Context context, boolean isRemote, boolean isAgent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Byte(isRemote ? (byte) 1 : (byte) 0), new Byte(isAgent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7286, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE}, AirSignatureCommand.class);
        if (proxyResult.isSupported) {
            return (AirSignatureCommand) proxyResult.result;
        }
        mContext = context;
        if (mInstance == null) {
            mInstance = new AirSignatureCommand(context);
        }
        AirSignatureCommand.isRemote = isRemote;
        AirSignatureCommand.isAgent = isAgent;
        return mInstance;
    }

    @Override
    public boolean startCommand(Command command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7287, new Class[]{Command.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        this.isOffline = false;
        currentCommand = command;
        this.isRestartCommand = false;
        setIsRemote(isRemote);
        // Read later as the start time of every saved quality result. The matching end time is
        // read from the same chronometer when the outcome is recorded.
        startTime = CertificationChronometer.getInstance().getAudioTime();
        currentCommand.setShowFileCommandStartTime(startTime);
        if (mHandleListener != null) {
            mHandleListener.onStartCommand(currentCommand);
        }
        return startExec(command);
    }

    /**
     * Shared by startCommand and restartCommand, and returns true on every path. When
     * execAirSigCommand is false, no request is sent; resumeCommand then calls commandSuccess
     * directly for that case.
     */
    private boolean startExec(Command command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7288, new Class[]{Command.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (!execAirSigCommand()) {
            return true;
        }
        isFailed = false;

        /**
         * 空中签名常规流程
         * 1、访问空中签名服务
         * 2、访问成功，判断服务返回的是否已签名，以及成功或失败的语音播报
         * 3、已签名，接口会返回文件列表，然后展示
         * 4、未签名，根据操作执行状态，进行语音播报
         */
        if (checkNetwork()) {
            // Runs only with a network. Otherwise checkNetwork has already shown a toast and
            // failed the command, so nothing more is needed here.
            getAirSigFile(command);
        }
        return true;
    }

    /**
     * With no network it shows a toast, reports failure through commandFailed and returns false.
     * Callers therefore must not fail the command a second time.
     */
    private boolean checkNetwork() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7290, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            // Posted to the main looper so the toast is shown on the UI thread, whichever thread
            // calls this.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7333, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PAFFToast.showCenter("当前网络不可用，请检查网络设置！");
                }
            });
            commandFailed();
            return false;
        }
        return true;
    }

    /**
     * Sends the signing-status request with the command's document code as documentType, using the
     * request object registered under key "3", and routes the answer to
     * getSignedDocumentFileResponse. If no request object is registered, it returns without
     * reporting either success or failure.
     */
    private void getAirSigFile(Command command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7291, new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }
        ICommonHttpRequest commonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("3");
        if (commonHttpRequest != null) {
            commonHttpRequest.setHttpResponse(getSignedDocumentFileResponse);
            Map<String, Object> requestParmsMap = new HashMap<>();
            requestParmsMap.put("documentType", command.getSignDocuments());
            // Must run before startHttpRequest, because the unsigned branch of the response copies
            // this.type into the AirSigInfo it builds.
            getType(command.getSignDocuments());
            commonHttpRequest.startHttpRequest(requestParmsMap);
        }
    }

    /**
     * Maps the document code without regard to case: "8" gives copy, "7" gives proposal, and "2"
     * or "3" give clause. Any other code, null included, leaves the field unchanged. The shared
     * instance then keeps the previous command's type, or null if none was ever set.
     */
    private String getType(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7292, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if ("8".equalsIgnoreCase(type)) {
            this.type = "copy";
        } else if ("7".equalsIgnoreCase(type)) {
            this.type = "proposal";
        } else if ("2".equalsIgnoreCase(type) || "3".equalsIgnoreCase(type)) {//条款
            this.type = "clause";
        }
        return this.type;
    }

    /**
     * 获取单证文件下载、签名状态下的返回处理
     */
    private ICommonHttpResponse getSignedDocumentFileResponse = new ICommonHttpResponse() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccessList() {
        }

        // Handles three outcomes. resultCode "00000" means the document is signed and its images
        // are shown. NOSIGN_CODE together with isSign "N" means it is unsigned, and a descriptor
        // is passed on. Every other answer, and any exception while reading the map, fails the
        // command.
        @Override
        public void onSuccess(Map<String, Object> result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7338, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            PaLogger.i("getSignedDocumentFileResponse onSuccess");
            // A missing key or a null resultCode is treated as failure.
            if (result.containsKey("resultCode") && result.get("resultCode") != null) {
                try {
                    if ("00000".equals(result.get("resultCode"))) {
                        // Stored on the instance so that resumeCommand, which reads the field
                        // through the two-argument overloads, later picks the signed
                        // after-operation text and voice.
                        isSigned = true;
                        String beforeOperationVoice = getSpeakVoice(currentCommand, true, true);
                        String beforeOperationVoiceTtsUrl = getSpeakVoiceTtsUrl(currentCommand, true, true);
                        PaLogger.i("操作前语音播报，单证已签名, beforeOperationVoice" + beforeOperationVoice);
                        if (beforeOperationVoice != null && beforeOperationVoice.length() > 0) {
                            // The voice code is set on TTSFactory before speaking. The last
                            // argument is 0, and speakSuccess and speakFailed only log for 0, so
                            // this prompt alone does not end the command.
                            TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
                            startSpeak(beforeOperationVoice, beforeOperationVoiceTtsUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, 0);
                        }
                        // The two-argument overload reads the isSigned field just set to true, so
                        // the signed before-operation text is chosen.
                        final String beforeOperationText = getSpeakText(currentCommand, true);
                        if (beforeOperationText != null && beforeOperationText.length() > 0) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7339, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (mContext != null) {
                                        PAFFToast.showCenter(beforeOperationText);
                                    }
                                }
                            });
                        }
                        // An unchecked cast. A value that is not a List throws a
                        // ClassCastException, which the catch below turns into commandFailed.
                        List<String> documents = (List<String>) result.get("documentList");
                        if (documents != null && documents.size() > 0) {
                            // Shows the returned list from its first entry with no title. For
                            // example, a list of three entries becomes a three-image document
                            // opened at index 0.
                            DocumentInfo documentInfo = new DocumentInfo();
                            documentInfo.setDocumentIndex(0);
                            documentInfo.setShowTitle(false);
                            documentInfo.setDocumentTitle("");
                            documentInfo.setImageList(documents);
                            commandProcess(documentInfo);
                            // After the documents are handed over, progress is reported as 100
                            // with code 5.
                            if (mHandleListener != null)
                                mHandleListener.onCommandProcess(currentCommand, (float) 100.0, 5);
                        } else {
                            // A signed answer with no document list, or an empty one, is treated
                            // as failure.
                            commandFailed();
                        }
                    } else if (NOSIGN_CODE.equals(result.get("resultCode")) && result.get("isSign") != null && "N".equalsIgnoreCase(result.get("isSign").toString())) {
                        // Kept false so that resumeCommand later chooses the no-sign
                        // after-operation prompts.
                        isSigned = false;
                        String beforeOperationVoice = getSpeakVoice(currentCommand, true, false);
                        String afterOperationVoiceTtsUrl = getSpeakVoiceTtsUrl(currentCommand, true, false);
                        PaLogger.i("操作前语音播报, 单证未签名，beforeOperationVoice" + beforeOperationVoice);
                        if (beforeOperationVoice != null && beforeOperationVoice.length() > 0) {
                            TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
                            startSpeak(beforeOperationVoice, afterOperationVoiceTtsUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, 0);
                        }
                        final String beforeOperationText = getSpeakText(currentCommand, true);
                        if (beforeOperationText != null && beforeOperationText.length() > 0) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7340, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (mContext != null) {
                                        PAFFToast.showCenter(beforeOperationText);
                                    }
                                }
                            });
                        }
                        AirSigInfo airSigInfo = new AirSigInfo();
                        // Uses the response's clauseType as text, or an empty string when it is
                        // absent.
                        airSigInfo.setClauseType(result.get("clauseType") != null ? result.get("clauseType").toString() : "");
                        airSigInfo.setType(type);
                        commandProcess(airSigInfo);
                    } else {
                        commandFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    commandFailed();
                }
            } else {
                commandFailed();
            }
        }

        @Override
        public void onFailure(Map<String, Object> arg0) {
            if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 7337, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            if (mContext != null) {
                PAFFToast.showCenter("文件获取异常");
            }
            commandFailed();
        }
    };

    /**
     * Reads the isSigned field, which holds the latest response's answer. Its default is false, so
     * before any response the no-sign text is returned.
     */
    private String getSpeakText(Command command, boolean isBefore) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command, new Byte(isBefore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7309, new Class[]{Command.class, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getSpeakText(command, isBefore, this.isSigned);
    }

    /**
     * Picks one of four texts from before or after the operation, crossed with signed or unsigned.
     * For example, isBefore false with isSigned true returns the after-operation text.
     */
    private String getSpeakText(Command command, boolean isBefore, boolean isSigned) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command, new Byte(isBefore ? (byte) 1 : (byte) 0), new Byte(isSigned ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7310, new Class[]{Command.class, Boolean.TYPE, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (isBefore) {
            if (isSigned) {
                return command.getBeforOperationText();
            } else {
                return command.getNoSignBeforOperationText();
            }
        } else {
            if (isSigned) {
                return command.getAfterOperationText();
            } else {
                return command.getNoSignAfterOperationText();
            }
        }
    }

    /**
     * Same selection as getSpeakText, but for the voice, and again based on the stored isSigned
     * field.
     */
    private String getSpeakVoice(Command command, boolean isBefore) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command, new Byte(isBefore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7311, new Class[]{Command.class, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getSpeakVoice(command, isBefore, this.isSigned);
    }

    /**
     * Dispatches to one of four single-field getters using the same before/after and
     * signed/unsigned grid as the text.
     */
    private String getSpeakVoice(Command command, boolean isBefore, boolean isSigned) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command, new Byte(isBefore ? (byte) 1 : (byte) 0), new Byte(isSigned ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7313, new Class[]{Command.class, Boolean.TYPE, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (isBefore) {
            if (isSigned) {
                return getSpeakVoiceBeforeSign(command);
            } else {
                return getSpeakVoiceBeforeUnSign(command);
            }
        } else {
            if (isSigned) {
                return getSpeakVoiceAfterSign(command);
            } else {
                return getSpeakVoiceAfterUnSign(command);
            }
        }
    }

    private String getSpeakVoiceBeforeSign(Command command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7315, new Class[]{Command.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return command.getBeforOperationVoice();
    }

    private String getSpeakVoiceBeforeUnSign(Command command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7317, new Class[]{Command.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return command.getNoSignBeforOperationVoice();
    }

    private String getSpeakVoiceAfterSign(Command command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7319, new Class[]{Command.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return command.getAfterOperationVoice();
    }

    private String getSpeakVoiceAfterUnSign(Command command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7321, new Class[]{Command.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return command.getNoSignAfterOperationVoice();
    }

    /**
     * The TTS URL counterpart of getSpeakVoice. Its result is passed to startSpeak together with
     * the voice selected for the same case.
     */
    private String getSpeakVoiceTtsUrl(Command command, boolean isBefore) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command, new Byte(isBefore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7312, new Class[]{Command.class, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getSpeakVoiceTtsUrl(command, isBefore, this.isSigned);
    }

    private String getSpeakVoiceTtsUrl(Command command, boolean isBefore, boolean isSigned) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command, new Byte(isBefore ? (byte) 1 : (byte) 0), new Byte(isSigned ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7314, new Class[]{Command.class, Boolean.TYPE, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (isBefore) {
            if (isSigned) {
                return getSpeakVoiceBeforeSignTtsUrl(command);
            } else {
                return getSpeakVoiceBeforeUnSignTtsUrl(command);
            }
        } else {
            if (isSigned) {
                return getSpeakVoiceAfterSignTtsUrl(command);
            } else {
                return getSpeakVoiceAfterUnSignTtsUrl(command);
            }
        }
    }

    private String getSpeakVoiceBeforeSignTtsUrl(Command command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7316, new Class[]{Command.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return command.getBeforOperationVoiceTtsUrl();
    }

    private String getSpeakVoiceBeforeUnSignTtsUrl(Command command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7318, new Class[]{Command.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return command.getNoSignBeforOperationVoiceTtsUrl();
    }

    private String getSpeakVoiceAfterSignTtsUrl(Command command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7320, new Class[]{Command.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return command.getAfterOperationVoiceTtsUrl();
    }

    private String getSpeakVoiceAfterUnSignTtsUrl(Command command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7322, new Class[]{Command.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return command.getNoSignAfterOperationVoiceTtsUrl();
    }

    /**
     * Saves a quality result marked "02" with fixed failure reasons, sends an analytics event and
     * shows the command's failure tip if it has one. It then reports failure to the listener,
     * passing "1" when isRestartCommand is set and "0" otherwise.
     */
    private void commandFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String chapterName = "";
        // The current chapter may be null, in which case the chapter name stays empty in both the
        // result and the event.
        NodeItem chapter = CommandControl.getInstance().getCurrentChapter();
        if (chapter != null) {
            chapterName = chapter.getPointName();
        }

        // Saving is wrapped in its own try block, so an exception here does not stop the event,
        // the tip or the listener call below.
        try {
            QualityResult.AIResult result = new QualityResult.AIResult();
            result.setCheckResult("02");//01 通过，02未通过
            result.setCheckType(currentCommand.getCmdType());
            result.setAiCheckType(currentCommand.getCmdSecondType());
            result.setStartTime(startTime);
            result.setEndTime(CertificationChronometer.getInstance().getAudioTime());
            result.setAiCheckFailedType("空中签名失败");
            result.setAiCheckFailedReson("空中签名流程失败");
            result.setModel(chapterName);
            QualityResultControl.getInstance().saveCommandResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
        map.put("环节名称", chapterName);
        map.put("指令编码", currentCommand.getCmdCode());
        map.put("单证结果", "空中签名失败");
        map.put("失败原因", "空中签名流程失败");
        SkyEyeUtil.onEvent(mContext, "空中签名", "播报模式_单证投屏", map);

        String failedTips = currentCommand.getFailureTips();
        if (failedTips != null && failedTips.length() > 0) {
            if (mContext != null) {
                PAFFToast.showCenter(failedTips);
            }
        }
        if (!isRestartCommand) {
            if (mHandleListener != null)
                mHandleListener.onCommandFailed(currentCommand, "0", "", 7);
        } else {
            if (mHandleListener != null)
                mHandleListener.onCommandFailed(currentCommand, "1", "", 7);
        }
    }

    @Override
    public void resumeCommand(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 7303, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.i("resumeCommand");
        if (!execAirSigCommand()) {
            commandSuccess();
            return;
        }
        // All three values are chosen by the isSigned field left by the latest response, so signed
        // and unsigned documents get different closing prompts.
        String voicePath = getSpeakVoice(currentCommand, false);
        String voiceTranslate = getSpeakVoiceTtsUrl(currentCommand, false);
        final String afterOperationText = getSpeakText(currentCommand, false);

        if (afterOperationText != null && afterOperationText.length() > 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7336, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (mContext != null) {
                        PAFFToast.showCenter(afterOperationText);
                    }
                }
            });
        }
        if (voicePath != null && voicePath.length() > 0) {
            // Position 1 is the one for which both speakSuccess and speakFailed call
            // commandSuccess, so the command completes whether the speech succeeds or fails.
            startSpeak(voicePath, voiceTranslate, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, 1);
        } else {
            commandSuccess();
        }
    }

    @Override
    public boolean restartCommand(Command command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7289, new Class[]{Command.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        setIsRemote(isRemote);
        super.restartCommand(command);
        return startExec(command);
    }

    @Override
    public void commandSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        /**
         * 远程连线且非代理人端时，倒计时结束后再给出结果；
         * 否则直接给出结果。
         */
        if (!isAgent && isRemote) {
            delayExecCommand(COMMAND_SUCCESS, null);
        } else {
            processCommandSuccess();
        }
    }

    /**
     * Builds a passing quality result marked "01", sends a success event and reports success to
     * the listener. Because everything sits in one try block, an exception while building the
     * result or the event skips the onCommandSuccess call.
     */
    private void processCommandSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String chapterName = "";
        NodeItem chapter = CommandControl.getInstance().getCurrentChapter();
        if (chapter != null) {
            chapterName = chapter.getPointName();
        }

        Map<String, Object> map = new HashMap<>();
        try {
            QualityResult.AIResult result = new QualityResult.AIResult();
            result.setCheckResult("01");//01 通过，02未通过
            result.setCheckType(currentCommand.getCmdType());
            result.setAiCheckType(currentCommand.getCmdSecondType());
            result.setStartTime(startTime);
            result.setEndTime(CertificationChronometer.getInstance().getAudioTime());
            result.setModel(chapterName);
            // The result is saved only when the session is not remote. A remote success still
            // sends the event and notifies the listener.
            if (!isRemote) {
                QualityResultControl.getInstance().saveCommandResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), result);
            }
            map.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
            map.put("环节名称", chapterName);
            map.put("指令编码", currentCommand.getCmdCode());
            map.put("单证结果", "成功");
            map.put("失败原因", "");
            SkyEyeUtil.onEvent(mContext, "单证投屏", "播报模式_单证投屏", map);
            if (mHandleListener != null) {
                mHandleListener.onCommandSuccess(currentCommand, 7);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failedCommand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        commandFailed();
    }

    @Override
    public void speakSuccess(int voicePosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(voicePosition)}, this, changeQuickRedirect, false, 7305, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (voicePosition == 0) {
            PaLogger.i("操作前语音播报成功，空中签名");
        } else if (voicePosition == 1) {
            PaLogger.i("操作前语音播报成功，空中签名");
            commandSuccess();
        }
    }

    @Override
    public void speakFailed(int flag, int execute) {
        if (PatchProxy.proxy(new Object[]{new Integer(flag), new Integer(execute)}, this, changeQuickRedirect, false, 7306, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (flag == 0) {
            PaLogger.i("操作前语音播报失败，空中签名");
        } else if (flag == 1) {
            PaLogger.i("操作前语音播报失败，空中签名");
            commandSuccess();
        }
    }

    // true 打开空中签名流程，
    private boolean execAirSigCommand() {
        return isRemote && !isAgent;
    }

    @Override
    public void passCommand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isAgent && isRemote) {
            delayExecCommand(PASS_COMMAND, null);
        } else {
            processPassCommand();
        }
    }

    /**
     * Records the automatic check as failed ("02") but the employee check as passed ("01"), with
     * fixed download-failure reasons. The result is saved whatever the isRemote value, and the
     * listener is then told the command succeeded, so a pass ends the step as a success.
     */
    private void processPassCommand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String chapterName = "";
        NodeItem chapter = CommandControl.getInstance().getCurrentChapter();
        if (chapter != null) {
            chapterName = chapter.getPointName();
        }
        try {
            QualityResult.AIResult result = new QualityResult.AIResult();
            result.setCheckResult("02");
            result.setEmpCheckResult("01");
            result.setCheckType(currentCommand.getCmdType());
            result.setAiCheckType(currentCommand.getCmdSecondType());
            result.setStartTime(startTime);
            result.setEndTime(CertificationChronometer.getInstance().getAudioTime());
            result.setAiCheckFailedType("单证展示失败");
            result.setAiCheckFailedReson("单证文件下载失败");
            result.setModel(chapterName);
            QualityResultControl.getInstance().saveCommandResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), result);

            Map<String, Object> map = new HashMap<>();
            map.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
            map.put("环节名称", chapterName);
            map.put("指令编码", currentCommand.getCmdCode());
            map.put("单证结果", "成功");
            map.put("失败原因", "单证文件下载失败");
            SkyEyeUtil.onEvent(mContext, "单证投屏", "播报模式_单证投屏", map);

            if (mHandleListener != null) {
                mHandleListener.onCommandSuccess(currentCommand, 7);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelCommand(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7298, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isAgent && isRemote) {
            delayExecCommand(CANCEL_COMMAND, type);
        } else {
            processCancelCommand(type);
        }
    }

    /**
     * The given type is stored as the employee check result. "02" selects the reason for an
     * ignored instruction, and any other value, null included, selects the reason for an abandoned
     * instruction. The step ends through stopCommand rather than a listener failure.
     */
    private void processCancelCommand(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7299, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String chapterName = "";
        NodeItem chapter = CommandControl.getInstance().getCurrentChapter();
        if (chapter != null) {
            chapterName = chapter.getPointName();
        }
        try {
            QualityResult.AIResult result = new QualityResult.AIResult();
            result.setCheckResult("02");
            result.setEmpCheckResult(type);
            result.setCheckType(currentCommand.getCmdType());
            result.setAiCheckType(currentCommand.getCmdSecondType());
            result.setStartTime(startTime);
            result.setEndTime(CertificationChronometer.getInstance().getAudioTime());
            result.setAiCheckFailedType("用户主动放弃质检");
            result.setAiCheckFailedReson("02".equals(type) ? "用户忽略指令" : "用户放弃指令");
            result.setModel(chapterName);
            QualityResultControl.getInstance().saveCommandResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), result);
            Map<String, Object> map = new HashMap<>();
            map.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
            map.put("环节名称", chapterName);
            map.put("指令编码", currentCommand.getCmdCode());
            map.put("单证结果", "失败");
            map.put("失败原因", "02".equals(type) ? "用户忽略指令" : "用户放弃指令");
            SkyEyeUtil.onEvent(mContext, "单证投屏", "播报模式_单证投屏", map);
            // Inside the try block, so an exception while saving or building the event skips
            // stopCommand.
            stopCommand();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The timer needs a FragmentActivity, so with a null or different context it logs and returns,
     * and the delayed action never runs. Any earlier countdown is cancelled first, so only the
     * latest outcome is pending. The timer is built with CommonConstants.CmdDelayTime as its
     * length and ticks every 1000 ms.
     */
    private void delayExecCommand(String type, String parm) {
        if (PatchProxy.proxy(new Object[]{type, parm}, this, changeQuickRedirect, false, 7300, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mContext == null || !(mContext instanceof FragmentActivity)) {
            DrLogger.d("RECORDING", "空中签名指令-delayExecCommand：定时器入参非FragmentActivity类型");
            return;
        }
        if (mCounterTimer != null) {
            mCounterTimer.cancel();
        }
        mCounterTimer = new RecordCountDownTimer((FragmentActivity) mContext, CommonConstants.CmdDelayTime, 1000L, new RecordCountDownTimer.CountDownTimerEvent() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 7334, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (mHandleListener != null) {
                    CountDownInfo info = new CountDownInfo();
                    info.setEnd(false);
                    // Integer division truncates the remaining time. For example, 4999 ms
                    // remaining is reported as 4 seconds.
                    info.setCountTime((int) (millisUntilFinished / 1000));
                    mHandleListener.onCommandProcess(currentCommand, info, 7);
                }
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7335, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Sends an end marker first so the listener can close its countdown, then runs the
                // saved outcome. parm is used only by the cancel case.
                CountDownInfo info = new CountDownInfo();
                info.setEnd(true);
                mHandleListener.onCommandProcess(currentCommand, info, 7);
                // A type that matches none of the three codes runs nothing after the end marker.
                switch (type) {
                    case COMMAND_SUCCESS://1
                        processCommandSuccess();
                        break;
                    case PASS_COMMAND://2
                        processPassCommand();
                        break;
                    case CANCEL_COMMAND://3
                        processCancelCommand(parm);
                        break;
                }
            }
        });
    }

    /**
     * Passes the unsigned-document descriptor to the listener with code 7, the same code this
     * class uses for all its other listener calls.
     */
    private void commandProcess(AirSigInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 7301, new Class[]{AirSigInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHandleListener != null) {
            mHandleListener.onCommandProcess(currentCommand, info, 7);
        }
    }

    /**
     * Overload for the signed case, which passes the document image list to the listener in the
     * same way.
     */
    private void commandProcess(DocumentInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 7302, new Class[]{DocumentInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHandleListener != null) {
            mHandleListener.onCommandProcess(currentCommand, info, 7);
        }
    }

    @Override
    public void offlineCommand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCounterTimer != null) {
            mCounterTimer.cancel();
            mCounterTimer = null;
        }
        super.offlineCommand();
    }

    @Override
    public void destroyCommand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7307, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCounterTimer != null) {
            mCounterTimer.cancel();
            mCounterTimer = null;
        }
        mContext = null;
        mInstance = null;
        super.destroyCommand();
    }

    /**
     * Sends a white-screen analytics event with the business number, the product fields, the
     * command's screen documents and both sizes turned into strings.
     */
    private void setSkyEye(int fileSize, int base64Size, String productNo, String productName) {
        if (PatchProxy.proxy(new Object[]{new Integer(fileSize), new Integer(base64Size), productNo, productName}, this, changeQuickRedirect, false, 7308, new Class[]{Integer.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("条形码号", CertificationManager.getInstance().getAiSettings().getBusinessNo());
        map.put("产品编号", productNo);
        map.put("产品名称", productName);
        map.put("文件类型", currentCommand.getScreenDocuments());
        map.put("原图片文件大小", "" + fileSize);
        map.put("base64数组大小", "" + base64Size);
        SkyEyeUtil.onEvent(mContext, "单证投屏", "单证投屏_白屏", map);
    }
}
