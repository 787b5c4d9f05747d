package cn.org.bjca.anysign.android.api.plugin.PUI;

/** Stand-in for the BJCA AnySign SDK's time text (the SDK is not served): two digits. */
final class TimeTextFormatter {
    private TimeTextFormatter() {
    }

    static String pad(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
