/*
 * Plays a fixed re-record voice prompt and, once playback ends either way, reports to the listener
 * and restarts the recording flow from its first chapter. startCommand runs the base start, then
 * speaks only when RecordUserRole reports the default user type, returning false otherwise. Speech
 * callbacks from BaseCommand2 drive the rest: success reports code 6 success, and failure reports
 * code 6 failure with repeatPrompt as the message. Both then call RecordFlow.startFirstChapter.
 * getInstance and destroyCommand manage one shared instance, and every method first defers to
 * PatchProxy.proxy when it reports isSupported.
 */
package jalnoza.command;

import android.content.Context;

import app.recording.location.RecordUserRole;
import app.speech.SpeechPlayerFactory;

import com.garnonia.base.bean.Command;
import com.garnonia.base.utils.CommonConstants;

public class RerecordPromptCommand extends BaseCommand2 {

	public boolean autoRepeat = true;
	public boolean repeating = false;

	/**
	 * 系统上下文
	 */
	public static Context appContext;
	/**
	 * 当前类中程序唯一实例的句柄
	 */
	public static RerecordPromptCommand instance = null;
	/**
	 * 重新录制提示 65600
	 */
	public final String commandCode2 = "65600";

	/**
	 * 重新录制提示语播报失败提示语
	 */
	public final String repeatPrompt = "重新录制提示语播报失败！";

	/**
	 * 返回唯一实例的句柄
	 */
	public static RerecordPromptCommand getInstance(Context context) {
		hotfix.patch.proxy.PatchProxyResult $patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[] { context }, null, changeSite, true, 2297,
				new Class[] { Context.class }, RerecordPromptCommand.class);
		if ($patchResult.isSupported) {
			return (RerecordPromptCommand) $patchResult.result;
		} else {
			// As in the other commands, the static context is overwritten on every call, even when
			// the existing instance is reused.
			RerecordPromptCommand.appContext = context;
			if (instance == null) {
				instance = new RerecordPromptCommand(context);
			}
			return instance;
		}
	}

	public RerecordPromptCommand(Context context) {
		super(context);
	}

	@Override
	public void destroyCommand() {
		if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeSite, false, 2301, new Class[0], void.class).isSupported) {
			return;
		} else {
			appContext = null;
			instance = null;
			super.destroyCommand();
		}
	}

	@Override
	public void onSpeechFailed(int nodeId, int errorCode) {
		if (hotfix.patch.proxy.PatchProxy.proxy(new Object[] { new Integer(nodeId), new Integer(errorCode) }, this, changeSite, false,
				2299, new Class[] { int.class, int.class }, void.class).isSupported) {
			return;
		} else {
			// The base handler runs before the listener is told, so any state it resets is already
			// updated when onCommandFailed fires.
			super.onSpeechFailed(nodeId, errorCode);
			if (listener != null) {
				// Sends an empty second argument and the fixed repeatPrompt text; the flow below
				// restarts even when no listener is set.
				listener.onCommandFailed(command, "", repeatPrompt, 6);
			}
			RecordFlow.getInstance().startFirstChapter();

		}
	}

	@Override
	public void onSpeechSuccess(int nodeId) {
		if (hotfix.patch.proxy.PatchProxy.proxy(new Object[] { new Integer(nodeId) }, this, changeSite, false, 2300,
				new Class[] { int.class }, void.class).isSupported) {
			return;
		} else {
			super.onSpeechSuccess(nodeId);
			if (listener != null) {
				listener.onCommandSuccess(command, 6);
			}
			// The restart comes after the listener call, so the listener sees the result before
			// the flow moves on, and failure and success end the same way.
			RecordFlow.getInstance().startFirstChapter();// 当用户播完提示语之后重新开启流程
		}
	}

	@Override
	public void offlineCommand() {
		if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeSite, false, 2302, new Class[0], void.class).isSupported) {
			return;
		} else {
			super.offlineCommand();

		}
	}

	@Override
	public boolean startCommand(Command item) {
		hotfix.patch.proxy.PatchProxyResult $patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[] { item }, this, changeSite, false, 2298,
				new Class[] { Command.class }, boolean.class);
		if ($patchResult.isSupported) {
			return ((Boolean) $patchResult.result).booleanValue();
		} else {
			// The base start runs even when the role check below then returns false, so that case
			// ends with the command started but silent.
			super.startCommand(item);
			if (!RecordUserRole.getInstance().isDefaultUserType()) {
				return false;
			}
			// The voice code is set on the player factory before speakText, which itself gets the
			// other voice code constant; the last argument is 0, as in VoiceGuideCommand's
			// before-operation speech.
			SpeechPlayerFactory.setVoiceCode(CommonConstants.TTS_FIX_SPEAK_VOICE_CODE_NEW);
			speakText(CommonConstants.REPEAT_RECORD_VOICE_TIPS,"", CommonConstants.TTS_FIX_SPEAK_VOICE_CODE,0);
			return true;
		}
	}

	public static hotfix.patch.proxy.ChangeQuickRedirect changeSite;
}
