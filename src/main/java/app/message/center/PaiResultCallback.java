/*
 * Callback through which bridge calls report success, numeric code, message and result map.
 */
package app.message.center;

import java.util.Map;

public interface PaiResultCallback {
    void onResult(boolean success, int errCode, String errMsg, Map<String, Object> data);
}
