/*
 * A callback that receives either a ConfigurationInfo result or a failure message.
 */
package com.garnonia.recorder;

import com.garnonia.recorder.bean.ConfigurationInfo;

public interface PaGetConfigurationListener {
    void onSuccess(ConfigurationInfo bean);

    void onFailure(String message);
}
