/*
 * Runs one air-signature step of a guided recording, with a single shared instance obtained
 * through getInstance2. startCommand and restartCommand call handleCommand. When the user role
 * qualifies and the network is up, handleCommand sends a signed-document request, and httpResponse
 * turns the reply into either a document notice or an air-signature prompt, chosen by the signed
 * flag. Finishing, passing and cancelling either run at once or wait for a countdown timer, then
 * record a quality result and notify the listener with code 7. Every method first offers its call
 * to PatchDispatcher and returns early when that call is reported as supported.
 */
package jalnoza.command;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;
import app.recording.location.RecordUserRole;
import app.facecompare.RecordConfigHolder;
import app.facecompare.RecordTimer;
import app.speech.SpeechPlayerFactory;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.telravo.multicertification.bean.AirSigInfo;
import com.telravo.multicertification.bean.CountDownInfo;
import com.telravo.multicertification.bean.DocumentInfo;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 空中签名指令
 */
public class AirSignatureCommand2 extends VoiceGuideCommand {

    /**
     * Passed to PatchDispatcher.dispatch at the top of every method; when the returned PatchResult
     * is supported, its result replaces the method body. Each anonymous class below declares its
     * own field of the same kind.
     */
    public static PatchChange patchChange;
    /**
     * Shared by every instance; set on each getInstance2 call and cleared by destroyCommand.
     * Toasts and timers check it for null first, so work that finishes after destroyCommand shows
     * nothing.
     */
    public static Context appContext;
    /**
     * Created lazily by getInstance2 and reset to null by destroyCommand, so the next getInstance2
     * call builds a fresh object.
     */
    public static AirSignatureCommand2 instance = null;
    /**
     * Compared with the reply's resultCode; only this code together with isSign "N" leads to the
     * air-signature prompt.
     */
    public final String notSignedResultCode = "00405";
    /**
     * Set by setSignType from the command's sign documents before the request is sent, and later
     * copied into AirSigInfo as the sign image.
     */
    public String signType;
    /**
     * At most one delayed outcome is pending, because delayExecCommand cancels any earlier timer
     * before replacing it; offlineCommand and destroyCommand cancel it too.
     */
    public RecordCountDownTimer countDownTimer;
    /**
     * Attached to the request in requestSignedDocuments; its callbacks run with whatever command
     * and signed values the outer object holds at reply time.
     */
    public ICommonHttpResponse httpResponse = new ICommonHttpResponse() {
        public static PatchChange patchChange;

        @Override
        public void onFailure(Map<String, Object> result) {
            // A transport failure ends the step as failed; the toast is skipped once appContext
            // has been cleared.
            if (PatchDispatcher.dispatch(new Object[]{result}, this, patchChange, false, 1976, new Class[]{Map.class}, Void.TYPE).supported) {
                return;
            }
            if (appContext != null) {
                PAFFToast.showBottom("文件获取异常");
            }
            processCommandFailed();
        }

        @Override
        public void onSuccess(Map<String, Object> result) {
            if (PatchDispatcher.dispatch(new Object[]{result}, this, patchChange, false, 1977, new Class[]{Map.class}, Void.TYPE).supported) {
                return;
            }
            PaLogger.i("getSignedDocumentFileResponse onSuccess");

            // A reply without resultCode, or with a null one, goes to the final else branch and
            // fails the command.
            if (result.containsKey("resultCode") && result.get("resultCode") != null) {
                try {
                    if ("00000".equals(result.get("resultCode"))) {
                        // The flag must be set before getOperationText below, because that method
                        // reads the field, while the voice pickers here receive the state
                        // explicitly.
                        signed = true;
                        // 操作前语音播报, 单证已签名
                        String beforeOperationVoice = pickOperationVoice(command, true, true);
                        String beforeOperationUrl = pickOperationVoiceUrl(command, true, true);
                        PaLogger.i("操作前语音播报，单证已签名, beforeOperationVoice" + beforeOperationVoice);
                        if (beforeOperationVoice != null && beforeOperationVoice.length() > 0) {
                            // The voice code is set just before speaking; flag 0 marks a
                            // before-operation announcement, which onSpeechSuccess and
                            // onSpeechFailed only log.
                            SpeechPlayerFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
                            speakText(beforeOperationVoice, beforeOperationUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, 0);
                        }
                        // 操作前文本提示, 单证已签名
                        String beforeOperationText = getOperationText(command, true);
                        if (beforeOperationText != null && beforeOperationText.length() > 0) {
                            PAFFToast.showCenter(beforeOperationText);
                        }
                        // A document list that is present but empty fails the command just as a
                        // missing one does; a value that is not a List throws and is caught below.
                        List docIds = (List) result.get("documentList");
                        if (docIds != null && docIds.size() > 0) {
                            // Page count 0, unverified and an empty name are fixed defaults; only
                            // the ids come from the reply.
                            DocumentInfo documentInfo = new DocumentInfo();
                            documentInfo.setDocumentPages(0);
                            documentInfo.setVerified(false);
                            documentInfo.setDocumentName("");
                            documentInfo.setDocumentIds(docIds);
                            notifyDocument(documentInfo);

                            if (listener != null) {
                                // Sent after notifyDocument, so the listener sees the documents
                                // before this progress event.
                                listener.onCommandProcess(command, 100, 5);
                            }
                        } else {
                            processCommandFailed();
                        }
                    } else if (notSignedResultCode.equals(result.get("resultCode"))
                            && result.get("isSign") != null
                            && "N".equalsIgnoreCase(result.get("isSign").toString())) {
                        // Reached only when resultCode equals notSignedResultCode and isSign reads
                        // "N" in any case, for example "n"; that code with any other isSign value
                        // falls through to failure.
                        signed = false;
                        // 操作前语音播报, 单证未签名
                        String beforeOperationVoice = pickOperationVoice(command, true, false);
                        String beforeOperationUrl = pickOperationVoiceUrl(command, true, false);
                        PaLogger.i("操作前语音播报, 单证未签名，beforeOperationVoice" + beforeOperationVoice);
                        if (beforeOperationVoice != null && beforeOperationVoice.length() > 0) {
                            SpeechPlayerFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
                            speakText(beforeOperationVoice, beforeOperationUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, 0);
                        }
                        // 操作前文本提示, 单证未签名
                        String beforeOperationText = getOperationText(command, true);
                        if (beforeOperationText != null && beforeOperationText.length() > 0) {
                            PAFFToast.showCenter(beforeOperationText);
                        }

                        AirSigInfo airSigInfo = new AirSigInfo();
                        // A missing clauseType gives an empty signer name rather than the text
                        // "null".
                        airSigInfo.setSignerName(result.get("clauseType") != null ? result.get("clauseType").toString() : "");
                        // For example, sign documents "7" earlier set signType to "proposal",
                        // which becomes the sign image here.
                        airSigInfo.setSignImage(signType);
                        notifyAirSigInfo(airSigInfo);
                    } else {
                        processCommandFailed();
                    }
                } catch (Exception e) {
                    // Any exception in either branch, including a bad cast, ends the step as
                    // failed instead of leaving it waiting.
                    e.printStackTrace();
                    processCommandFailed();
                }
            } else {
                // Reached when resultCode is absent or null.
                processCommandFailed();
            }
        }

        @Override
        public void onSuccessList() {
        }
    };
    /**
     * Reset to false by every handleCommand call.
     */
    public boolean commandPending = false;
    /**
     * Set by the reply handler; getOperationText, getOperationVoice and getOperationVoiceUrl read
     * it to choose between signed and unsigned texts.
     */
    public boolean signed = false;
    /**
     * The three flags are the keys that delayExecCommand's switch uses to choose success, pass or
     * cancel once the countdown ends.
     */
    public final String successFlag = "1";
    public final String passFlag = "2";
    public final String cancelFlag = "3";
    public final String charset = "utf-8";
    public final String separator = "@";

