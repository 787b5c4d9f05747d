/*
 * One product specification with its selectable values. Both classes are serializable, so a
 * SpecinfoBean and its value list can be serialized together as long as the list implementation is
 * serializable too.
 */
package com.zalberex.fibp.own.activity.shoppingcart.bean;

import java.io.Serializable;
import java.util.List;

public class SpecinfoBean implements Serializable{

    private String specId;
    private String specName;
    /**
     * The getter returns this list itself, and it is null until set.
     */
    private List<SpecificValueVosBean> specificValueVos;

    public String getSpecId() {
        return specId;
    }

    public String getSpecName() {
        return specName;
    }

    public List<SpecificValueVosBean> getSpecificValueVos() {
        return specificValueVos;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public void setSpecificValueVos(List<SpecificValueVosBean> specificValueVos) {
        this.specificValueVos = specificValueVos;
    }

    /**
     * Declared static, so each value holds no reference to an enclosing SpecinfoBean and
     * serializes on its own.
     */
    public static class SpecificValueVosBean implements Serializable{

        private String specValue;
        private String specValueId;

        public String getSpecValue() {
            return specValue;
        }

        public String getSpecValueId() {
            return specValueId;
        }

        public void setSpecValue(String specValue) {
            this.specValue = specValue;
        }

        public void setSpecValueId(String specValueId) {
            this.specValueId = specValueId;
        }
    }
}
