/*
 * Holds the role state of the current participant in one shared instance: user type and port data
 * loaded from CommonConstants.USER_TYPE, and the execute role taken from the command being run.
 * The query methods compare these values or map a role code from 1 to 4 to a user ID in
 * CommonConstants. Each method with logic first dispatches to patchChange and returns the patched
 * value when it is handled.
 */
package app.recording.location;

import android.text.TextUtils;

import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.RecordPortInfo;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.record.RecordEndPersonCtr;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

public class RecordUserRole {

    //热修复补丁分发入口，补丁处理后直接返回其结果
    public static PatchChange patchChange;
    public String recordMode;
    //当前用户类型
    public String userType;
    //端口信息
    public String portLabel;
    public String cardId;
    /**
     * This field is public and assignable, so the instance that getInstance returns can be
     * replaced from outside.
     */
    public static RecordUserRole recordUserRole;
    public int roleIndex;

    public static RecordUserRole getInstance() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], null, patchChange, true, 1088, new Class[0], RecordUserRole.class);
        if (patchResult.handled) {
            return (RecordUserRole) patchResult.value;
        }
        // The instance is created on the first call and returned unchanged afterwards.
        if (recordUserRole == null) {
            recordUserRole = new RecordUserRole();
        }
        return recordUserRole;
    }

    //执行角色
    public String executeRole;

    public String getExecuteRole() {
        return executeRole;
    }

    public String getUserType() {
        return userType;
    }

    public String getPortLabel() {
        return portLabel;
    }

    public String getCardId() {
        return cardId;
    }

    public String getUserIdByRole() {
        // Dispatches with this as target and false, as every instance method here does.
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1090, new Class[0], String.class);
        if (patchResult.handled) {
            return (String) patchResult.value;
        }
        // executeRole must be set first, because switching on a null String throws
        // NullPointerException; codes outside 1 to 4 give an empty string.
        switch (getExecuteRole()) {
            case "1":
                return CommonConstants.AGENT_USER_ID;
            case "2":
                return CommonConstants.APPLICANT_USER_ID;
            case "3":
                return CommonConstants.INSURED_USER_ID;
            case "4":
                return CommonConstants.INSURED_SEC_USER_ID;
            default:
                return "";
        }
    }

    public String getUserIdByRoleCode(String roleCode){
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{roleCode}, this, patchChange, false, 1091, new Class[]{String.class}, String.class);
        if (patchResult.handled) {
            return (String) patchResult.value;
        }
        // Applies the same mapping as getUserIdByRole to the given code, and roleCode must not be
        // null for the same reason.
        switch (roleCode) {
            case "1":
                return CommonConstants.AGENT_USER_ID;
            case "2":
                return CommonConstants.APPLICANT_USER_ID;
            case "3":
                return CommonConstants.INSURED_USER_ID;
            case "4":
                return CommonConstants.INSURED_SEC_USER_ID;
            default:
                return "";
        }
    }

    /**
     * 判断当前环节的执行角色是否为 1
     */
    public boolean isFirstRole() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1093, new Class[0], boolean.class);
        if (patchResult.handled) {
            return (Boolean) patchResult.value;
        }
        // Returns false while executeRole is still null.
        return "1".equals(getExecuteRole());
    }

    public void loadPortInfo() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1096, new Class[0], void.class).handled) {
            return;
        }
        // USER_TYPE is copied into userType even when no port info is found, and in that case
        // portLabel and cardId keep their previous values.
        RecordPortInfo portInfo = RecordEndPersonCtr.getInstance().getPortInfoByRole(CommonConstants.USER_TYPE);
        setUserType(CommonConstants.USER_TYPE);
        if (portInfo != null) {
            setPortLabel(portInfo.getPortLable());
            setCardId(portInfo.getCardId());
        }
    }

    public final void setUserType(String userType) {
        this.userType = userType;
    }

    public void setRecordMode(String recordMode) {
        this.recordMode = recordMode;
    }

    public final void setPortLabel(String portLabel) {
        this.portLabel = portLabel;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setRoleIndex(int roleIndex) {
        this.roleIndex = roleIndex;
    }

    public boolean isDefaultUserType() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1092, new Class[0], boolean.class);
        if (patchResult.handled) {
            return (Boolean) patchResult.value;
        }
        // Returns false while userType is null.
        return "1".equals(userType);
    }


    /**
     * 判断当前用户类型和执行角色是否匹配？
     */
    public boolean isUserTypeMatched() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1089, new Class[0], boolean.class);
        if (patchResult.handled) {
            return (Boolean) patchResult.value;
        }
        // userType must be set first, for example by loadPortInfo, or the call throws
        // NullPointerException. Example: userType 2 with executeRole 2 gives true.
        return getUserType().equals(getExecuteRole());
    }

    public void updateExecuteRole(Command command) {
        if (PatchDispatcher.dispatch(new Object[]{command}, this, patchChange, false, 1095, new Class[]{Command.class}, void.class).handled) {
            return;
        }
        //指令 11 未指定执行角色时默认为 1
        if ("11".equals(command.getCmdSecondType()) && TextUtils.isEmpty(command.getExecuteRole())) {
            executeRole = "1";
        } else if (!TextUtils.isEmpty(command.getExecuteRole())) {
            // This is reached for any command with a non-empty role, type 11 included; a command
            // of another type with no role changes nothing, so the previous executeRole carries
            // over.
            executeRole = command.getExecuteRole();
        }
    }
}
