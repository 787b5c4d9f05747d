/*
 * A HashMap of request parameters that can silently drop a fixed set of named fields. The
 * constructor decides once whether filtering applies and only then builds the set of blocked keys.
 * Both put overloads route through the String version, which skips any key in that set. When
 * filtering is off, the set stays null and the map behaves as a plain HashMap.
 */
package com.garnonia.recorder.util;

import androidx.collection.ArraySet;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.base.utils.CommonConstants;

import java.util.HashMap;
import java.util.Set;

public final class RecordRuleParams extends HashMap {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys that put refuses to store; null means no filtering, and the set is only filled during
     * construction.
     */
    private Set<String> mFilterFiledTable;

    public RecordRuleParams(String operateFrom) {
        // Filtering is on only when the global CommonConstants.isRemoveScanCodeData flag is set
        // and operateFrom is exactly "1" or "3"; a null operateFrom fails both equals checks and
        // leaves filtering off.
        boolean removeScanCodeData = CommonConstants.isRemoveScanCodeData && ("1".equals(operateFrom) || "3".equals(operateFrom));
        if (removeScanCodeData) {
            initFilterFiled();
        }
    }

    private void initFilterFiled() {
        // If a patched replacement is supported, the set is never created, so this map filters
        // nothing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Membership is by exact, case-sensitive string equality, so a key must match one of these
        // names character for character to be dropped.
        this.mFilterFiledTable = new ArraySet<>();
        this.mFilterFiledTable.add("mainInsurantAge");
        this.mFilterFiledTable.add("insSecondTel");
        this.mFilterFiledTable.add("insSecondGender");
        this.mFilterFiledTable.add("mainInsurantTel");
        this.mFilterFiledTable.add("appIdNo");
        this.mFilterFiledTable.add("mainInsurantIndustry");
        this.mFilterFiledTable.add("insSecondNo");
        this.mFilterFiledTable.add("insSecondAge");
        this.mFilterFiledTable.add("isControlRecord");
        this.mFilterFiledTable.add("applicationIndustry");
        this.mFilterFiledTable.add("applicationTel");
        this.mFilterFiledTable.add("insSecondName");
        this.mFilterFiledTable.add("applicationBirthday");
        this.mFilterFiledTable.add("secondEmpName");
        this.mFilterFiledTable.add("cashValue");
        this.mFilterFiledTable.add("mainInsurantGender");
        this.mFilterFiledTable.add("firstPremium");
        this.mFilterFiledTable.add("mainInsuranIdNo");
        this.mFilterFiledTable.add("empIdNo");
        this.mFilterFiledTable.add("applicationName");
        this.mFilterFiledTable.add("secondEmpIdNo");
        this.mFilterFiledTable.add("applicationAge");
        this.mFilterFiledTable.add("applicationAddress");
        this.mFilterFiledTable.add("insSecondAddress");
        this.mFilterFiledTable.add("applicationGender");
        this.mFilterFiledTable.add("applyAndinsSecondIsOne");
        this.mFilterFiledTable.add("isSecondEmp");
        this.mFilterFiledTable.add("applyDate");
        this.mFilterFiledTable.add("hasOtherInsurant");
        this.mFilterFiledTable.add("mainInsurantBirthday");
        this.mFilterFiledTable.add("mainInsurantName");
        this.mFilterFiledTable.add("mainInsurantAddress");
        this.mFilterFiledTable.add("barCode");
        this.mFilterFiledTable.add("insSecondAppRelation");
        this.mFilterFiledTable.add("empName");
        this.mFilterFiledTable.add("appInsRelation");
        this.mFilterFiledTable.add("isBaofRecord");
        this.mFilterFiledTable.add("secondOrgName");
        this.mFilterFiledTable.add("otherInsurantNo");
        this.mFilterFiledTable.add("otherInsurantName");
        this.mFilterFiledTable.add("otherInsurantGender");
        this.mFilterFiledTable.add("otherInsurantBirthday");
        this.mFilterFiledTable.add("otherInsurantAge");
        this.mFilterFiledTable.add("otherInsurantIndustry");
        this.mFilterFiledTable.add("otherInsurantTel");
        this.mFilterFiledTable.add("otherInsurantAddress");
        this.mFilterFiledTable.add("otherToApplicationRelationShip");
        this.mFilterFiledTable.add("otherToMainInsurantRelationShip");
        this.mFilterFiledTable.add("isControlComplaintMoreThanTwo");
        this.mFilterFiledTable.add("insSecondBeneType");
        this.mFilterFiledTable.add("isSelfRec");
        this.mFilterFiledTable.add("applicationRevenue");
        this.mFilterFiledTable.add("mainInsurantRevenue");
        this.mFilterFiledTable.add("otherInsurantRevenue");
        this.mFilterFiledTable.add("secondEmpNo");
    }

    @Override
    public Object put(Object key, Object value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 5867, new Class[]{Object.class, Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Funnels the generic HashMap entry point into the String overload so the filter also
        // applies to callers that hold this object as a raw Map; a key that is not a String makes
        // this cast throw ClassCastException.
        return put((String) key, value);
    }

    public Object put(String key, Object value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 5866, new Class[]{String.class, Object.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        Set<String> set = this.mFilterFiledTable;
        // A blocked key is not stored and does not replace an earlier value, and null is returned
        // as if no prior mapping existed; for example, with filtering on, put("barCode", x) leaves
        // the map unchanged while put("foo", x) stores normally.
        return (set == null || !set.contains(key)) ? super.put(key, value) : null;
    }
}
