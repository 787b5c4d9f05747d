/*
 * Holds one public account as a contact: ids, display name and phonetic form, avatar and
 * authentication info, menu and extension strings, and integer or boolean flags. Every field is
 * set and read through plain accessors with no validation or conversion. Beyond the accessors the
 * class adds only the IContact methods and a toString for logging.
 */
package com.pingan.paimkit.module.chat.bean;

import com.pingan.paimkit.common.bean.IContact;

import java.io.Serializable;

public class PublicAccountContact implements IContact, Serializable
{
    
    private static final long serialVersionUID = 1L;
    
    public static final String PUBLIC_ACCOUNT_ADD = "A";
    public static final String PUBLIC_ACCOUNT_UPD = "U";
    public static final String PUBLIC_ACCOUNT_DEL = "D";
    
    private String menus;
    private String fullJid;
    private String authImgUrl;
    private String phonetic;
    private String authInfo;
    private String imagePath;
    private String nickname;
    private String verificationType;
    private String username;
    private String compendium;
    private String heartID;
    private String publicExt;
    /**
     * Defaults to "public" until setChatType overwrites it.
     */
    private String chatType = "public";
    /**
     * enable and hideable default to 0 and isCancelable to false until set; no value is
     * range-checked.
     */
    private int enable;
    private int hideable;
    private boolean isCancelable;
    
    public String getAuthImgUrl()
    {
        return authImgUrl;
    }
    
    public String getAuthInfo()
    {
        return authInfo;
    }
    
    public String getChatType()
    {
        return chatType;
    }
    
    public String getCompendium()
    {
        return compendium;
    }
    
    public int getEnable()
    {
        return enable;
    }
    
    public String getFullJid()
    {
        return fullJid;
    }
    
    public String getHeartID()
    {
        return heartID;
    }
    
    public int getHideable()
    {
        return hideable;
    }
    
    public String getImagePath()
    {
        return imagePath;
    }
    
    public String getMenus()
    {
        return menus;
    }
    
    public String getNickname()
    {
        return nickname;
    }
    
    public String getPhonetic()
    {
        return phonetic;
    }
    
    public String getPublicExt()
    {
        return publicExt;
    }
    
    @Override
    public int getType()
    {
        return 0;
    }
    
    @Override
    public String getUserName()
    {
        // The IContact user name is the display nickname, while the username field is reached
        // through getUsername with a lower-case n.
        return nickname;
    }
    
    public String getUsername()
    {
        return username;
    }
    
    public String getVerificationType()
    {
        return verificationType;
    }
    
    /**
     * Reads the isCancelable field; the accessor pair is spelled isisCancelable and
     * setisCancelable.
     */
    public boolean isisCancelable()
    {
        return isCancelable;
    }
    
    public void setAuthImgUrl(String authImgUrl)
    {
        this.authImgUrl = authImgUrl;
    }
    
    public void setAuthInfo(String authInfo)
    {
        this.authInfo = authInfo;
    }
    
    public void setChatType(String chatType)
    {
        this.chatType = chatType;
    }
    
    public void setCompendium(String compendium)
    {
        this.compendium = compendium;
    }
    
    public void setEnable(int enable)
    {
        this.enable = enable;
    }
    
    public void setFullJid(String fullJid)
    {
        this.fullJid = fullJid;
    }
    
    public void setHeartID(String heartID)
    {
        this.heartID = heartID;
    }
    
    public void setHideable(int hideable)
    {
        this.hideable = hideable;
    }
    
    public void setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
    }
    
    public void setMenus(String menus)
    {
        this.menus = menus;
    }
    
    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }
    
    public void setPhonetic(String phonetic)
    {
        this.phonetic = phonetic;
    }
    
    public void setPublicExt(String publicExt)
    {
        this.publicExt = publicExt;
    }
    
    public void setUsername(String username)
    {
        this.username = username;
    }
    
    public void setVerificationType(String verificationType)
    {
        this.verificationType = verificationType;
    }
    
    public void setisCancelable(boolean isCancelable)
    {
        this.isCancelable = isCancelable;
    }
    
    @Override
    public String toString()
    {
        // Leaves out authImgUrl, authInfo, verificationType, publicExt and isCancelable, so log
        // lines from it don't show those values.
        return "username:" + username + " nickname:" + nickname + " imagePath:" + imagePath + " compendium:"
                + compendium + " heartID:" + heartID + " phonetic:" + phonetic + " fullJid:" + fullJid + " menus:"
                + menus + " hideable:" + hideable + " enable:" + enable + " chatType:" + chatType;
    }
    
    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }
    
}
