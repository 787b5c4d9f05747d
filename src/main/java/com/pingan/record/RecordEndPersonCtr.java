/*
 * Keeps the layout of the recording "ports" (ends) and the roles that share each one, as a
 * process-wide singleton. setRecordRoleList, or setOldRemoteRecordPort which builds its input,
 * clears all state and rebuilds it. It maps each role to a check value derived from its id number,
 * splits a combination such as "1/2&3" into ports keyed by their first role, and points every
 * listed role at its port. addRtcUserIds later fills in each port's RTC user id by matching the
 * id's second "_" field against those check values. Every query reads these four maps, so they
 * hold data only after a rebuild.
 */
package com.pingan.record;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.garnonia.base.bean.RecordPortInfo;
import com.garnonia.base.bean.RecordRoleBean;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.airequest.recorder.bean.AiSettings;
import com.pingan.airequest.recorder.bean.VedioPerson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RecordEndPersonCtr {
    /**
     * @Description 角色和角色校验值对应map
     */
    private ArrayMap<String, String> ruleRoles = new ArrayMap<>();
    /**
     * @Description 角色Type和PortInfo对应map
     */
    private ArrayMap<String, RecordPortInfo> recordPorts = new ArrayMap<>();
    /**
     * @Description 根据角色的组合分出的port列表
     */
    private ArrayList<String> portList = new ArrayList<>();

    /**
     * @Description 角色Type和所在的port
     */
    private ConcurrentHashMap<String, RecordPortInfo> roleInWhichPort = new ConcurrentHashMap<>();


    /**
     * @Description 角色Type在port中的标签 1 2 3 4  单一 组合
     */
    private String getNameByType(String roleType, boolean showAgentAndAssistAgent,
                                 boolean isNsureOne) {
        // Unknown types give an empty label, so the segment "1/9" is labelled "代理人+".
        switch (roleType) {
            case "1":
                return showAgentAndAssistAgent ? "代理人+辅代理人" : "代理人";
            case "2":
                return "投保人";
            case "3":
                return isNsureOne ? "被保人一" : "被保人";
            case "4":
                return "被保人二";

            default:
                break;
        }
        return "";
    }

    /**
     * @Description 角色Type和VedioPerson的对应
     */
    private VedioPerson getPersonByType(String roleType, AiSettings aiSettings) {
        // Returns null for any type other than "1" to "4".
        switch (roleType) {
            case "1":
                return aiSettings.getEmp();
            case "2":
                return aiSettings.getApp();
            case "3":
                return aiSettings.getMainInsuran();
            case "4":
                return aiSettings.getSecondInsuran();
            default:
                break;
        }
        return null;

    }

    private RecordEndPersonCtr() {

    }

    public static class Holder {
        /**
         * Created when Holder is first loaded, on the first getInstance call; class initialization
         * makes this single creation thread-safe.
         */
        public static RecordEndPersonCtr recordEndPersonCtr = new RecordEndPersonCtr();

        private Holder() {
        }
    }


    /**
     * @param info 端信息
     * @param roleTypes roleType组合
     * @param showAgentAndAssistAgent 是否展示代理人和辅代理人
     * @param isNsureOne 是第一被保人 还是第二
     * @Description 将该端包含的角色及标签写入端信息
     */
    private void setPortRoles(RecordPortInfo info, String[] roleTypes,
                              boolean showAgentAndAssistAgent, boolean isNsureOne) {
        ArrayMap<String, String> pm = new ArrayMap<>();
        ArrayList<String> lableList = new ArrayList<>();
        for (String roleType : roleTypes) {
            // A role missing from ruleRoles is stored with a null check value.
            pm.put(roleType, ruleRoles.get(roleType));
            lableList.add(getNameByType(roleType, showAgentAndAssistAgent, isNsureOne));
            roleInWhichPort.put(roleType,info);
        }
        // Labels follow the segment order; for example, roles {"1","2"} give "代理人+投保人", or
        // "代理人+辅代理人+投保人" with the agent flag set.
        info.setPortLable(TextUtils.join("+", lableList));
        info.setRoles(pm);
    }

    /**
     * @param rtcUserId 用户id
     * @Description 将云端返回的UserId 对应到端
     */
    public void addRtcUserIds(String rtcUserId) {
        DrLogger.d("REMOTE", "local port rtcUserId " + rtcUserId);
        if (TextUtils.isEmpty(rtcUserId)) {
            return;
        }
        // An id needs at least two "_" fields; for example, "u_abc" gives the check value "abc".
        String[] rtcUserIdInfo = rtcUserId.split("_");
        if (rtcUserIdInfo.length < 2) {
            return;
        }

        for (Map.Entry<String, String> entry : ruleRoles.entrySet()) {
            String values = entry.getValue();
            String key = entry.getKey();

            // Only a role that heads a port can match. If ruleRoles holds "2" -> "abc" and a port
            // is keyed "2", that port gets rtcUserId "u_abc".
            if (TextUtils.equals(rtcUserIdInfo[1], values) && recordPorts.containsKey(key)) {
                recordPorts.get(key).setRtcUserId(rtcUserId);
            }
        }
    }

    /**
     * @param rtcUserIds
     * @Description 将云端返回的UserId 对应到端
     */
    public void addRtcUserIds(Set<String> rtcUserIds) {
        if (rtcUserIds == null || rtcUserIds.isEmpty()) {
            return;
        }
        for (String rtcUserId : rtcUserIds) {
            addRtcUserIds(rtcUserId);
        }
    }

    /**
     * @Description 单例获取
     */
    public static RecordEndPersonCtr getInstance() {
        return Holder.recordEndPersonCtr;
    }


    /**
     * @param roleType 角色类型
     * @return boolean
     * @Description 是否存在该角色类型对应的端
     */
    public boolean containsPortRoles(String roleType) {
        return recordPorts.containsKey(roleType);
    }


    /**
     * @param roleType 查询的角色类型
     * @return java.util.List<com.garnonia.base.bean.RecordPortInfo>
     * @Description 获取除了该角色外的其他端信息
     */
    public List<RecordPortInfo> getOtherPorts(String roleType) {
        List<RecordPortInfo> otherPorts = new ArrayList<>();
        for (RecordPortInfo info : recordPorts.values()) {
            if (!TextUtils.equals(info.getRoleType(), roleType)) {
                otherPorts.add(info);
            }

        }
        return otherPorts;
    }

    /**
     * @param roleType 获取角色type对应的port
     * @return com.garnonia.base.bean.RecordPortInfo
     * @Description 获取角色type对应的port
     */
    public RecordPortInfo getPortInfoByRole(String roleType) {
        // recordPorts is never null, so the result is null only when no port is keyed by roleType.
        if (recordPorts == null || !recordPorts.containsKey(roleType)) {
            return null;
        }
        return recordPorts.get(roleType);
    }

    /**
     * @param roleKey 获取角色key对应的标签
     * @return java.lang.String
     * @Description 获取角色key对应的标签名
     */
    public String getPortLableByRole(String roleKey) {
        RecordPortInfo recordPortInfo = getPortInfoByRole(roleKey);
        if (recordPortInfo != null){
            return recordPortInfo.getPortLable();
        }
        return "";
    }


    /**
     * @param roleType 角色类型
     * @return java.lang.String
     * @Description 获取角色类型对应的port类型
     */
    public String getPortRoleTypeByRoleType(String roleType) {
        if (roleInWhichPort.containsKey(roleType)) {
            // Works for a role that shares a port too: with "1/2", role "2" returns the type of
            // the port that role "1" heads.
            return roleInWhichPort.get(roleType).getRoleType();
        }
        return "";
    }

    /**
     * @return java.util.List<java.lang.String>
     * @Description 获取端对应的角色类型
     */
    public List<String> getPortRoles() {
        List<String> ports = new ArrayList<>();
        for (String role : recordPorts.keySet()
                ) {
            ports.add(role);
        }
        return ports;
    }

    /**
     * @param roleType 角色类型
     * @return java.lang.String
     * @Description 角色对应的云端 userId
     */
    public String getPortUserIdByRoleType(String roleType) {
        if (roleInWhichPort.containsKey(roleType)) {
            // Because lookup goes through roleInWhichPort, roles that share a port share one RTC
            // user id; "-999" means the role is in no port, while null means the port has no id
            // yet.
            return roleInWhichPort.get(roleType).getRtcUserId();
        }
        return "-999";
    }

    /**
     * @Description 获取所有端信息
     */
    public List<RecordPortInfo> getRecordPortInfoList() {
        ArrayList<RecordPortInfo> portInfoList = new ArrayList<>();
        portInfoList.addAll(recordPorts.values());
        return portInfoList;
    }

    /**
     * @Description 获取端的数量
     */
    public int getRecordPortSize() {
        return recordPorts.size();
    }

    /**
     * @Description 获取除本地端外的所有端信息
     */
    public List<RecordPortInfo> getRemotePorts() {
        return getOtherPorts(CommonConstants.USER_TYPE);
    }

    /**
     * @return java.lang.String
     * @Description 获取所有角色组合
     */
    public String getRoleCombination() {
        return TextUtils.join("&", portList);
    }

    /**
     * @param rtcUserId
     * @return java.lang.String
     * @Description 根据云端userId获取 RoleType
     */
    public String getRoleTypeFromUserId(String rtcUserId) {
        if (TextUtils.isEmpty(rtcUserId)) {
            DrLogger.d("REMOTE", "rtcUserId = " + rtcUserId);
            return "-999";
        }
        // Scans every role entry and returns the roleType of the first port whose id matches, so
        // roles that share a port resolve to that port's own type.
        for (Map.Entry<String, RecordPortInfo> entry : roleInWhichPort.entrySet()) {
            if (TextUtils.equals(rtcUserId, entry.getValue().getRtcUserId())) {
                return entry.getValue().getRoleType();
            }
        }
        return "-999";
    }

    /**
     * @param roleType  roleType
     * @return java.lang.String
     * @Description 获取云端对应的 userId
     */
    public String getUserId(String roleType) {
        // The role is first replaced by its port's type, so a shared role gets the id constant of
        // its port. An unknown role becomes "" and falls to the default, returning "".
        roleType = getPortRoleTypeByRoleType(roleType);
        switch (roleType) {
            case "1":
                return CommonConstants.AGENT_USER_ID;
            case "2":
                return CommonConstants.APPLICANT_USER_ID;
            case "3":
                return CommonConstants.INSURED_USER_ID;
            case "4":
                return CommonConstants.INSURED_SEC_USER_ID;
            default:
                break;
        }
        return "";
    }

    /**
     * @param roleTypies 身份类型的一串字符
     * @return boolean
     * @Description 一个端同时存在多个角色
     */
    public boolean portHasRoles(String... roleTypies) {
        if (roleTypies == null) {
            return false;
        }
        for (Map.Entry<String, RecordPortInfo> entry : recordPorts.entrySet()) {
            // temp counts how many of the given types sit in this one port and is reset for each
            // port. Matches in different ports are never added together, so ("1","2") returns true
            // only when one port holds both.
            int temp = 0;
            for (int i = 0; i < roleTypies.length; i++) {
                if (entry.getValue().getRoles().containsKey(roleTypies[i])) {
                    temp++;
                }
                if (temp >= 2) {
                    return true;
                }
            }

        }
        return false;
    }


    /**
     * @param roleCombination 端角色组合信息
     * @Description 更新各端信息数据 但是不包含 rtc的userId 数据 ，需要二次添加
     */
    public void setOldRemoteRecordPort(AiSettings args, String roleCombination, String showAgentAndAssistAgent, String isBizCheck) {
        // Only roles "1" and "2" get id data here, so ports for roles "3" or "4" have null check
        // values. getPersonByType must return non-null for "1" and "2".
        DrLogger.d("REMOTE", "roleCombination =" + roleCombination);
        if (TextUtils.isEmpty(roleCombination)) {
            return;
        }
        RecordRoleBean mDataBean = new RecordRoleBean();
        List<RecordRoleBean.RoleInfo> mRoleInfoList = new ArrayList<>();
        RecordRoleBean.RoleInfo info = new RecordRoleBean.RoleInfo();
        info.setName(getPersonByType("1", args).getRoleName());
        info.setRole("1");
        info.setIdNo(getPersonByType("1", args).getIdCardNum());
        mRoleInfoList.add(info);
        RecordRoleBean.RoleInfo info1 = new RecordRoleBean.RoleInfo();
        info1.setName(getPersonByType("2", args).getRoleName());
        info1.setRole("2");
        info1.setIdNo(getPersonByType("2", args).getIdCardNum());
        mRoleInfoList.add(info1);
        mDataBean.setUserInfoList(mRoleInfoList);
        // isBizCheck is passed on as the isNsureOne flag.
        setRecordRoleList(roleCombination, mDataBean, showAgentAndAssistAgent, isBizCheck);
    }


    /**
     * @param showAgentAndAssistAgent 是否展示代理人和辅代理人
     * @param isNsureOne 是否展示为被保人一
     *
     * @param recordRoleBean
     * @Description 根据角色组合重新整理各端数据
     */
    public void setRecordRoleList(String roleCombination, RecordRoleBean recordRoleBean,
                                  String showAgentAndAssistAgent, String isNsureOne) {
        //每次刷新角色数据前先进行清空
        ruleRoles.clear();
        // All four maps are cleared first, so a call with an empty combination leaves no ports at
        // all.
        portList.clear();
        recordPorts.clear();
        roleInWhichPort.clear();

        // Only the exact string "Y" turns a flag on; null or any other value means off.
        boolean   isShowAgentAndAssistAgent = "Y".equals(showAgentAndAssistAgent);
        boolean   isShowNsureOne = "Y".equals(isNsureOne);

        if (recordRoleBean != null && recordRoleBean.getUserInfoList() != null) {
            for (int i = 0; i < recordRoleBean.getUserInfoList().size(); i++) {
                ruleRoles.put(recordRoleBean.getUserInfoList().get(i).getRole(),
                        CommonConstants.getRoleUserIdMd5(recordRoleBean.getUserInfoList().get(i).getIdNo()));
            }
        }

        if (TextUtils.isEmpty(roleCombination)) {
            return;
        }

        // For example, "1/2&&3" gives portList ["1/2", "", "3"], a port keyed "1" holding roles 1
        // and 2, and a port keyed "3".
        String[] split = roleCombination.split("&");
        for (int i = 0; i < split.length; i++) {
            portList.add(split[i]);
            // Blank segments stay in portList, so getRoleCombination returns the input unchanged,
            // but they create no port.
            if (split[i] != null && split[i].trim().length() == 0) {
                continue;
            }
            String[] roles = split[i].split("/");
            RecordPortInfo port = null;
            if (TextUtils.equals(roles[0], "1")) {
                port = new RecordPortInfo("1");
            } else if (TextUtils.equals(roles[0], "2")) {
                port = new RecordPortInfo("2");
            } else if (TextUtils.equals(roles[0], "3")) {
                port = new RecordPortInfo("3");
            } else if (TextUtils.equals(roles[0], "4")) {
                port = new RecordPortInfo("4");
            }
            // A segment whose first role is not "1" to "4" creates no port, and its other roles
            // are not mapped either.
            if (port == null) {
                continue;
            }
            //与客户端校验 入参设定的
            port.setCardId(ruleRoles.get(roles[0]));


            setPortRoles(port, roles, isShowAgentAndAssistAgent, isShowNsureOne);

            // A later segment with the same first role replaces the earlier port in recordPorts,
            // but roleInWhichPort keeps any roles that only the earlier one listed.
            recordPorts.put(roles[0], port);
        }
        // Set only after a non-empty combination; the early return above leaves DR_PEOPLE_NUM
        // unchanged.
        CommonConstants.DR_PEOPLE_NUM = recordPorts.size();
        DrLogger.d("RECORD_BEFORE", "组合信息：" + getRoleCombination());
    }


}
