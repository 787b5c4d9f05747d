/*
 * Wraps an IMDataProcessBase and forwards every call to it: adding and removing packet collectors,
 * setting the fetch callback listener, starting an asynchronous fetch with or without a result
 * Handler, and reading the fetch status. The nested Factory keeps one lazily created wrapper
 * around an offline processor and one around an online processor. Callers that go through it
 * therefore share the same collectors, listener and status.
 */
package com.pingan.paimkit.plugins.syncdata;

import android.os.Handler;

import com.pingan.paimkit.plugins.syncdata.message.IMDataProcessBase;
import com.pingan.paimkit.plugins.syncdata.message.IMMessageDataListener;
import com.pingan.paimkit.plugins.syncdata.message.IMMessageDataProcessListener;
import com.pingan.paimkit.plugins.syncdata.message.IMOfflineMessageDataProcess;
import com.pingan.paimkit.plugins.syncdata.message.IMOnlineMessageDataProcess;

public class IMMessageDataProcess {

	private IMDataProcessBase dataProcessBase;
	
	public IMMessageDataProcess(IMDataProcessBase dataProcessBase){
		this.dataProcessBase = dataProcessBase;
	}
	
	public void addMsgDataProcessListener(IMMessageDataProcessListener listener) {
		dataProcessBase.addMsgDataCollectors(listener);
	}

	public void fetchNetworkMessage() {
		dataProcessBase.sendNetworkASync();
	}

	public IMDataProcessBase.FetchMessageStatus getStatus() {
		return dataProcessBase.getfMsgStatus();
	}

	public void removeMsgDataProcessListener(IMMessageDataProcessListener listener) {
		dataProcessBase.removeMsgDataCollectors(listener);
	}
	
	public void setMessageDataListener(IMMessageDataListener messageDataListener) {
		dataProcessBase.setMessageDataListener(messageDataListener);
	}

	/**
	 * The processor keeps this Handler and, when the fetch ends, sends it a what code of 3, 4 or
	 * 5.
	 */
	public void fetchNetworkMessage(Handler handler) {
		dataProcessBase.sendNetworkASync(handler);
	}
	
	
	/**
	 * Uses double-checked locking. The first null test skips the lock once an instance exists, and
	 * the second test inside the lock stops two threads from both creating one. Volatile fields
	 * let other threads see the fully built object.
	 */
	public static class Factory {
		
		private static volatile IMMessageDataProcess sOnlineInstance;
		public static volatile IMMessageDataProcess sOfflineInstance;

		/**
		 * 获取离线消息dataprocess
		 */
		public static IMMessageDataProcess createOffline() {
			if (sOfflineInstance == null) {
				synchronized (Factory.class) {
					if (sOfflineInstance == null) {
						sOfflineInstance = new IMMessageDataProcess(
								new IMOfflineMessageDataProcess());
					} 
				}
			}
			return sOfflineInstance;
		}

		/**
		 * 获取在线消息dataprocess
		 */
		public static IMMessageDataProcess createOnline() {
			if (sOnlineInstance == null) {
				synchronized (Factory.class) {
					if (sOnlineInstance == null) {
						sOnlineInstance = new IMMessageDataProcess(
								new IMOnlineMessageDataProcess());
					}
				}
			}
			return sOnlineInstance;
		}

	}
}
