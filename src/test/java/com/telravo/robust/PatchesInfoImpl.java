package com.telravo.robust;

import com.meituan.robust.PatchedClassInfo;
import com.meituan.robust.PatchesInfo;

import java.util.Collections;
import java.util.List;

/** A patch jar's index, as the patch build would write it: ScreenUtil is taken over by ScreenUtilPatch. */
public class PatchesInfoImpl implements PatchesInfo {
    @Override
    public List<PatchedClassInfo> getPatchedClassesInfo() {
        return Collections.singletonList(new PatchedClassInfo("com.garnonia.base.utils.ScreenUtil", ScreenUtilPatch.class.getName()));
    }
}
