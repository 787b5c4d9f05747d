package cn.org.bjca.anysign.android.api.exceptions;

/** Stand-in for the BJCA AnySign SDK's log file names (the SDK is not served). */
final class TimeProvider {
    static final String LOG_FILE = "anysign_log.txt";
    static final String EXCEPTION_LOG_FILE = "anysign_exception.txt";

    private TimeProvider() {
    }
}
