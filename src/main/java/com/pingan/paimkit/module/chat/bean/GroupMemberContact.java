/*
 * Holds one member of a group as a contact, keyed by the pair of username and groupId. equals and
 * hashCode both use only that pair, so members can be deduplicated in hash-based collections. The
 * other fields are plain strings carried through accessors and printed by toString.
 */
package com.pingan.paimkit.module.chat.bean;

import android.text.TextUtils;

import com.pingan.paimkit.common.bean.IContact;

import java.io.Serializable;

public class GroupMemberContact implements IContact, Serializable
{
    private static final long serialVersionUID = 1L;
    
    private String username;
    private String imagePath;
    private String groupId;
    private String memberNick;
    private String memberRemark;
    private String memberRole;
    private String memberStauts;
    private String createTime;
    private String usertype;
    private String authstatus;
    private String sex;
    
    /**
     * Plain int with no mapping, defaulting to 1; unlike GroupContact's local flag it is stored
     * and returned exactly as given.
     */
    private int loacl = 1;
    
    public GroupMemberContact()
    {
    
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof GroupMemberContact)
        {
            GroupMemberContact member = (GroupMemberContact) o;
            // Both sides need a non-empty username and groupId that match exactly; if either side
            // has one of them null or empty the result is false, whatever the other side holds.
            if (!TextUtils.isEmpty(this.username) && !TextUtils.isEmpty(this.groupId)
                    && !TextUtils.isEmpty(member.username) && !TextUtils.isEmpty(member.groupId)
                    && this.username.equals(member.username) && this.groupId.equals(member.groupId))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }
    
    public String getAuthstatus()
    {
        return authstatus;
    }
    
    public String getCreateTime()
    {
        return createTime;
    }
    
    public String getGroupId()
    {
        return groupId;
    }
    
    public String getImagePath()
    {
        return imagePath;
    }
    
    public int getLoacl()
    {
        return loacl;
    }
    
    public String getMemberNick()
    {
        return memberNick;
    }
    
    public String getMemberRemark()
    {
        return memberRemark;
    }
    
    public String getMemberRole()
    {
        return memberRole;
    }
    
    public String getMemberStauts()
    {
        return memberStauts;
    }
    
    @Override
    public int getType()
    {
        return 0;
    }
    
    @Override
    public String getNickname()
    {
        // The IContact nickname is memberNick; memberRemark is not consulted.
        return this.memberNick;
    }
    
    public String getSex()
    {
        return sex;
    }
    
    @Override
    public String getUserName()
    {
        // Returns username, one half of the identity used by equals.
        return this.username;
    }
    
    public String getUsertype()
    {
        return usertype;
    }
    
    @Override
    public int hashCode()
    {
        // Built from the same two fields as equals, so equal members hash alike; a null field adds
        // 0, e.g. both null gives 31 * (31 * 1 + 0) + 0 = 961.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((groupId == null) ? 0 : groupId.hashCode());
        result = prime * result + ((username == null) ? 0 : username.hashCode());
        return result;
    }
    
    public void setAuthstatus(String authstatus)
    {
        this.authstatus = authstatus;
    }
    
    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
    
    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }
    
    public void setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
    }
    
    public void setLoacl(int loacl)
    {
        this.loacl = loacl;
    }
    
    public void setMemberNick(String memberNick)
    {
        this.memberNick = memberNick;
    }
    
    public void setMemberRemark(String memberRemark)
    {
        this.memberRemark = memberRemark;
    }
    
    public void setMemberRole(String memberRole)
    {
        this.memberRole = memberRole;
    }
    
    public void setMemberStauts(String memberStauts)
    {
        this.memberStauts = memberStauts;
    }
    
    public void setSex(String sex)
    {
        this.sex = sex;
    }
    
    public void setUsername(String username)
    {
        this.username = username;
    }
    
    public void setUsertype(String usertype)
    {
        this.usertype = usertype;
    }
    
    @Override
    public String toString()
    {
        // Lists every instance field, so a new field needs adding here to appear in logs.
        return "GroupMemberContact{" + "username='" + username + '\'' + ", imagePath='" + imagePath + '\''
                + ", groupId='" + groupId + '\'' + ", memberNick='" + memberNick + '\'' + ", memberRemark='"
                + memberRemark + '\'' + ", memberRole='" + memberRole + '\'' + ", memberStauts='" + memberStauts + '\''
                + ", createTime='" + createTime + '\'' + ", usertype='" + usertype + '\'' + ", authstatus='"
                + authstatus + '\'' + ", sex='" + sex + '\'' + ", loacl=" + loacl + '}';
    }
    
    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }
}
