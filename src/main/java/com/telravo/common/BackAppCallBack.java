/*
 * Callback interface whose onBack receives a single JSON-formatted string.
 */
package com.telravo.common;

public interface BackAppCallBack {
    void onBack(String jsonString);
}
