/*
 * Entry callback that receives a FragmentActivity, an int env, string params and a
 * GeneroSignCallback for results, while passVideoFrame forwards raw frame bytes.
 */
package com.garnonia.base;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

public interface SignCallback {

    void call(FragmentActivity context, int env, Map<String, String> params, GeneroSignCallback callback);

    void passVideoFrame(byte[] data);
}
