/*
 * Runs a voice-guided command in two phases around a user operation. startCommand speaks the
 * before-operation voice, or reports progress code 3 right away when there is none; a node-0
 * speech result pauses the command and reports that same progress. resumeCommand handles the after
 * part. It finishes directly for a default-type user when no after voice applies; otherwise it
 * shows any after text, then either speaks the after voice or finishes from a countdown.
 * finishCommand stores a passing quality result and reports success code 3.
 */
package jalnoza.command;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.recording.location.RecordUserRole;
import app.facecompare.RecordTimer;
import app.record.core.media.speech.SpeechManager;
import app.speech.SpeechPlayerFactory;

import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;

public class VoiceGuideCommand extends BaseCommand2 {
	/**
	 * 系统上下文
	 */
	public static Context appContext;
	/**
	 * 当前类中程序唯一实例的句柄
	 */
	public static VoiceGuideCommand instance = null;
	/**
	 * 指令状态，正常
	 */
	public final int stateOk = 0;
	/**
	 * 指令状态，错误
	 */
	public final int stateFail = 1;
	/**
	 * 错误代码，失败
	 */
	public final String errorCode = "60020";

	/**
	 * 返回唯一实例的句柄
	 */
	public static VoiceGuideCommand getInstance(Context context) {
		hotfix.patch.proxy.PatchProxyResult $patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[] { context }, null, changeSite, true, 2286,
				new Class[] { Context.class }, VoiceGuideCommand.class);
		if ($patchResult.isSupported) {
			return (VoiceGuideCommand) $patchResult.result;
		} else {
			VoiceGuideCommand.appContext = context;
			if (instance == null) {
				instance = new VoiceGuideCommand(context);
			}
			return instance;
		}
	}

	public VoiceGuideCommand(Context context) {
		super(context);
	}

	@Override
	public void destroyCommand() {
		if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeSite, false, 2294, new Class[0], void.class).isSupported) {
			return;
		} else {
			appContext = null;
			instance = null;
			super.destroyCommand();
		}
	}

	@Override
	public void onPerformCommand(Command command) {
		if (hotfix.patch.proxy.PatchProxy.proxy(new Object[] { command }, this, changeSite, false, 2288, new Class[] { Command.class },
				void.class).isSupported) {
			return;
		} else {
			// Only the text decides the path; ttsUrl is used only when the text is non-empty.
			String voiceTxt = command.getBeforOperationVoice();
			String ttsUrl = command.getBeforOperationVoiceTtsUrl();
			// Null and empty text are treated alike, and the listener gets the same progress
			// report (0.0f, code 3) that the node-0 speech callbacks send.
			if (voiceTxt == null || voiceTxt.length() <= 0) {
				if (listener != null) {
					/** 该指令没有语音，直接返回指令开始成功 **/
					listener.onCommandProcess(this.command, 0.0f, 3);
				}
			} else {
				SpeechPlayerFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
				speakText(voiceTxt,ttsUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE,0);
			}

		}
	}

	@Override
	public void pauseCommand() {
		if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeSite, false, 2289, new Class[0], void.class).isSupported) {
			return;
		} else {
			super.pauseCommand();
		}
	}

	@Override
	public void onSpeechFailed(int nodeId, int errorCode) {
		if (hotfix.patch.proxy.PatchProxy.proxy(new Object[] { new Integer(nodeId), new Integer(errorCode) }, this, changeSite, false,
				2292, new Class[] { int.class, int.class }, void.class).isSupported) {
			return;
		} else {
			super.onSpeechFailed(nodeId, errorCode);
			// Node 0 is the before-operation speech: after a toast, a failure still pauses and
			// reports progress as if the prompt had played. Other node ids get only the base
			// handling.
			if (nodeId == 0) {
				//语音播报前
				PAFFToast.showBottom("语音引导语播报失败");
				pauseCommand();
				if (listener != null) {
					listener.onCommandProcess(command, 0.0f, 3);
				}

			} else if (nodeId == 1) {
				//语音播报后
				PAFFToast.showBottom("语音引导语播报失败");
				// Node 1 is the after-operation speech; failing it still finishes the command with
				// a passing result.
				finishCommand();

			}
		}
	}

	/**
	 * 播放成功回调
	 */
	@Override
	public void onSpeechSuccess(int nodeId) {
		if (hotfix.patch.proxy.PatchProxy.proxy(new Object[] { new Integer(nodeId) }, this, changeSite, false, 2291,
				new Class[] { int.class }, void.class).isSupported) {
			return;
		} else {
			super.onSpeechSuccess(nodeId);
			// Mirrors the failure path without the toast, so the outcome of playback does not
			// change the flow.
			if (nodeId == 0) {
				//语音播报前
				pauseCommand();
				if (listener != null) {
					listener.onCommandProcess(command, 0.0f, 3);
				}

			} else if (nodeId == 1) {
				//语音播报后
				finishCommand();

			}
		}
	}

	/**
	 * Common end point for completing the command, reached from the node-1 speech callbacks, the
	 * countdown's onFinish and resumeCommand's direct finish. Save errors are printed and
	 * swallowed, so success code 3 is still reported.
	 */
	public void finishCommand() {
		if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeSite, false, 2293, new Class[0], void.class).isSupported) {
			return;
		} else {
			NodeItem currentNodeItem = RecordFlow.getInstance().getCurrentNode();
			String modelName = "";
			if(currentNodeItem!=null){
				modelName = currentNodeItem.getPointName();
			}
			try {
				QualityResult.AIResult aiResult = new QualityResult.AIResult();
				aiResult.setCheckResult("01");
				aiResult.setCheckType(command.getCmdType());
				aiResult.setAiCheckType(command.getCmdSecondType());
				aiResult.setStartTime(startTime);
				aiResult.setEndTime(RecordTimer.getInstance().getTimeText());
				aiResult.setModel(modelName);
				QualityResultControl.getInstance().saveCommandResult(command.getChapterIndex(), command.getCommandIndex(),
						aiResult);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (listener != null) {
				listener.onCommandSuccess(command, 3);
			}
		}
	}

	@Override
	public void offlineCommand() {
		if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeSite, false, 2295, new Class[0], void.class).isSupported) {
			return;
		} else {
			super.offlineCommand();
		}
	}

	@Override
	public void resumeCommand(Object lastResultCommand) {
		if (hotfix.patch.proxy.PatchProxy.proxy(new Object[] { lastResultCommand }, this, changeSite, false, 2290,
				new Class[] { Object.class }, void.class).isSupported) {
			return;
		} else {
			String voiceTxt = command.getAfterOperationVoice();
			// For a default-type user the command ends here when there is no after voice or the
			// execute role differs from USER_TYPE. Other users continue, even without after voice.
			if (RecordUserRole.getInstance().isDefaultUserType()) {
				if (voiceTxt == null || voiceTxt.length() <= 0
						|| !TextUtils.equals(command.getExecuteRole(), CommonConstants.USER_TYPE)) {
					// 如果是客户，没有后语音，那么指令无条件结束
					finishCommand();
					// 指令直接结束不播后语音
					return;
				}
			}
			String ttsUrl = command.getAfterOperationVoiceTtsUrl();
			String afterOperationText = command.getAfterOperationText();
			// The after text is shown as a toast whenever it is present, independent of whether
			// there is a voice to play.
			if (afterOperationText != null && afterOperationText.length() > 0) {
				PAFFToast.showCenter(afterOperationText);
			}
			// Reached with an empty after voice only by non-default users. Ongoing speech is
			// stopped first, then RecordCountDownTimer gets 1000 and 1000/2, and its onFinish
			// calls finishCommand.
			if (voiceTxt == null || voiceTxt.length() <= 0) {
				if (SpeechManager.getInstance(appContext).isSpeaking()) {
					SpeechManager.peekInstance().stopSpeaking();
				}
				// If appContext is not a FragmentActivity, no timer is created and only a log line
				// is written, so finishCommand is not called on this path.
				if (appContext instanceof FragmentActivity) {
					new RecordCountDownTimer((FragmentActivity) appContext, 1000,1000/2, new RecordCountDownTimer.CountDownTimerEvent() {
						public static hotfix.patch.proxy.ChangeQuickRedirect changeSite;

						@Override
						public void onFinish() {
							if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeSite, false, 2296, new Class[0], void.class).isSupported) {
								return;
							}
							finishCommand();
						}

						@Override
						public void onTick(long value) {
						}
					});
				} else {
					DrLogger.d("RECORDING","新远程Suspend指令-resumeCommand：定时器入参非FragmentActivity类型");
				}
			} else {
				// The last argument 1 pairs with the nodeId == 1 branches of the speech callbacks,
				// which finish the command.
				SpeechPlayerFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
				speakText(voiceTxt, ttsUrl,CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE,1);
			}

		}
	}

	@Override
	public boolean startCommand(Command item) {
		hotfix.patch.proxy.PatchProxyResult $patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[] { item }, this, changeSite, false, 2287,
				new Class[] { Command.class }, boolean.class);
		if ($patchResult.isSupported) {
			return ((Boolean) $patchResult.result).booleanValue();
		} else {
			// The value returned after the base start is always true, whatever onPerformCommand
			// does; the base start's own result is not checked.
			super.startCommand(item);
			// 语音播报指令
			onPerformCommand(item);
			return true;
		}
	}

	public static hotfix.patch.proxy.ChangeQuickRedirect changeSite;
}
