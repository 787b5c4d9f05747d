/*
 * Implements Logger by mapping each call to a numeric level and formatting its arguments before
 * passing it to printLog. printLog gates console and file output separately by the two config
 * thresholds. It takes the tag from a fixed stack depth and hands file output to LogWriter. Debug
 * console lines are passed through formatJson and cut into slices of at most 3500 characters.
 */
package app.log2;

import app.log.LogConfig;
import app.log.LogWriter;

/**
 * 日志输出信息封装
 */
public class LogPrinter implements Logger {

    public LogConfig config;

    public LogPrinter(LogConfig config) {
        this.config = config;
    }

    @Override
    public void v(String msg, Object... args) {
        // Level numbers are v 0, d 1, i 2, w 3 and e 4; the enable checks compare these against
        // the config thresholds.
        printLog(formatMessage(msg, args),0, null);
    }

    @Override
    public void d(String msg, Object... args) {
        printLog(formatMessage(msg, args),1, null);
    }

    @Override
    public void i(String msg, Object... args) {
        printLog(formatMessage(msg,args),2, null);
    }

    @Override
    public void e(String msg, Object... args) {
        printLog(formatMessage(msg, args),4, null);
    }

    @Override
    public void w(String msg, Object... args) {
        printLog(formatMessage(msg, args),3, null);
    }

    @Override
    public void logAlways(String msg) {
        // Bypasses printLog entirely: no formatting, no level check and no caller lookup. Tag and
        // throwable are null, the level is 4 and the last flag is true.
        LogWriter.getInstance().log(msg,null,null,4,true);
    }

    @Override
    public void logException(String msg, Throwable tr, Object... args) {
        printLog(formatMessage(msg,args),4,tr);
    }

    @Override
    public void logThrowable(Throwable tr) {
        // Passes a null message, which printLog accepts only because this call uses level 4.
        printLog(null,4,tr);
    }

    public final boolean isConsoleEnabled(int channel) {
        // A threshold enables its own level and every higher one: with getLevel() at 2, levels i,
        // w and e pass while v and d do not.
        return config.getLevel() <= channel;
    }

    public final boolean isFileEnabled(int channel) {
        return config.getFileLevel() <= channel;
    }

    public final String indent(int num) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < num; i++) {
            result.append('\t');
        }
        return result.toString();
    }

    /**
     * 结构化json格式字符串
     */
    public final String formatJson(String json) {
        if (json == null)
            return "";
        int length;
        int line = 0;
        boolean quote = false;

        char last = 0;
        // 任一括号缺失时不做格式化
        int start = Math.min(json.indexOf('{'), json.indexOf('['));

        if (start == -1) {
            return json;
        }

        StringBuffer result = new StringBuffer();
        // Text before the first bracket goes on its own line, so "resp:{...}" yields "resp:" and
        // then the formatted body.
        result.append(json.substring(0, start) + "\n");
        json = json.substring(start);
        length = json.length();

        for (int i = 0; i < length; i++) {

            char c = json.charAt(i);
            switch (c + "") {
                case "[":
                    // An empty pair such as "[]" stays on one line, and the closing case below
                    // sees last == '[' and adds no break.
                    if (i + 1 < length && json.charAt(i + 1) == ']')
                        result.append(c);
                    else {
                        line++;
                        result.append(c + "\n");
                        result.append(indent(line));
                    }
                    break;
                case "{":
                    if (i + 1 < length && json.charAt(i + 1) == '}')
                        result.append(c);
                    else {
                        line++;
                        result.append(c + "\n");
                        result.append(indent(line));
                    }
                    break;
                case ",":
                    result.append(c + "\n");
                    result.append(indent(line));
                    break;
                case "]":
                    if (last == '[') {
                        result.append(c);
                    } else {
                        line--;
                        result.append("\n" + indent(line) + c);
                    }
                    break;
                case "}":
                    // quote marks a brace closing at depth 2. Once line then drops to 1, the check
                    // below copies the rest unformatted. For {"a":{"b":1},"c":2}, only the text up
                    // to the inner } is indented, and ,"c":2} is appended as it is.
                    if (line == 2) {
                        quote = true;
                    }
                    if (last == '{') {
                        result.append(c);
                    } else {
                        line--;
                        result.append("\n" + indent(line) + c);
                    }
                    break;
                default:
                    result.append(c);
                    break;
            }
            if (line == 1 && quote) {
                result.append(json.substring(i + 1));
                break;
            }
            last = c;
        }
        return result.toString();
    }

    /**
     * 格式化日志信息
     */
    public final String formatMessage(String msg, Object... args) {
        // Without args the message is returned unchanged, so a literal % in it is not read as a
        // format specifier.
        if (args != null && args.length > 0)
            return String.format(msg, args);
        return msg;
    }

    /**
     * 输出日志
     * @param message 原始日志信息
     * @param lf    日志级别
     * @param tr    异常
     */
    public final void printLog(String message, int lf, Throwable tr) {
        // A null message is dropped except at level 4, where the throwable alone can be logged.
        if (message == null && lf != 4) {
            return;
        }
        // The frame six entries deep is taken as the caller, and its simple class name becomes the
        // tag.
        String[] tags = getCallerInfo(6);
        String TAG = tags[0];

        if (isConsoleEnabled(lf)) {
            // Only levels 1 and 4 have a console branch.
            switch (lf) {
                case 1:
                    printDebugLine(tags, message);
                    break;
                case 4:
                    printErrorLine(tags, message, tr);
                    break;
            }
        }

        if (isFileEnabled(lf)) {
            // File output is checked independently of the console, against its own threshold.
            LogWriter.getInstance().log(message, tr, TAG, lf);
        }
    }

    /**
     * 获取调用者信息，格式为 Class, Method,Line
     */
    public final String[] getCallerInfo(int depth) {
        String[] callerInfo = {"", "", ""};
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        if (stack.length >= depth + 1) {
            // Keeps the text after the last dot, so "a.b.Foo" becomes "Foo".
            callerInfo[0] = stack[depth].getClassName().substring(stack[depth].getClassName().lastIndexOf(".") + 1);
            callerInfo[1] = stack[depth].getMethodName();
            // A one-character method name is replaced by the next frame's name, while the line
            // number still comes from the original frame.
            if (callerInfo[1].length() == 1) {
                callerInfo[1] = stack[depth + 1].getMethodName();
            }
            callerInfo[2] = ("" + stack[depth].getLineNumber());
        }
        return callerInfo;
    }

    // 按最大长度分段
    public final void printChunks(String[] msg, String message, int maxLength) {
        // Walks the text in maxLength slices: with 3500 and 8000 characters, two slices are cut
        // and 1000 characters remain after the loop.
        while (message.length() > maxLength) {

            String tag = msg[0];
            String chunk = message.substring(0, maxLength);

            message = message.substring(maxLength);
        }
        String tag = msg[0];
    }

    // 拼接调用位置与错误信息
    public final void printErrorLine(String[] msg, String message, Throwable tr) {
        String tag = msg[0];
        String line = msg[1] + "-"
                + msg[2] + " : " + message;
    }

    public final void printDebugLine(String[] msg, String message) {
        String pre = msg[1] + "-"
                + msg[2] + " : ";
        printChunks(msg, pre + formatJson(message), 3500);
    }

}
