/*
 * Carries a version-check reply: a result code, a message and a ResultDataBean holding empName,
 * orgCode, requiredVersion, upgradeTips and forcedUpgrade, all as strings. The payload is reached
 * through getResultList and setResultList, which read and write the field named data.
 */
package com.garnonia.recorder.bean;

import hotfix.patch.proxy.ChangeQuickRedirect;

public class UpgradeInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String resultCode;//  接口调用的返回码
    private String resultMsg;
    private ResultDataBean data;

    /**
     * 获取返回码 也就是 resultCode
     */
    public String getResultCode() {
        return resultCode;
    }

    /**
     * 获取返回信息
     */
    public String getResultMsg() {
        return resultMsg;
    }

    public ResultDataBean getResultList() {
        return data;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultList(ResultDataBean data) {
        this.data = data;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * Static nested, so instances exist without an outer UpgradeInfo. Its fields are plain strings
     * with no parsing.
     */
    public static class ResultDataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String empName;
        /**
         * Held as text; the decision whether an upgrade is forced is made by whoever reads this
         * value, not here.
         */
        private String forcedUpgrade;
        private String orgCode;
        private String requiredVersion;
        private String upgradeTips;

        public String getEmpName() {
            return empName;
        }

        public String getForcedUpgrade() {
            return forcedUpgrade;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public String getRequiredVersion() {
            return requiredVersion;
        }

        public String getUpgradeTips() {
            return upgradeTips;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public void setForcedUpgrade(String forcedUpgrade) {
            this.forcedUpgrade = forcedUpgrade;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public void setRequiredVersion(String requiredVersion) {
            this.requiredVersion = requiredVersion;
        }

        public void setUpgradeTips(String upgradeTips) {
            this.upgradeTips = upgradeTips;
        }

    }
}
