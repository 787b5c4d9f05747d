/*
 * Reports the SDK version as a fixed string.
 */
package sdk.version;

public class SdkVersion {

    public static String getVersion() {
        return "2.2.81";
    }
}