    public AirSignatureCommand2(Context context) {
        super(context);
    }

    /**
     * Every call replaces appContext, even when an instance already exists, so toasts and the
     * timer use the most recent context passed in.
     */
    public static AirSignatureCommand2 getInstance2(Context context) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{context}, null, patchChange, true, 1920, new Class[]{Context.class}, AirSignatureCommand2.class);
        if (patchResult.supported) {
            return (AirSignatureCommand2) patchResult.result;
        }

        appContext = context;
        if (instance == null) {
            instance = new AirSignatureCommand2(context);
        }
        return instance;
    }

    @Override
    public boolean startCommand(Command command) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{command}, this, patchChange, false, 1921, new Class[]{Command.class}, Boolean.TYPE);
        if (patchResult.supported) {
            return (Boolean) patchResult.result;
        }

        // Per-run state is reset before handling: the offline and restart flags are cleared, and
        // the start time is both kept here and stored on the command for later result records.
        boolean result = false;
        isOffline = false;
        this.command = command;
        isRestart = false;
        RecordUserRole.getInstance().updateExecuteRole(command);
        startTime = RecordTimer.getInstance().getTimeText();
        command.setShowFileCommandStartTime(startTime);
        if (null != listener) {
            listener.onStartCommand(this.command);
        }
        // handleCommand returns true even when the request is not sent, so this method returns
        // true whenever the dispatcher does not take over.
        result = handleCommand(command);
        return result;
    }

    @Override
    public void destroyCommand() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1942, new Class[0], Void.TYPE).supported) {
            return;
        }

        // The pending countdown is cancelled first so it cannot fire an outcome after the
        // singleton is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Clearing both statics means later callbacks skip toasts, and the next getInstance2
        // builds a new instance.
        appContext = null;
        instance = null;
        super.destroyCommand();
    }

    @Override
    public boolean restartCommand(final Command command) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{command}, this, patchChange, false, 1924, new Class[]{Command.class}, Boolean.TYPE);
        if (patchResult.supported) {
            return (Boolean) patchResult.result;
        }

        // When the role qualifies and a listener exists, a result with check "02" and employee
        // check "03" is reported first, and the work is deferred to the listener's serial
        // callback; otherwise the command is handled at once.
        super.restartCommand(command);
        if (null != listener && isJalnoZaEnabled()) {
            QualityResult.AIResult aiResult = new QualityResult.AIResult();
            aiResult.setCheckResult("02");
            aiResult.setEmpCheckResult("03");
            listener.onAiCheckResult(this.command.getChapterIndex(), this.command.getCommandIndex(), aiResult, new MessageData.SerialCallback() {
                public static PatchChange patchChange;

                @Override
                public void serialExecute() {
                    if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1968, new Class[0], Void.TYPE).supported) {
                        return;
                    }
                    PaLogger.i("AirSignatureCommand restartCommand serialExecute!");
                    // Uses the restarted command passed to this method rather than re-reading the
                    // field.
                    handleCommand(command);
                }
            });
            return true;
        } else {
            return handleCommand(command);
        }
    }

    @Override
    public void failedCommand() {
        // Delegates so that an external failure records the same result, analytics and listener
        // call as an internal one.
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1939, new Class[0], Void.TYPE).supported) {
            return;
        }

        processCommandFailed();
    }

    @Override
    public void onSpeechSuccess(int flag) {
        if (PatchDispatcher.dispatch(new Object[]{flag}, this, patchChange, false, 1940, new Class[]{Integer.TYPE}, Void.TYPE).supported) {
            return;
        }

        // Flag 0 is the announcement before the operation and flag 1 the one after it; only the
        // latter moves the step on.
        if (flag == 0) {
            //操作前语音播报成功，不做处理
            PaLogger.i("操作前语音播报成功，空中签名");
        } else if (flag == 1) {
            //操作后语音播报成功，执行完成指令
            PaLogger.i("操作后语音播报成功，空中签名");
            finishCommand();
        }
    }

    @Override
    public void onSpeechFailed(int flag, int errorCode) {
        if (PatchDispatcher.dispatch(new Object[]{new Integer(flag), new Integer(errorCode)}, this, patchChange, false, 1941, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).supported) {
            return;
        }

        // A failed after-operation announcement still finishes the command, so a speech error
        // cannot stall the step.
        if (flag == 0) {
            //操作前语音播报失败，不做处理
            PaLogger.i("操作前语音播报失败，空中签名");
        } else if (flag == 1) {
            //操作后语音播报失败，执行完成指令
            PaLogger.i("操作后语音播报失败，空中签名");
            finishCommand();
        }
    }

    @Override
    public void resumeCommand(Object param) {
        if (PatchDispatcher.dispatch(new Object[]{param}, this, patchChange, false, 1938, new Class[]{Object.class}, Void.TYPE).supported) {
            return;
        }

        PaLogger.i("resumeCommand");
        // For the default user type no texts or voices are played and success is recorded at once,
        // skipping any countdown.
        if (RecordUserRole.getInstance().isDefaultUserType()) {
            processCommandSuccess();
            return;
        }
        // Passing false picks the after-operation texts, in signed or unsigned form according to
        // the signed field set by the reply.
        String operationVoice = getOperationVoice(command, false);     //操作后语音播报
        String operationUrl = getOperationVoiceUrl(command, false);
        String operationText = getOperationText(command, false);
        if (operationText != null && operationText.length() > 0) {
            // The toast is posted to the main looper because this method may be called from
            // another thread; appContext is checked again when the post runs.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public static PatchChange patchChange;

                public void run() {
                    if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1975, new Class[0], Void.TYPE).supported) {
                        return;
                    }
                    if (appContext != null) {
                        PAFFToast.showCenter(operationText);
                    }
                }
            });
        }
        if (operationVoice != null && operationVoice.length() > 0) {
            // Flag 1 makes onSpeechSuccess or onSpeechFailed call finishCommand once playback
            // ends; with no voice, finishCommand is called directly.
            speakText(operationVoice, operationUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, 1);
        } else {
            finishCommand();
        }
    }

    @Override
    public void cancelCommand(String reason) {
        if (PatchDispatcher.dispatch(new Object[]{reason}, this, patchChange, false, 1933, new Class[]{String.class}, Void.TYPE).supported) {
            return;
        }

        // The same pattern is used in finishCommand and passCommand: a qualifying role waits for
        // the countdown, and any other role runs the outcome at once.
        if (isJalnoZaEnabled()) {
            delayExecCommand(cancelFlag, reason);
        } else {
            processCancelCommand(reason);
        }
    }

    @Override
    public void finishCommand() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1929, new Class[0], Void.TYPE).supported) {
            return;
        }

        if (isJalnoZaEnabled()) {
            delayExecCommand(successFlag, null);
        } else {
            processCommandSuccess();
        }
    }

    @Override
    public void offlineCommand() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1957, new Class[0], Void.TYPE).supported) {
            return;
        }

        // Cancelling here keeps a pending success, pass or cancel from firing after the step goes
        // offline.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.offlineCommand();
    }

    @Override
    public void passCommand() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1931, new Class[0], Void.TYPE).supported) {
            return;
        }

        if (isJalnoZaEnabled()) {
            delayExecCommand(passFlag, null);
        } else {
            processPassCommand();
        }
    }

    /**
     * Returns true in every path of its own body; failures are reported through
     * processCommandFailed and the listener, not through the return value.
     */
    public final boolean handleCommand(Command command) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{command}, this, patchChange, false, 1923, new Class[]{Command.class}, Boolean.TYPE);
        if (patchResult.supported) {
            return (Boolean) patchResult.result;
        }

        // For a role that does not qualify, nothing is requested and the step waits for resume,
        // pass or cancel calls from outside.
        if (!isJalnoZaEnabled()) {
            return true;
        }
        commandPending = false;
        // isNetworkReady already reports the failure when offline, so this method only needs to
        // skip the request.
        boolean networkReady = isNetworkReady();
        if (networkReady) {
            requestSignedDocuments(command);
        }
        return true;
    }

    public final boolean isJalnoZaEnabled() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1922, new Class[0], Boolean.TYPE);
        if (patchResult.supported) {
            return (Boolean) patchResult.result;
        }

        // Qualifies only when the role is not the default user type and the user type matches;
        // both checks go to the RecordUserRole singleton.
        return !RecordUserRole.getInstance().isDefaultUserType() && RecordUserRole.getInstance().isUserTypeMatched();
    }

    public final boolean isNetworkReady() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1925, new Class[0], Boolean.TYPE);
        if (patchResult.supported) {
            return (Boolean) patchResult.result;
        }

        // When offline, a toast is posted to the main thread, the step is failed at once, and
        // false stops the request.
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public static PatchChange patchChange;

                public void run() {
                    if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1969, new Class[0], Void.TYPE).supported) {
                        return;
                    }
                    PAFFToast.showBottom("当前网络不可用，请检查网络设置！");
                }
            });
            processCommandFailed();
            return false;
        }
        return true;
    }

    public final void requestSignedDocuments(Command command) {
        if (PatchDispatcher.dispatch(new Object[]{command}, this, patchChange, false, 1926, new Class[]{Command.class}, Void.TYPE).supported) {
            return;
        }

        // The request is looked up under key "3"; if none is registered, nothing is sent and no
        // failure is reported.
        ICommonHttpRequest getListHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("3");
        if (getListHttpRequest != null) {
            getListHttpRequest.setHttpResponse(httpResponse);
            Map<String, Object> params = new HashMap();
            params.put("documentType", command.getSignDocuments());
            // signType is set before the request starts, so the reply handler can read it when
            // building AirSigInfo.
            setSignType(command.getSignDocuments());
            getListHttpRequest.startHttpRequest(params);
        }
    }

    public final String setSignType(String documentType) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{documentType}, this, patchChange, false, 1927, new Class[]{String.class}, String.class);
        if (patchResult.supported) {
            return (String) patchResult.result;
        }

        // The mapping is "8" to "copy", "7" to "proposal", and "2" or "3" to "clause", compared
        // ignoring case; any other value, null included, keeps the previous signType.
        if ("8".equalsIgnoreCase(documentType)) {
            signType = "copy";
        } else if ("7".equalsIgnoreCase(documentType)) {
            signType = "proposal";
        } else if ("2".equalsIgnoreCase(documentType) || "3".equalsIgnoreCase(documentType)) {
            signType = "clause";
        }
        return signType;
    }

    public final String getOperationText(Command command, boolean beforeOperation) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{command, new Byte(beforeOperation ? (byte) 1 : (byte) 0)}, this, patchChange, false, 1943, new Class[]{Command.class, Boolean.TYPE}, String.class);
        if (patchResult.supported) {
            return (String) patchResult.result;
        }

        // Reads the signed field, so its result depends on whether the reply handler has already
        // run for this command.
        return pickOperationText(command, beforeOperation, signed);
    }

    public final String pickOperationText(Command command, boolean beforeOperation, boolean signed) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{command, new Byte(beforeOperation ? (byte) 1 : (byte) 0), new Byte(signed ? (byte) 1 : (byte) 0)}, this, patchChange, false, 1944, new Class[]{Command.class, Boolean.TYPE, Boolean.TYPE}, String.class);
        if (patchResult.supported) {
            return (String) patchResult.result;
        }

        if (beforeOperation) {
            // Four cases: before and signed, before and unsigned, after and signed, after and
            // unsigned; each maps to its own getter on the command.
            return signed ? command.getBeforOperationText() : command.getNoSignBeforOperationText();
        }
        return signed ? command.getAfterOperationText() : command.getNoSignAfterOperationText();
    }

    public final String getOperationVoice(Command command, boolean beforeOperation) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{command, new Byte(beforeOperation ? (byte) 1 : (byte) 0)}, this, patchChange, false, 1945, new Class[]{Command.class, Boolean.TYPE}, String.class);
        if (patchResult.supported) {
            return (String) patchResult.result;
        }

        // Like getOperationText, this follows the signed field, which the reply handler updates
        // before resumeCommand runs.
        return pickOperationVoice(command, beforeOperation, signed);
    }

    public final String pickOperationVoice(Command command, boolean beforeOperation, boolean signed) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{command, new Byte(beforeOperation ? (byte) 1 : (byte) 0), new Byte(signed ? (byte) 1 : (byte) 0)}, this, patchChange, false, 1947, new Class[]{Command.class, Boolean.TYPE, Boolean.TYPE}, String.class);
        if (patchResult.supported) {
            return (String) patchResult.result;
        }

        // For example, beforeOperation false and signed false go to getNoSignAfterVoice, which
        // returns the command's unsigned after-operation voice.
        if (beforeOperation) {
            return signed ? getBeforeVoice(command) : getNoSignBeforeVoice(command);
        }
        return signed ? getAfterVoice(command) : getNoSignAfterVoice(command);
    }

    public final String getAfterVoice(Command cmd) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{cmd}, this, patchChange, false, 1953, new Class[]{Command.class}, String.class);
        if (patchResult.supported) {
            return (String) patchResult.result;
        }

        // Each of these eight getters returns one voice text or voice address from the command
        // unchanged, so a null there reaches the caller as null.
        return cmd.getAfterOperationVoice();
    }

    public final String getAfterVoiceUrl(Command cmd) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{cmd}, this, patchChange, false, 1954, new Class[]{Command.class}, String.class);
        if (patchResult.supported) {
            return (String) patchResult.result;
        }

        return cmd.getAfterOperationVoiceTtsUrl();
    }

    public final String getNoSignAfterVoice(Command cmd) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{cmd}, this, patchChange, false, 1955, new Class[]{Command.class}, String.class);
        if (patchResult.supported) {
            return (String) patchResult.result;
        }

        return cmd.getNoSignAfterOperationVoice();
    }

    public final String getNoSignAfterVoiceUrl(Command cmd) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{cmd}, this, patchChange, false, 1956, new Class[]{Command.class}, String.class);
        if (patchResult.supported) {
            return (String) patchResult.result;
        }

        return cmd.getNoSignAfterOperationVoiceTtsUrl();
    }

    public final String getBeforeVoice(Command cmd) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{cmd}, this, patchChange, false, 1949, new Class[]{Command.class}, String.class);
        if (patchResult.supported) {
            return (String) patchResult.result;
        }

        return cmd.getBeforOperationVoice();
    }

    public final String getBeforeVoiceUrl(Command cmd) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{cmd}, this, patchChange, false, 1950, new Class[]{Command.class}, String.class);
        if (patchResult.supported) {
            return (String) patchResult.result;
        }

        return cmd.getBeforOperationVoiceTtsUrl();
    }

    public final String getNoSignBeforeVoice(Command cmd) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{cmd}, this, patchChange, false, 1951, new Class[]{Command.class}, String.class);
        if (patchResult.supported) {
            return (String) patchResult.result;
        }

        return cmd.getNoSignBeforOperationVoice();
    }

    public final String getNoSignBeforeVoiceUrl(Command cmd) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{cmd}, this, patchChange, false, 1952, new Class[]{Command.class}, String.class);
        if (patchResult.supported) {
            return (String) patchResult.result;
        }

        return cmd.getNoSignBeforOperationVoiceTtsUrl();
    }

    public final String getOperationVoiceUrl(Command command, boolean beforeOperation) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{command, new Byte(beforeOperation ? (byte) 1 : (byte) 0)}, this, patchChange, false, 1946, new Class[]{Command.class, Boolean.TYPE}, String.class);
        if (patchResult.supported) {
            return (String) patchResult.result;
        }

        // Pairs with getOperationVoice, so the address chosen matches the voice text chosen for
        // the same state.
        return pickOperationVoiceUrl(command, beforeOperation, signed);
    }

    public final String pickOperationVoiceUrl(Command command, boolean beforeOperation, boolean signed) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{command, new Byte(beforeOperation ? (byte) 1 : (byte) 0), new Byte(signed ? (byte) 1 : (byte) 0)}, this, patchChange, false, 1948, new Class[]{Command.class, Boolean.TYPE, Boolean.TYPE}, String.class);
        if (patchResult.supported) {
            return (String) patchResult.result;
        }

        if (beforeOperation) {
            // Mirrors pickOperationVoice case for case, so a text and its address always come from
            // the same signed and before/after choice.
            return signed ? getBeforeVoiceUrl(command) : getNoSignBeforeVoiceUrl(command);
        }
        return signed ? getAfterVoiceUrl(command) : getNoSignAfterVoiceUrl(command);
    }

    /**
     * 处理指令失败异常逻辑
     */
    public final void processCommandFailed() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1928, new Class[0], Void.TYPE).supported) {
            return;
        }

        // Without a current node, the node name stays an empty string in both the saved result and
        // the analytics map.
        RecordTrack.recordError("空中签名流程失败");
        NodeItem nodeItem = RecordFlow.getInstance().getCurrentNode();
        String nodeName = "";
        if (nodeItem != null) {
            nodeName = nodeItem.getPointName();
        }

        // Building and saving the result is wrapped so that an exception there still lets the
        // analytics event, toast and listener call run.
        try {
            QualityResult.AIResult aiResult = new QualityResult.AIResult();
            aiResult.setCheckResult("02");
            aiResult.setCheckType(command.getCmdType());
            aiResult.setAiCheckType(command.getCmdSecondType());
            aiResult.setStartTime(startTime);
            String endTime = RecordTimer.getInstance().getTimeText();
            aiResult.setEndTime(endTime);
            aiResult.setAiCheckFailedType("空中签名失败");
            aiResult.setAiCheckFailedReson("空中签名流程失败");
            aiResult.setModel(nodeName);
            QualityResultControl.getInstance().saveCommandResult(command.getChapterIndex(), command.getCommandIndex(), aiResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The analytics map records the business number, node name, command code and fixed failure
        // texts, and is sent whatever the result of the save above.
        Map<String, Object> map = new HashMap<>();
        map.put("条形编码", RecordConfigHolder.getInstance().getAiSettings().getBusinessNo());
        map.put("环节名称", nodeName);
        map.put("指令编码", command.getCmdCode());
        map.put("单证结果", "空中签名失败");
        map.put("失败原因", "空中签名流程失败");
        SkyEyeUtil.onEvent(appContext, "空中签名", "播报模式_单证投屏", map);

        // The command's failure tips are shown only when they are non-empty and appContext is
        // still set.
        String voiceText = command.getFailureTips();
        if (voiceText != null && voiceText.length() > 0) {
            if (appContext != null) {
                PAFFToast.showCenter(voiceText);
            }
        }

        // The second argument tells the listener whether this was a first run ("0") or a restart
        // ("1"); the other arguments are the same in both cases.
        if (!isRestart) {
            if (null != listener) {
                listener.onCommandFailed(command, "0", "", 7);
            }
        } else {
            if (null != listener) {
                listener.onCommandFailed(command, "1", "", 7);
            }
        }
    }

    /**
     * 检测空中签名流程成功
     */
    public final void processCommandSuccess() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1930, new Class[0], Void.TYPE).supported) {
            return;
        }

        // Unlike the failure path, this records no error track and no analytics event.
        NodeItem nodeItem = RecordFlow.getInstance().getCurrentNode();
        String nodeName = "";
        if (nodeItem != null) {
            nodeName = nodeItem.getPointName();
        }

        try {
            QualityResult.AIResult aiResult = new QualityResult.AIResult();
            aiResult.setCheckResult("01");
            aiResult.setCheckType(command.getCmdType());
            aiResult.setAiCheckType(command.getCmdSecondType());
            aiResult.setStartTime(startTime);
            String endTime = RecordTimer.getInstance().getTimeText();
            aiResult.setEndTime(endTime);
            aiResult.setModel(nodeName);

            // For a qualifying role the listener gets the AI result first, and onCommandSuccess is
            // sent only from its serial callback; otherwise success is sent at once.
            if (null != listener && isJalnoZaEnabled()) {
                listener.onAiCheckResult(command.getChapterIndex(), command.getCommandIndex(), aiResult, new MessageData.SerialCallback() {
                    public static PatchChange patchChange;

                    @Override
                    public void serialExecute() {
                        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1970, new Class[0], Void.TYPE).supported) {
                            return;
                        }
                        PaLogger.i("AirSignatureCommand processCommandSuccess serialExecute!");
                        if (null != listener) {
                            listener.onCommandSuccess(command, 7);
                        }
                    }
                });
            } else {
                if (null != listener) {
                    listener.onCommandSuccess(command, 7);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳过空中签名指令
     */
    public final void processPassCommand() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1932, new Class[0], Void.TYPE).supported) {
            return;
        }

        // A pass is saved as check "02" with employee check "01" and fixed failure texts, but the
        // listener is then told the command succeeded.
        NodeItem nodeItem = RecordFlow.getInstance().getCurrentNode();
        String nodeName = "";
        if (nodeItem != null) {
            nodeName = nodeItem.getPointName();
        }

        try {
            QualityResult.AIResult aiResult = new QualityResult.AIResult();
            aiResult.setCheckResult("02");
            aiResult.setEmpCheckResult("01");
            aiResult.setCheckType(command.getCmdType());
            aiResult.setAiCheckType(command.getCmdSecondType());
            aiResult.setStartTime(startTime);
            String endTime = RecordTimer.getInstance().getTimeText();
            aiResult.setEndTime(endTime);
            aiResult.setAiCheckFailedType("单证展示失败");
            aiResult.setAiCheckFailedReson("单证文件下载失败");
            aiResult.setModel(nodeName);
            QualityResultControl.getInstance().saveCommandResult(command.getChapterIndex(), command.getCommandIndex(), aiResult);

            // Same two-path notification as processCommandSuccess, with onCommandSuccess used for
            // a pass as well.
            if (null != listener && isJalnoZaEnabled()) {
                listener.onAiCheckResult(command.getChapterIndex(), command.getCommandIndex(), aiResult, new MessageData.SerialCallback() {
                    public static PatchChange patchChange;

                    @Override
                    public void serialExecute() {
                        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1971, new Class[0], Void.TYPE).supported) {
                            return;
                        }
                        PaLogger.i("AirSignatureCommand processPassCommand serialExecute!");
                        if (null != listener) {
                            listener.onCommandSuccess(command, 7);
                        }
                    }
                });
            } else {
                if (null != listener) {
                    listener.onCommandSuccess(command, 7);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void processCancelCommand(String reason) {
        if (PatchDispatcher.dispatch(new Object[]{reason}, this, patchChange, false, 1934, new Class[]{String.class}, Void.TYPE).supported) {
            return;
        }

        // The reason string is saved as the employee check result, and reason "02" selects the
        // ignore text rather than the give-up text for the failure reason.
        NodeItem nodeItem = RecordFlow.getInstance().getCurrentNode();
        String nodeName = "";
        if (nodeItem != null) {
            nodeName = nodeItem.getPointName();
        }

        try {
            QualityResult.AIResult aiResult = new QualityResult.AIResult();
            aiResult.setCheckResult("02");
            aiResult.setEmpCheckResult(reason);
            aiResult.setCheckType(command.getCmdType());
            aiResult.setAiCheckType(command.getCmdSecondType());
            aiResult.setStartTime(startTime);
            String endTime = RecordTimer.getInstance().getTimeText();
            aiResult.setEndTime(endTime);
            aiResult.setAiCheckFailedType("用户主动放弃质检");
            aiResult.setAiCheckFailedReson("02".equals(reason) ? "用户忽略指令" : "用户放弃指令");
            aiResult.setModel(nodeName);

            QualityResultControl.getInstance().saveCommandResult(command.getChapterIndex(), command.getCommandIndex(), aiResult);

            // For a qualifying role stopCommand runs only from the listener's serial callback; for
            // others it runs at once.
            if (null != listener && isJalnoZaEnabled()) {
                listener.onAiCheckResult(command.getChapterIndex(), command.getCommandIndex(), aiResult, new MessageData.SerialCallback() {
                    public static PatchChange patchChange;

                    @Override
                    public void serialExecute() {
                        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1972, new Class[0], Void.TYPE).supported) {
                            return;
                        }
                        PaLogger.i("AirSignatureCommand processCancelCommand serialExecute!");
                        stopCommand();
                    }
                });
            } else {
                stopCommand();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only reached through finishCommand, passCommand or cancelCommand for a qualifying role; the
     * reason matters only for cancelFlag.
     */
    public final void delayExecCommand(final String flag, final String reason) {
        if (PatchDispatcher.dispatch(new Object[]{flag, reason}, this, patchChange, false, 1935, new Class[]{String.class, String.class}, Void.TYPE).supported) {
            return;
        }

        // The timer needs a FragmentActivity; with any other context, or none, only a debug line
        // is logged and no outcome is run by this method.
        if (appContext != null && appContext instanceof FragmentActivity) {
            // Cancelling the old timer before replacing it means a second request, for example a
            // pass arriving during a success countdown, replaces the first rather than running
            // both.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Runs for CommonConstants.CmdDelayTime milliseconds with one tick per 1000 ms.
            countDownTimer = new RecordCountDownTimer(((FragmentActivity) appContext), CommonConstants.CmdDelayTime, 1000, new RecordCountDownTimer.CountDownTimerEvent() {
                public static PatchChange patchChange;

                @Override
                public void onTick(long millisUntilFinished) {
                    if (PatchDispatcher.dispatch(new Object[]{new Long(millisUntilFinished)}, this, patchChange, false, 1973, new Class[]{Long.TYPE}, Void.TYPE).supported) {
                        return;
                    }
                    if (listener != null) {
                        CountDownInfo countDownInfo = new CountDownInfo();
                        countDownInfo.setCountDownEnabled(false);
                        // Remaining seconds use integer division, so 2999 ms shows as 2; countdown
                        // is marked disabled while ticking.
                        countDownInfo.setCountDownSeconds((int) (millisUntilFinished / 1000));
                        listener.onCommandProcess(command, countDownInfo, 7);
                    }
                }

                @Override
                public void onFinish() {
                    if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1974, new Class[0], Void.TYPE).supported) {
                        return;
                    }
                    // The countdown is marked enabled at the end, before the chosen outcome runs.
                    CountDownInfo countDownInfo = new CountDownInfo();
                    countDownInfo.setCountDownEnabled(true);
                    listener.onCommandProcess(command, countDownInfo, 7);
                    // A flag other than the three constants runs no outcome.
                    switch (flag) {
                        case successFlag:
                            processCommandSuccess();
                            break;
                        case passFlag:
                            processPassCommand();
                            break;
                        case cancelFlag:
                            processCancelCommand(reason);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            DrLogger.d("RECORDING", "新远程空中签名指令-delayExecCommand：定时器入参非FragmentActivity类型");
        }
    }

    /**
     * Forwards the air-signature prompt to the listener with code 7; nothing is sent when no
     * listener is set.
     */
    public final void notifyAirSigInfo(AirSigInfo airSigInfo) {
        if (PatchDispatcher.dispatch(new Object[]{airSigInfo}, this, patchChange, false, 1936, new Class[]{AirSigInfo.class}, Void.TYPE).supported) {
            return;
        }

        if (null != listener) {
            listener.onCommandProcess(command, airSigInfo, 7);
        }
    }

    /**
     * Forwards the document ids from the reply handler to the listener with code 7; with no
     * listener the notice is dropped.
     */
    public final void notifyDocument(DocumentInfo documentInfo) {
        if (PatchDispatcher.dispatch(new Object[]{documentInfo}, this, patchChange, false, 1937, new Class[]{DocumentInfo.class}, Void.TYPE).supported) {
            return;
        }

        if (null != listener) {
            listener.onCommandProcess(command, documentInfo, 7);
        }
    }
}
