/*
 * Holds a support flag, false by default, and the tip text for an unsupported command; both fields
 * are public, so code can bypass the accessors.
 */
package com.garnonia.base.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;

public class UnSupportCommandInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
   public boolean isSupport;
   public String unSupportTip;

    public boolean isSupport() {
        return isSupport;
    }

    public String getUnSupportTip() {
        return unSupportTip;
    }

    public void setSupport(final boolean support) {
        isSupport = support;
    }

    public void setUnSupportTip(final String unSupportTip) {
        this.unSupportTip = unSupportTip;
    }
}
