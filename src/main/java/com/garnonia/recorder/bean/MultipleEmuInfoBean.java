/*
 * Holds a reply with a result code, a message and a list of MultipleEmuSingle groups. Each group
 * carries an emuType and a list of EmusBean entries, and each entry is an emuCode with its
 * emuValue. All values are strings set and read through plain accessors.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class MultipleEmuInfoBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<MultipleEmuSingle> data;
    private String resultCode;
    private String resultMsg;

    public List<MultipleEmuSingle> getData() {
        return this.data;
    }

    public String getResultCode() {
        return this.resultCode;
    }

    public String getResultMsg() {
        return this.resultMsg;
    }

    public void setData(List<MultipleEmuSingle> data) {
        this.data = data;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * An inner (non-static) class, so each instance keeps a hidden reference to an enclosing
     * MultipleEmuInfoBean and is created through one, as in bean.new MultipleEmuSingle(). Java
     * serialization writes that enclosing object too.
     */
    public class MultipleEmuSingle implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String emuType;
        private List<EmusBean> emus;

        public String getEmuType() {
            return this.emuType;
        }

        public List<EmusBean> getEmus() {
            return this.emus;
        }

        public void setEmuType(String emuType) {
            this.emuType = emuType;
        }

        public void setEmus(List<EmusBean> emus) {
            this.emus = emus;
        }

        /**
         * Also an inner class, so building one needs a MultipleEmuSingle instance, as in
         * single.new EmusBean().
         */
        public class EmusBean implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String emuCode;
            private String emuValue;

            public String getEmuCode() {
                return this.emuCode;
            }

            public String getEmuValue() {
                return this.emuValue;
            }

            public void setEmuCode(String emuCode) {
                this.emuCode = emuCode;
            }

            public void setEmuValue(String emuValue) {
                this.emuValue = emuValue;
            }
        }
    }
}
