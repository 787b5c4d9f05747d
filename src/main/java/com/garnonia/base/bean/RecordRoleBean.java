package com.garnonia.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The roles of a recording task as the server answers them: for each person the role code
 * ("1" agent, "2" applicant, ...), the name and the ID number.
 */
public class RecordRoleBean extends PaRecordedBaseBean {
    private List<RoleInfo> userInfoList;

    public List<RoleInfo> getUserInfoList() {
        return userInfoList;
    }

    public void setUserInfoList(List<RoleInfo> userInfoList) {
        this.userInfoList = userInfoList;
    }

    public static class RoleInfo implements Serializable {
        private String name;
        private String role;
        private String idNo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getIdNo() {
            return idNo;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }
    }
}
