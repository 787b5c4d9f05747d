/*
 * Stand-in for SmartRefreshLayout 1.1.x (not served by any registry),
 * written from the app's implementers: only the members they declare.
 */
package com.scwang.smartrefresh.layout.constant;

/** How a header/footer moves while pulled. */
public final class SpinnerStyle {
    public static final SpinnerStyle Translate = new SpinnerStyle("Translate");
    public static final SpinnerStyle Scale = new SpinnerStyle("Scale");
    public static final SpinnerStyle FixedBehind = new SpinnerStyle("FixedBehind");

    public final String name;

    private SpinnerStyle(String name) {
        this.name = name;
    }
}
