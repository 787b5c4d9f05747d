/*
 * Immutable pair of a name and a code. toString formats both as Role{name='…', code='…'}, unless
 * the patch dispatcher reports the call as supported, in which case its result is returned
 * instead.
 */
package com.garnonia.recorder.widget.combine;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

public final class Role{
    public static PatchChange changeQuickRedirect;

    public final String name;
    public final String code;

    public Role(String name, String code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public String toString() {
        final PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6141, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return "Role{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
