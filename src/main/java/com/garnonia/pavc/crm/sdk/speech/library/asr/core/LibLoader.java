package com.garnonia.pavc.crm.sdk.speech.library.asr.core;

import androidx.annotation.Keep;

/**
 * Interface LibLoader.
 *
 */
@Keep
public interface LibLoader
{
    /**
     * Load library.
     * @param libName the lib name
     */
    void loadLibrary(String libName);
}
