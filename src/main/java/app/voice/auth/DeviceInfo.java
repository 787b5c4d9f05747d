/*
 * Client descriptor serialized to JSON for token login, then persisted.
 */
package app.voice.auth;

public class DeviceInfo {
    public String platform = "Android";
    public String appKey;
    public String uniqueId;
}
