package org.apache.cordova.api;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for Cordova 2.x's PluginResult: a status and a message (text, JSON or a number),
 * encoded as the page's callback receives it.
 */
public class PluginResult {

    public enum Status {
        NO_RESULT, OK, CLASS_NOT_FOUND_EXCEPTION, ILLEGAL_ACCESS_EXCEPTION, INSTANTIATION_EXCEPTION,
        MALFORMED_URL_EXCEPTION, IO_EXCEPTION, INVALID_ACTION, JSON_EXCEPTION, ERROR
    }

    private final int status;
    /** The message as JavaScript text (a quoted string, JSON or a number); null for none. */
    private final String encodedMessage;
    private final String message;
    private boolean keepCallback = false;

    /**
     * A status-only result carries no message in this stub, as both message fields stay null,
     * unlike Cordova, whose status-only constructor fills in the stock message text for that
     * status.
     */
    public PluginResult(Status status) {
        this.status = status.ordinal();
        this.message = null;
        this.encodedMessage = null;
    }

    public PluginResult(Status status, String message) {
        this.status = status.ordinal();
        this.message = message;
        this.encodedMessage = message == null ? null : JSONObject.quote(message);
    }

    public PluginResult(Status status, JSONObject message) {
        this.status = status.ordinal();
        this.message = message == null ? null : message.toString();
        this.encodedMessage = this.message;
    }

    public PluginResult(Status status, JSONArray message) {
        this.status = status.ordinal();
        this.message = message == null ? null : message.toString();
        this.encodedMessage = this.message;
    }

    public PluginResult(Status status, int message) {
        this.status = status.ordinal();
        this.message = String.valueOf(message);
        this.encodedMessage = this.message;
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getEncodedMessage() {
        return encodedMessage;
    }
}
