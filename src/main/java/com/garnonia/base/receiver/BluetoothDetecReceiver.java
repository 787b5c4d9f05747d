/*
 * Tracks whether a Bluetooth audio device is connected as an int flag, 1 for connected and 0
 * otherwise, and tells one registered listener when an A2DP connection change arrives.
 * detectBluetooth sets the flag by asking BluetoothUtil directly, which gives a reading before any
 * broadcast comes in. onReceive then updates it from the broadcast's state extra.
 * getBluetoothState reads the flag, so callers see whichever of the two wrote last.
 */
package com.garnonia.base.receiver;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.BluetoothUtil;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

/**
 * 蓝牙监听广播
 */
public class BluetoothDetecReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 1 means connected and 0 means not; it starts at 0, so the receiver reports disconnected
     * until detectBluetooth or a broadcast sets it.
     */
    private int bluetoothState = 0;
    /**
     * Single listener: setBluetoothCallBack replaces any earlier one, and null turns notification
     * off.
     */
    private BluetoothCallBack bluetoothDetecCallback;
    private BluetoothUtil bluetoothUtil;


    /**
     * 检测有没有连接蓝牙耳机
     */
    public void detectBluetooth() {
        // When PatchProxy reports the call as supported, the body is skipped and bluetoothState
        // keeps its old value.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The helper is created on first use and reused by later calls.
        if (this.bluetoothUtil == null) {
            this.bluetoothUtil = new BluetoothUtil();
        }
        if (this.bluetoothUtil.isConnectBluetoothDevice()) {
            PaLogger.i("蓝牙耳机已连接");
            this.bluetoothState = 1;
            return;
        }
        PaLogger.i("蓝牙耳机未连接");
        this.bluetoothState = 0;
    }

    public int getBluetoothState() {
        return this.bluetoothState;
    }

    /**
     * 监听A2DP连接状态变化，更新蓝牙状态并回调
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3162, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any other action is ignored and does not reach the callback.
        if ("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED".equals(intent.getAction())) {
            int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
            // Other values keep the old state but still reach the callback. These include
            // connecting, disconnecting, and -1 when the extra is missing.
            if (state != BluetoothProfile.STATE_DISCONNECTED) {
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    PaLogger.i("蓝牙耳机已连接");
                    this.bluetoothState = 1;
                }
            } else {
                PaLogger.i("蓝牙耳机已断开");
                this.bluetoothState = 0;
            }
            BluetoothCallBack bluetoothCallBack = this.bluetoothDetecCallback;
            // The listener runs after the state update, so a listener that calls getBluetoothState
            // sees the new value.
            if (bluetoothCallBack != null) {
                bluetoothCallBack.onBluetoothState();
            }
        }
    }

    public void setBluetoothCallBack(BluetoothCallBack bluetoothCallBack) {
        this.bluetoothDetecCallback = bluetoothCallBack;
    }

    /**
     * Passes no arguments; listeners read getBluetoothState to learn the new value.
     */
    public interface BluetoothCallBack {
        void onBluetoothState();
    }
}
