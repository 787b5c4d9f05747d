package app.apitest;

/**
 * Pretty-prints JSON text by scanning it one character at a time instead of parsing it. After each
 * opening brace or bracket it starts a new line one indent level deeper. Before each closing one
 * it starts a new line one level shallower, and after it a line break follows unless a comma is
 * next. After each comma it breaks the line at the current depth. An opening brace or bracket that
 * directly follows ':' first goes to its own line at the current depth. For example, {"a":1,"b":2}
 * becomes "{", then "   \"a\":1," and "   \"b\":2" on their own lines, then "}".
 */
public class JsonFormatter {

    /**
     * 单级缩进
     */
    public static String indent = "   ";

    /**
     * 格式化json字符串
     *
     * @param str
     * @return 格式化后的json字符串
     */
    public static String format(String str) {
        StringBuffer newStr = new StringBuffer();
        int count = 0;
        int len = str.length();
        for (int i = 0; i < len; i++) {
            char tempChar = str.charAt(i);

            if (tempChar == '{' || tempChar == '[') {
                // 当前一格字符是: 时，加一个换行符和缩进
                int tempcount = i - 1;
                if (tempcount > 0 && str.charAt(tempcount) == ':') {
                    newStr.append('\n');
                    newStr.append(makeIndent(count));
                }

                newStr.append(tempChar);
                newStr.append('\n');
                count++;
                newStr.append(makeIndent(count));

            } else if (tempChar == '}' || tempChar == ']') {
                newStr.append('\n');
                count--;
                newStr.append(makeIndent(count));
                newStr.append(tempChar);

                // 后面不是逗号时换行
                int temp2count = i + 1;
                if (temp2count < len && str.charAt(temp2count) != ',') {
                    newStr.append('\n');
                }

            } else if (tempChar == ',') {
                newStr.append(tempChar);
                newStr.append('\n');
                newStr.append(makeIndent(count));
            } else {
                newStr.append(tempChar);
            }
        }
        return newStr.toString();
    }

    /**
     * 缩进
     *
     * @param num
     * @return 缩进字符串
     */
    public static String makeIndent(int num) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < num; i++) {
            buf.append(indent);
        }
        return buf.toString();
    }

}
