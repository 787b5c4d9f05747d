package com.quanora.kepler.permission;

import java.util.List;

/** The answer to a permission request: all granted, or the ones refused. */
public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
