/*
 * Patch descriptor issued by the server, plus the local file path and the md5 check that gates
 * loading a downloaded patch.
 */
package app.patch.verify;

import app.patch.PatchManager;
import app.hotfix.track.PatchResultReporter;
import app.hotfix.track.PatchStatus;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/*
 * 更新信息
 *
 * */
public class PatchInfo {
    public String zipUrl;
    public String md5;
    public String configId;
    public String newSdkVersion;
    public String localPath;

    /**
     * Returns the lowercase hex MD5 of the file, or an empty string when the path is not a regular
     * file or reading fails.
     */
    public static String computeMd5(File file) {
        if (!file.isFile()) {
            return "";
        }
        byte buffer[] = new byte[4096];
        int len;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            return "";
        }
        BigInteger bigInt = new BigInteger(1, digest.digest());
        // %032x keeps leading zeros, so a digest always gives 32 characters.
        return String.format("%032x", bigInt);
    }

    public boolean verify() {
        if (localPath == null || localPath.isEmpty()) {
            return false;
        }
        File file = new File(localPath);
        String curMd5 = computeMd5(file);
        // Both the digest and the parent folder must match; for example .../patch/1.2.0/patch.jar
        // passes only when sdkVersion is 1.2.0, as laid out by PatchProvider.initPaths.
        if (md5.equals(curMd5) && PatchManager.getInstance().config.getSdkVersion().equals(file.getParentFile().getName())) {
            return true;
        }
        PatchResultReporter.report(PatchStatus.SCENE_DOWNLOAD_FAILED, configId, null, "服务端md5=" + md5 + ",本地文件md5=" + curMd5);
        return false;
    }
}
