/*
 * Collects warning codes in a set that keeps them in the order first added and drops repeats,
 * alongside the current business number. uploadPreWarn posts a snapshot of the codes with appId,
 * companyNo and a signature to the pre-warn path of the base url. Only a successful answer removes
 * the codes that were sent. Every method locks the single shared instance, and so does the success
 * callback, so codes added while an upload is in flight stay for the next upload.
 */
package com.telravo.common.util;

import com.garnonia.base.utils.CommonConstants;
import com.google.gson.Gson;
import com.telravo.common.net.okhttp.AiOkHttp;
import com.telravo.common.net.okhttp.callback.StringCallback;
import com.telravo.common.net.okhttp.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Early-warning codes of a recording (E00107 location retries used up, E00109 speech failure,
 * ...): added while it runs, each code once, and uploaded together with the business number. A
 * failed upload keeps the codes for the next one.
 */
public class PaPreWarnHttpUtil {
    private static final String PRE_WARN_URL = "/icpdr/productOperationsApi/addPreWarnInfo.api";
    private static final PaPreWarnHttpUtil INSTANCE = new PaPreWarnHttpUtil();

    private final Set<String> codes = new LinkedHashSet<>();
    /**
     * Kept as empty rather than null, so the request body and the signature always include the
     * field.
     */
    private String businessNo = "";

    public static PaPreWarnHttpUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void setBusinessNo(String businessNo) {
        this.businessNo = businessNo == null ? "" : businessNo;
    }

    public synchronized void addPreWarn(String code) {
        // Null and empty codes are ignored; adding a repeat leaves the set and its order
        // unchanged.
        if (code != null && code.length() > 0) {
            codes.add(code);
        }
    }

    public synchronized List<String> getPreWarns() {
        // Returns a copy, so callers can't change the set and can read it without holding the
        // lock.
        return new ArrayList<>(codes);
    }

    public synchronized void uploadPreWarn() {
        if (codes.isEmpty()) {
            return;
        }
        // Snapshot of exactly what is sent, so success removes only these codes. For example, if A
        // and B are sent and C is added meanwhile, only C remains afterwards.
        final List<String> sent = new ArrayList<>(codes);
        Map<String, Object> body = new HashMap<>();
        body.put("businessNo", businessNo);
        body.put("appId", PaRecoredSignUtil.APP_ID);
        body.put("companyNo", PaRecoredSignUtil.COMPANY_NO);
        // The codes go out as one comma-joined string such as "A,B". This keeps them inside the
        // signature, because the signing skips lists.
        body.put("preWarnCodes", String.join(",", sent));
        // The signature is computed before "sign" is added, and the signing skips that key anyway,
        // so it covers the other four fields. COMPANY_NO also serves as the signing key.
        body.put("sign", PaRecoredSignUtil.generateParamStr(body, PaRecoredSignUtil.COMPANY_NO));
        AiOkHttp.<String>post(CommonConstants.getBaseUrl() + PRE_WARN_URL).upJson(new Gson().toJson(body))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The callback runs on the main thread, so it takes the same lock as the
                        // methods that change the codes.
                        synchronized (PaPreWarnHttpUtil.this) {
                            codes.removeAll(sent);
                        }
                    }
                });
    }
}
