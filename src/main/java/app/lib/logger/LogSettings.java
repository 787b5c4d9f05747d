package app.lib.logger;

/**
 * How debug log lines are laid out: thread info, a border, the lowest level shown and how many
 * stack frames each line names. One instance for the process.
 */
public final class LogSettings {
    private static final LogSettings INSTANCE = new LogSettings();

    private boolean showThreadInfo;
    private boolean showBorder = true;
    private int logLevel;
    private int methodCount = 1;

    public static LogSettings getInstance() {
        return INSTANCE;
    }

    public LogSettings setShowThreadInfo(boolean showThreadInfo) {
        this.showThreadInfo = showThreadInfo;
        return this;
    }

    public LogSettings setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        return this;
    }

    public LogSettings setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public LogSettings setMethodCount(int methodCount) {
        this.methodCount = methodCount;
        return this;
    }

    public boolean isShowThreadInfo() {
        return showThreadInfo;
    }

    public boolean isShowBorder() {
        return showBorder;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public int getMethodCount() {
        return methodCount;
    }
}
