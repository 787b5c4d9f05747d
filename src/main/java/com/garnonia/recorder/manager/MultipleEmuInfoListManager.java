/*
 * Keeps one shared MultipleEmuInfoBean in a lazily created singleton and answers lookups over it,
 * where each entry in the bean's data has an emuType and a list of code/value pairs. Callers store
 * the bean with setMultipleEmuInfoBean and then ask, per emuType, for a code-to-value map, a
 * value-to-code map, an ordered value list or a single translation. Each lookup rescans the bean
 * and builds a fresh result, so nothing is cached and a replaced bean takes effect on the next
 * call. Every method except the constructor and the bean getter and setter first calls
 * PatchDispatcher.proxy and returns its result instead of running its own body when that result
 * reports isSupported.
 */
package com.garnonia.recorder.manager;

import com.garnonia.recorder.bean.MultipleEmuInfoBean;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleEmuInfoListManager {
    /**
     * Passed to each PatchDispatcher.proxy call in this class; nothing in this class assigns it.
     */
    public static PatchChange changeQuickRedirect;

    /**
     * Created on the first getInstance call and kept for the life of the class, so the bean below
     * is shared by every caller.
     */
    private static MultipleEmuInfoListManager instance;

    /**
     * Keys compared against MultipleEmuSingle.getEmuType() to pick which entry of the bean a
     * lookup reads.
     */
    public static final String PAYMENT_NO = "paymentNo";
    public static final String INSURANCE_ALL = "insuranceAll";
    public static final String APP_INS_RELATION = "appInsRelation";
    public static final String INSURANCE_CHANNEL = "insuranceChannel";
    public static final String PRODUCT_TYPE = "productType";
    public static final String SALE_CHANNEL = "saleChannel";
    public static final String CERTIFICATE_TYPE = "certificateType";

    /**
     * These three keys appear only in getNewTaskTwoEmuTypeList, and the first is also the source
     * set in idTypeKey2Value.
     */
    public static final String JD_CERTIFICATE_TYPE = "jdCertificateType";
    public static final String APPLY_CERTIFICATE_TYPE = "applyCertificateType";
    public static final String AGENT_CERTIFICATE_TYPE = "agentCertificateType";

    /**
     * Stays null until setMultipleEmuInfoBean is called; the map and list lookups return null
     * while it is null.
     */
    private MultipleEmuInfoBean mMultipleEmuInfoBean;

    private MultipleEmuInfoListManager() {}

    public static MultipleEmuInfoListManager getInstance() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], null, changeQuickRedirect, true, 5561, new Class[0], MultipleEmuInfoListManager.class);
        if (patchResult.isSupported) {
            return (MultipleEmuInfoListManager) patchResult.result;
        }else{
            // The unlocked check skips the lock once the instance exists; the second check inside
            // the lock stops two threads that both saw null from each creating an instance.
            if (instance == null) {
                synchronized (MultipleEmuInfoListManager.class) {
                    if (instance == null) {
                        instance = new MultipleEmuInfoListManager();
                    }
                }
            }
            return instance;
        }
    }

    public List<String> getNewTaskTwoEmuTypeList() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 5562, new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List<String>) patchResult.result;
        }else{
            // Builds a new list on each call, so a caller may change it without affecting later
            // calls; it holds ten keys, the three certificate-type keys first and then the seven
            // keys of getNewTaskInfoList in the same order.
            List<String> emuTypeList = new ArrayList<>();

            emuTypeList.add(JD_CERTIFICATE_TYPE);
            emuTypeList.add(APPLY_CERTIFICATE_TYPE);
            emuTypeList.add(AGENT_CERTIFICATE_TYPE);
            emuTypeList.add(PAYMENT_NO);
            emuTypeList.add(INSURANCE_ALL);
            emuTypeList.add(APP_INS_RELATION);
            emuTypeList.add(INSURANCE_CHANNEL);
            emuTypeList.add(PRODUCT_TYPE);
            emuTypeList.add(SALE_CHANNEL);
            emuTypeList.add(CERTIFICATE_TYPE);
            return emuTypeList;
        }
    }

    public List<String> getNewTaskInfoList() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 5563, new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List<String>) patchResult.result;
        }else{
            // Same seven keys, in the same order, as the tail of getNewTaskTwoEmuTypeList, without
            // the three certificate-type keys.
            List<String> emuTypeList = new ArrayList<>();

            emuTypeList.add(PAYMENT_NO);
            emuTypeList.add(INSURANCE_ALL);
            emuTypeList.add(APP_INS_RELATION);
            emuTypeList.add(INSURANCE_CHANNEL);
            emuTypeList.add(PRODUCT_TYPE);
            emuTypeList.add(SALE_CHANNEL);
            emuTypeList.add(CERTIFICATE_TYPE);
            return emuTypeList;
        }
    }

    /**
     * emuType must not be null, because equals is called on it. If no entry has that emuType, the
     * result is an empty map, not null.
     */
    public Map<String, String> getMultipleCodeValueEmuMap(String emuType) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{emuType}, this, changeQuickRedirect, false, 5564, new Class[]{String.class}, Map.class);
        if (patchResult.isSupported) {
            return (Map<String, String>) patchResult.result;
        }else{
            // Returns null, not an empty map, until a bean has been set. keyToValue, valueToKey
            // and idTypeKey2Value check the result for null before using it.
            if (mMultipleEmuInfoBean == null){
                return null;
            }

            Map<String, String> map = new HashMap<>();

            // Only the first entry whose emuType matches is read; the break after its inner loop
            // ignores any later entry with the same type.
            for (int i = 0; i< mMultipleEmuInfoBean.getData().size(); i++){
                MultipleEmuInfoBean.MultipleEmuSingle multipleEmuSingle = mMultipleEmuInfoBean.getData().get(i);
                if (!emuType.equals(multipleEmuSingle.getEmuType())) {
                    continue;
                }
                List<MultipleEmuInfoBean.MultipleEmuSingle.EmusBean> emusBeanList = multipleEmuSingle.getEmus();

                for (int m = 0; m< emusBeanList.size(); m ++){
                    // A code listed twice keeps the value from its later pair, since put
                    // overwrites.
                    map.put(emusBeanList.get(m).getEmuCode(), emusBeanList.get(m).getEmuValue());
                }
                break;
            }
            return map;
        }
    }

    /**
     * Inverse of getMultipleCodeValueEmuMap with the same null, empty and first-match rules, keyed
     * by value instead of code.
     */
    public Map<String, String> getMultipleValueCodeEmuMap(String emuType) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{emuType}, this, changeQuickRedirect, false, 5565, new Class[]{String.class}, Map.class);
        if (patchResult.isSupported) {
            return (Map<String, String>) patchResult.result;
        }else{
            if (mMultipleEmuInfoBean == null){
                return null;
            }

            Map<String, String> map = new HashMap<>();

            for (int i = 0; i< mMultipleEmuInfoBean.getData().size(); i++){
                MultipleEmuInfoBean.MultipleEmuSingle multipleEmuSingle = mMultipleEmuInfoBean.getData().get(i);
                if (!emuType.equals(multipleEmuSingle.getEmuType())) {
                    continue;
                }
                List<MultipleEmuInfoBean.MultipleEmuSingle.EmusBean> emusBeanList = multipleEmuSingle.getEmus();

                for (int m = 0; m< emusBeanList.size(); m ++){
                    // A value listed twice keeps the later code: pairs ("1","A") then ("2","A")
                    // give "A" mapped to "2".
                    map.put(emusBeanList.get(m).getEmuValue(), emusBeanList.get(m).getEmuCode());
                }
                break;
            }
            return map;
        }
    }

    /**
     * Unlike the two maps, this list keeps the pair order and any repeated values. Returns null
     * with no bean and an empty list when the type is not found.
     */
    private List<String> getMultipleValueList(String emuType) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{emuType}, this, changeQuickRedirect, false, 5566, new Class[]{String.class}, List.class);
        if (patchResult.isSupported) {
            return (List<String>) patchResult.result;
        }else{
            List<String> valuelist = new ArrayList<>();

            if (mMultipleEmuInfoBean == null){
                return null;
            }

            for (int i = 0; i< mMultipleEmuInfoBean.getData().size(); i++){
                MultipleEmuInfoBean.MultipleEmuSingle multipleEmuSingle = mMultipleEmuInfoBean.getData().get(i);
                if (!emuType.equals(multipleEmuSingle.getEmuType())) {
                    continue;
                }
                List<MultipleEmuInfoBean.MultipleEmuSingle.EmusBean> emusBeanList = multipleEmuSingle.getEmus();

                for (int m = 0; m< emusBeanList.size(); m ++){
                    valuelist.add(emusBeanList.get(m).getEmuValue());
                }
                break;
            }
            return valuelist;
        }
    }

    public String valueToKey(String emuType, String value){
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{emuType, value}, this, changeQuickRedirect, false, 5567, new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }else{
            // Returns null while no bean is set, and for a value not
            // listed under emuType.
            Map<String, String> valueCodeMap = getMultipleValueCodeEmuMap(emuType);
            return valueCodeMap == null ? null : valueCodeMap.get(value);
        }
    }

    /**
     * Null when no bean is set, when emuType has no entry, or when the code is not listed under
     * it.
     */
    public String keyToValue(String emuType, String code){
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{emuType, code}, this, changeQuickRedirect, false, 5568, new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }else{
            Map<String, String> codeValueMap = getMultipleCodeValueEmuMap(emuType);
            return codeValueMap == null ? null : codeValueMap.get(code);
        }
    }

    /**
     * Public entry point for the private value list, so it shares that method's null and ordering
     * rules.
     */
    public List<String> getValueList(String emuType) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{emuType}, this, changeQuickRedirect, false, 5569, new Class[]{String.class}, List.class);
        if (patchResult.isSupported) {
            return (List<String>) patchResult.result;
        }else{
            return getMultipleValueList(emuType);
        }
    }

    /**
     * Translates a code between two sets: the code is looked up in the JD_CERTIFICATE_TYPE
     * code-to-value map, and the value found is looked up in the CERTIFICATE_TYPE value-to-code
     * map. For example, if code "X" maps to value "V" in the first set and "V" belongs to code "Y"
     * in the second, the result is "Y".
     */
    public String idTypeKey2Value(String code){
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{code}, this, changeQuickRedirect, false, 5570, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }else{
            Map<String, String> codeValueMap = getMultipleCodeValueEmuMap(JD_CERTIFICATE_TYPE);
            Map<String, String> valueCodeMap = getMultipleValueCodeEmuMap(CERTIFICATE_TYPE);
            if (codeValueMap == null || valueCodeMap == null) {
                return null;
            }
            // When the code is absent from the first set, the inner get yields null and the outer
            // lookup then uses null as its key.
            return valueCodeMap.get(codeValueMap.get(code));
        }
    }

    public MultipleEmuInfoBean getMultipleEmuInfoBean() {
        return mMultipleEmuInfoBean;
    }

    /**
     * Replaces the shared bean for every caller of the singleton; a null argument puts the lookups
     * back into their null-returning state.
     */
    public void setMultipleEmuInfoBean(MultipleEmuInfoBean multipleEmuInfoBean) {
        mMultipleEmuInfoBean = multipleEmuInfoBean;
    }
}
