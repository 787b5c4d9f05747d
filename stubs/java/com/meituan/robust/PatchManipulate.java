/*
 * Stand-in for Robust's com.meituan.robust.PatchManipulate (not served by any registry): where
 * the patches come from and how each is checked, as the app's PatchProvider implements it.
 */
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public abstract class PatchManipulate {
    /** The patches to apply. */
    protected abstract List<Patch> fetchPatchList(Context context);

    /** Whether the patch may be applied; may copy it to its temporary path. */
    protected abstract boolean verifyPatch(Context context, Patch patch);

    /** Whether the patch file is there. */
    protected abstract boolean ensurePatchExist(Patch patch);
}
