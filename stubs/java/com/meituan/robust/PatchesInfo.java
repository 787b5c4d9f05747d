/*
 * Stand-in for Robust's com.meituan.robust.PatchesInfo (not served by any registry): the class a
 * patch jar names, listing which app class each patch class redirects.
 */
package com.meituan.robust;

import java.util.List;

public interface PatchesInfo {
    List<PatchedClassInfo> getPatchedClassesInfo();
}
