/*
 * Holds the caller-supplied identity, version and key values that PatchApi sends with each check
 * and log request; sdkVersion also names the per-version patch directory that PatchInfo.verify
 * matches.
 */
package app.patch;

import app.hotfix.track.TrackListener;

/*
* 热更新sdk配置信息
* */
public class SdkConfig {

    /*
     * 请求源
     */
    public String requestSource;
    /*
     * 用户工号
     */
    public String empNo;
    /*
     * 机构代码
     */
    public String orgCode;
    /*
     * sdk版本号
     */
    public String sdkVersion;
    /*
     * 用户id
     */
    public String userId;
    /*
     * 秘钥
     */
    public String secretKey;

    public TrackListener store;

    public void validate() throws Exception {
        // Only these four fields are required: userId and secretKey may stay null, and empty
        // strings pass.
        if (requestSource == null || empNo == null || orgCode == null || sdkVersion == null) {
            throw new Exception("有部分参数未配置");
        }
    }

    public String getEmpNo() {
        return empNo;
    }

    public String getUserId() {
        return userId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getRequestSource() {
        return requestSource;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSecretKey() {
        return secretKey;
    }

}
