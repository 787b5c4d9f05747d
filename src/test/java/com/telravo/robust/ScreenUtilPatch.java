package com.telravo.robust;

import hotfix.patch.proxy.ChangeQuickRedirect;

/** A patch class: replaces ScreenUtil.getScreenWidth (method 3558) by a fixed width. */
public class ScreenUtilPatch implements ChangeQuickRedirect {
    public static final int PATCHED_WIDTH = 4242;

    @Override
    public boolean isSupport(String methodName, Object[] params) {
        return "static:3558".equals(methodName);
    }

    @Override
    public Object accessDispatch(String methodName, Object[] params) {
        return PATCHED_WIDTH;
    }
}
