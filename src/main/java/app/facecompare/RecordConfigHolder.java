/*
 * Process-wide holder, created lazily by getInstance, for the recording's AI settings, face-detect
 * config, local and remote node lists, role codes, share user ids and current command. Role names
 * are looked up from the three role entries in the AI settings, and collectShareUsers derives
 * share user ids from those same entries.
 */
package app.facecompare;

import android.text.TextUtils;

import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.airequest.recorder.bean.AiSettings;
import com.pingan.airequest.recorder.quality.AiFaceDetectConfig;

import java.util.ArrayList;
import java.util.List;

public class RecordConfigHolder {
    public static RecordConfigHolder instance;

    public AiSettings aiSettings;
    public AiFaceDetectConfig faceDetectConfig;
    public List<NodeItem> localNodes = new ArrayList<>();
    public List<NodeItem> remoteNodes = new ArrayList<>();
    public List<String> roleCodes;

    public String currentCommand = null;

    public List<String> shareUserIds = new ArrayList<>();

    public static RecordConfigHolder getInstance() {
        if (instance == null) {
            instance = new RecordConfigHolder();
        }
        return instance;
    }

    public void setAiSettings(AiSettings aiSettings) {
        if (aiSettings == null) {
            // Null is refused here, while getAiSettings instead creates an empty AiSettings when
            // none is set.
            throw new RuntimeException("aiSettings can't be null");
        }
        this.aiSettings = aiSettings;
    }

    public void collectShareUsers(List<String> roleCodes) {
        // Rebuilt from scratch on each call; null roleCodes leave it empty and skip the log.
        this.shareUserIds.clear();
        if (roleCodes != null) {
            for (String roleCode : roleCodes) {
                // Reads the aiSettings field directly, not getAiSettings, so settings must be set
                // before any role code is passed. A role gives a share id only when its entry's
                // type is 1; for example, codes ["2","4"] with applicant type 1 and second insured
                // type 0 yield just the applicant's id.
                if ("2".equals(roleCode) && 1 == aiSettings.getApp().getType()) {
                    shareUserIds.add(CommonConstants.getRoleUserIdMd5(aiSettings.getApp().getIdCardNum()));
                } else if ("3".equals(roleCode) && 1 == aiSettings.getMainInsuran().getType()) {
                    shareUserIds.add(CommonConstants.getRoleUserIdMd5(aiSettings.getMainInsuran().getIdCardNum()));
                } else if ("4".equals(roleCode) && 1 == aiSettings.getSecondInsuran().getType()) {
                    shareUserIds.add(CommonConstants.getRoleUserIdMd5(aiSettings.getSecondInsuran().getIdCardNum()));
                }
            }
            PaLogger.d("share users" + shareUserIds);
        }
    }

    public AiSettings getAiSettings() {
        if (aiSettings == null) {
            aiSettings = new AiSettings();
        }
        return aiSettings;
    }

    public List<NodeItem> getRemoteNodes() {
        return remoteNodes;
    }

    public void setRemoteNodes(List<NodeItem> remoteNodes) {
        // Empties the previously held list object, then holds the caller's list itself rather than
        // a copy.
        this.remoteNodes.clear();
        this.remoteNodes = remoteNodes;
    }

    public AiFaceDetectConfig getFaceDetectConfig() {
        return faceDetectConfig;
    }

    public void setFaceDetectConfig(AiFaceDetectConfig faceDetectConfig) {
        this.faceDetectConfig = faceDetectConfig;
    }

    public List<NodeItem> getLocalNodes() {
        return localNodes;
    }

    public List<String> getRoleCodes() {
        return roleCodes;
    }

    public void setRoleCodes(List<String> roleCodes) {
        this.roleCodes = roleCodes;
    }

    public void setLocalNodes(List<NodeItem> localNodes) {
        // Unlike setRemoteNodes, this keeps its own list and copies the entries into it, so later
        // changes to the argument are not seen.
        this.localNodes.clear();
        this.localNodes.addAll(localNodes);
    }

    /**
     * Roles 2, 4 and 5 map to the applicant, main insured and second insured entries; any other
     * role, or unset settings, gives an empty string.
     */
    public String getRoleName2(int role) {
        if (aiSettings != null) {
            if (role == 2) {
                return aiSettings.getApp().getRoleName();
            } else if (role == 4) {
                return aiSettings.getMainInsuran().getRoleName();
            } else if (role == 5) {
                return aiSettings.getSecondInsuran().getRoleName();
            }
        }
        return "";
    }

    public String getRoleNameByCode(String roleCode) {
        // Role codes and role numbers differ: code "3" looks up role 4 and code "4" looks up role
        // 5.
        if (TextUtils.equals("2", roleCode)) {
            return getRoleName2(2);
        } else if (TextUtils.equals("3", roleCode)) {
            return getRoleName2(4);
        } else if (TextUtils.equals("4", roleCode)) {
            return getRoleName2(5);
        }
        return "";
    }

    public String getRoleNameByUserId(String userId) {
        if (TextUtils.equals(CommonConstants.AGENT_USER_ID, userId)) {
            // Role 1 has no branch in getRoleName2, so the agent id yields an empty string.
            return getRoleName2(1);
        } else if (TextUtils.equals(CommonConstants.APPLICANT_USER_ID, userId)) {
            return getRoleName2(2);
        } else if (TextUtils.equals(CommonConstants.INSURED_USER_ID, userId)) {
            return getRoleName2(4);
        } else if (TextUtils.equals(CommonConstants.INSURED_SEC_USER_ID, userId)) {
            return getRoleName2(5);
        }
        return "";
    }


    public List<String> getShareUserIds() {
        return shareUserIds;
    }

    public String getCurrentCommand() {
        return currentCommand;
    }

    public void setCurrentCommand(String currentCommand) {
        this.currentCommand = currentCommand;
    }
}
