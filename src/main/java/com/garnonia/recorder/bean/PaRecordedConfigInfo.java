/*
 * Extends PaRecordedBaseBean with two string-to-string maps, empConfigInfo and orgConfigInfo. The
 * getters return the very map instances that were stored.
 */
package com.garnonia.recorder.bean;

import com.garnonia.base.bean.PaRecordedBaseBean;

import hotfix.patch.proxy.PatchChange;

import java.io.Serializable;
import java.util.Map;

public class PaRecordedConfigInfo extends PaRecordedBaseBean implements Serializable {

    public static PatchChange changeQuickRedirect;
    /**
     * Either map may be null, so lookups must check for that before calling get.
     */
    private Map<String,String> empConfigInfo;
    private Map<String,String> orgConfigInfo;

    public Map<String, String> getEmpConfigInfo() {
        return empConfigInfo;
    }

    public Map<String, String> getOrgConfigInfo() {
        return orgConfigInfo;
    }

    public void setEmpConfigInfo(Map<String, String> empConfigInfo) {
        this.empConfigInfo = empConfigInfo;
    }

    public void setOrgConfigInfo(Map<String, String> orgConfigInfo) {
        this.orgConfigInfo = orgConfigInfo;
    }


}
