package app.identity;

/**
 * Plain holder for one label and its value. Both fields start as null.
 */
public class InfoPair {      // 标签-内容对
    public String label;   // 标签
    public String value;   // 内容
}
