/*
 * Serializable holder for one audio result entry: a point code, a model name, an AI result code,
 * recognized words, required and direct keyword strings, and a remark. CertificationResult keeps a
 * list of these as audioResultList. Apart from toString, which builds a single-line dump of every
 * field, the class only stores and returns what callers set.
 */
package com.garnonia.base.result;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.Serializable;

public class AudioResultItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible field
     * changes.
     */
    private static final long serialVersionUID = -1;
    /**
     * Starts as the string "03" rather than null, so an item whose result was never set still
     * reports that code.
     */
    private String aiResult = "03";
    private String directKeywords;
    private String model;
    /**
     * Defaults to 0 when unset; VedioResultItem stores its point code as a String instead.
     */
    private int pointCode;
    private String remark;
    private String requireKeywords;
    private String words;

    public String getAiResult() {
        return this.aiResult;
    }

    public String getDirectKeywords() {
        return this.directKeywords;
    }

    public String getModel() {
        return this.model;
    }

    public int getPointCode() {
        return this.pointCode;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getRequireKeywords() {
        return this.requireKeywords;
    }

    public String getWords() {
        return this.words;
    }

    public void setAiResult(String aiResult) {
        this.aiResult = aiResult;
    }

    public void setDirectKeywords(String directKeywords) {
        this.directKeywords = directKeywords;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPointCode(int pointCode) {
        this.pointCode = pointCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRequireKeywords(String requireKeywords) {
        this.requireKeywords = requireKeywords;
    }

    public void setWords(String words) {
        this.words = words;
    }

    @Override
    public String toString() {
        // If PatchProxy reports the call as supported, its result string is returned instead of
        // the one built below.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3165, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Fields appear in the order pointCode, model, aiResult, words, requireKeywords,
        // directKeywords, remark. A null field prints as null inside the quotes, e.g.
        // model='null'.
        StringBuilder sb = new StringBuilder();
        sb.append("AudioResultItem{pointCode=");
        sb.append(this.pointCode);
        sb.append(", model='");
        sb.append(this.model);
        sb.append('\'');
        sb.append(", aiResult='");
        sb.append(this.aiResult);
        sb.append('\'');
        sb.append(", words='");
        sb.append(this.words);
        sb.append('\'');
        sb.append(", requireKeywords='");
        sb.append(this.requireKeywords);
        sb.append('\'');
        sb.append(", directKeywords='");
        sb.append(this.directKeywords);
        sb.append('\'');
        sb.append(", remark='");
        sb.append(this.remark);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
