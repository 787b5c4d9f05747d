/*
 * Serializable pair of a role string and a list of string-to-string maps with environment results.
 * CertificationResult keeps a list of these, and the class only stores and returns what is set.
 */
package com.garnonia.base.result;

import hotfix.patch.proxy.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class EnvironmentDetection implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 5297255957472684553L;
    /**
     * This class fixes no keys for the maps; readers must know which keys the producer used.
     */
    private List<Map<String, String>> environmentResultList;
    private String role;

    public List<Map<String, String>> getEnvironmentResultList() {
        return this.environmentResultList;
    }

    public String getRole() {
        return this.role;
    }

    public void setEnvironmentResultList(List<Map<String, String>> environmentResultList) {
        this.environmentResultList = environmentResultList;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
