package app.log2;

/**
 * Names of the log levels the printer uses: 1 debug, 2 info, 3 warn, 4 error, 5 verbose.
 */
public final class LogLevels {

    public static String nameOf(int level) {
        switch (level) {
            case 1:
                return "DEBUG";
            case 2:
                return "INFO";
            case 3:
                return "WARN";
            case 4:
                return "ERROR";
            case 5:
                return "VERBOSE";
            default:
                return "UNKNOWN";
        }
    }
}
