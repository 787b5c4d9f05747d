package com.garnonia.base.bean;

import f.o.a.a_2;

public class UnSupportCommandInfo {

    public static a_2 changeQuickRedirect;
   /**
    * Public fields and accessors reach the same state. isSupport starts false and unSupportTip
    * starts null.
    */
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
