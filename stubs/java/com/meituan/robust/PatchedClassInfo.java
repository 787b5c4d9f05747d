/*
 * Stand-in for Robust's com.meituan.robust.PatchedClassInfo (not served by any registry).
 */
package com.meituan.robust;

/** An app class and the patch class (a ChangeQuickRedirect) that takes over its methods. */
public class PatchedClassInfo {
    public String patchedClassName;
    public String patchClassName;

    public PatchedClassInfo(String patchedClassName, String patchClassName) {
        this.patchedClassName = patchedClassName;
        this.patchClassName = patchClassName;
    }
}
