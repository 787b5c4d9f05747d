/*
 * Mutable description of one patch file: its id, name, base directory, download URL, signature and
 * checksum. Only getPatchFilePath has logic. It first offers the call to PatchProxy with the
 * shared static robustSettings, then falls back to building a relative path.
 */
package app.patch.model;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

public class PatchFileConfig {
    public String patchId;

    public String baseDir;

    public String patchName;

    public String downloadUrl;

    public String signature;

    public String checksum;

    public static ChangeQuickRedirect robustSettings;

    public String getBaseDir() {
        return baseDir;
    }

    public String getPatchId() {
        return patchId;
    }

    public String getPatchFilePath() {
        //补丁代理优先返回结果
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, robustSettings, false, 1033, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // baseDir is not part of the result; for example patchName "fix" with patchId "7" gives
        // "/fix_7.txt".
        return "/" + patchName + "_" + patchId + ".txt";
    }

    public String getChecksum() {
        return checksum;
    }

    public String getPatchName() {
        return patchName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getSignature() {
        return signature;
    }

    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    public void setPatchId(String patchId) {
        this.patchId = patchId;
    }

    public void setPatchName(String patchName) {
        this.patchName = patchName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }
}
