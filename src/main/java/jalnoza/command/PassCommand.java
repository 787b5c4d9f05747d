/*
 * Implements a command that needs no speech or user action. Starting it defers to BaseCommand2,
 * and passCommand records a passing quality result for the current command, then reports success
 * to the listener straight away. getInstance hands out one shared instance, and destroyCommand
 * drops it along with the static context. Each method first offers its call to PatchProxy.proxy
 * and returns early, or returns the proxy's result, when that call reports isSupported.
 */
package jalnoza.command;

import android.content.Context;

import app.facecompare.RecordTimer;

import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;

public class PassCommand extends BaseCommand2 {
	/**
	 * 系统上下文
	 */
	public static Context appContext;
	/**
	 * 当前类中程序唯一实例的句柄
	 */
	public static PassCommand instance = null;

	/**
	 * 返回唯一实例的句柄
	 */
	public static PassCommand getInstance(Context context) {
		hotfix.patch.proxy.PatchProxyResult $patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[] { context }, null, changeSite, true, 2230,
				new Class[] { Context.class }, PassCommand.class);
		if ($patchResult.isSupported) {
			return (PassCommand) $patchResult.result;
		} else {
			// The static context is replaced on every call, even when an existing instance is
			// returned, so it can differ from the context the instance was built with.
			PassCommand.appContext = context;
			if (instance == null) {
				instance = new PassCommand(context);
			}
			return instance;
		}
	}

	public PassCommand(Context context) {
		super(context);
	}

	@Override
	public void destroyCommand() {
		if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeSite, false, 2233, new Class[0], void.class).isSupported) {
			return;
		} else {
			// Clearing the static handle makes the next getInstance build a new object.
			appContext = null;
			instance = null;
			super.destroyCommand();
		}
	}

	@Override
	public void offlineCommand() {
		if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeSite, false, 2234, new Class[0], void.class).isSupported) {
			return;
		} else {
			super.offlineCommand();
		}
	}

	@Override
	public void passCommand() {
		if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeSite, false, 2232, new Class[0], void.class).isSupported) {
			return;
		} else {
			// With no current node the model name stays empty instead of failing.
			NodeItem currentNodeItem = RecordFlow.getInstance().getCurrentNode();
			String modelName = "";
			if(currentNodeItem!=null){
				modelName = currentNodeItem.getPointName();
			}
			try {
				QualityResult.AIResult aiResult = new QualityResult.AIResult();
				// The fixed check result "01" is stored together with the inherited startTime and
				// the timer's current text as end time, keyed by chapter index and command index.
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

			// Success code 4 identifies this command kind to the listener; VoiceGuideCommand
			// reports 3 and RerecordPromptCommand reports 6.
			if (listener != null) {
				/** 该指令没有语音，直接返回指令执行成功 **/
				listener.onCommandSuccess(command, 4);
			}
		}
	}

	@Override
	public boolean startCommand(Command item) {
		hotfix.patch.proxy.PatchProxyResult $patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[] { item }, this, changeSite, false, 2231,
				new Class[] { Command.class }, boolean.class);
		if ($patchResult.isSupported) {
			return ((Boolean) $patchResult.result).booleanValue();
		} else {
			return super.startCommand(item);
		}
	}

	public static hotfix.patch.proxy.ChangeQuickRedirect changeSite;
}
