/*
 * Answers Bluetooth state questions for the device's default adapter. isSupportBluetooth fetches
 * BluetoothAdapter.getDefaultAdapter() and caches it in mBluetoothAdapter, which the other checks
 * read, so it has to run before them; isBluetoothOpen and isConnectBluetoothDevice call it
 * themselves. A device counts as connected only when Bluetooth is supported and enabled and the
 * headset or A2DP profile reports STATE_CONNECTED.
 */
package com.garnonia.base.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

public class BluetoothUtil {
    // Set by the hot-fix runtime to redirect calls to patched code.
    public static PatchChange changeQuickRedirect;
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Reads the cached adapter without refreshing it, so it answers false until isSupportBluetooth
     * has stored a non-null adapter; a connection on either audio profile is enough.
     */
    private boolean isConnectBluetooth() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 3264, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        } else {
            BluetoothAdapter bluetoothAdapter = this.mBluetoothAdapter;
            return bluetoothAdapter != null && (BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) || BluetoothProfile.STATE_CONNECTED == this.mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP));
        }
    }

    public boolean isBluetoothOpen() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 3262, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        } else {
            // Called first so that mBluetoothAdapter is refreshed before the enabled check below
            // reads it.
            if (!isSupportBluetooth()) {
                return false;
            }
            BluetoothAdapter bluetoothAdapter = this.mBluetoothAdapter;
            return bluetoothAdapter != null ? bluetoothAdapter.isEnabled() : false;
        }
    }

    public boolean isConnectBluetoothDevice() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 3263, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        } else {
            // Short-circuit order matters: each check runs only if the one before passed, and
            // isSupportBluetooth sets the field that isConnectBluetooth reads.
            return isSupportBluetooth() && isBluetoothOpen() && isConnectBluetooth();
        }
    }

    public boolean isSupportBluetooth() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 3261, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        } else {
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            this.mBluetoothAdapter = defaultAdapter;
            return defaultAdapter != null;
        }
    }
}
