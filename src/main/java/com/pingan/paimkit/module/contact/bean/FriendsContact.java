package com.pingan.paimkit.module.contact.bean;

import com.pingan.paimkit.common.bean.IContact;

import java.io.Serializable;

/**
 * Equality and hashing use username only. Two contacts with the same username but different other
 * fields collapse into one entry in sets and map keys.
 */
public class FriendsContact implements IContact, Serializable, Cloneable {
	
    private static final long serialVersionUID = -1662886298789077943L;
    /**
     * The subscription field holds these codes as decimal strings. For example, FriendsDao matches
     * SUB_BOTH as "3" and SUB_ONLY as "6" through String.valueOf.
     */
    public static final int SUB_REMOVE = 7;
    public static final int SUB_ONLY = 6;
    public static final int SUB_IS_ONLY = 5;
    public static final int SUB_DENY = 4;
    public static final int SUB_BOTH = 3;
    public static final int SUB_FROM = 2;
    public static final int SUB_TO = 1;
    public static final int SUB_SUB_NONE = 0;
    public static final int SUB_MYSELF = -1;

    /**
     * 自己
     */
    public static final String STEP_MY_SELF = "-1";
    /**
     * 黑名单
     */
    public static final String BLACKLIST = "blacklist";
    /**
     * 自己
     */
    public static final String SELF = "self";
    /**
     * 朋友
     */
    public static final String FRIENDS = "friends";

    private String username;
    private String nickname;
    private String imagePath;
    private String heartid;
    private String contactGroup;
    private String remarkName;
    private String mobilePhone;
    private String subscription;
    private String region;
    /**
     * Starts as "" so a new contact reports an empty signature. setSignContent(null) can still
     * make it null.
     */
    private String signContent = "";
    private String sex;

    /**
     * 男
     */
    public static final String SEX_MEN = "1";
    /**
     * 女
     */
    public static final String SEX_WOMEN = "0";
    /**
     * 未知
     */
    public static final String SEX_UNKNOWN = "2";
    private String authInfo;
    private String authImgUrl;
    private String source;// 添加好友来源
    private String email;
    public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	private String userType;//用户类型
    
    private String authstatus;//用户绑卡情况
    
    private String customID;//用户customid

    public FriendsContact() {
        super();
    }


    /**
     * @see IContact#getUserName()
     */
    @Override
    public String getUserName() {
        return username;
    }

    /**
     * @see IContact#getNickname()
     */
    @Override
    public String getNickname() {
        // Returns "" for null. FriendsColumns.getContentValues writes this getter, so a null
        // nickname is stored as "".
        return nickname == null ? "" : nickname;
    }

    /**
     * 获取头像url
     *
     * @return the headIcon
     */
    @Override
    public String getImagePath() {
        return imagePath;
    }

    /**
     * @param headIcon the headIcon to set
     */
    public void setImagePath(String headIcon) {
        this.imagePath = headIcon;
    }

    /**
     * 获取用户的心讯id
     *
     * @return
     */
    public String getHeartid() {
        return heartid;
    }

    /**
     * @param heartid the heart_id to set
     */
    public void setHeartid(String heartid) {
        this.heartid = heartid;
    }

    /**
     * 获取用户所属组
     *
     * @return
     */
    public String getContactGroup() {
        return contactGroup;
    }

    /**
     * @param contactGroup the contactGroup to set
     */
    public void setContactGroup(String contactGroup) {
        this.contactGroup = contactGroup;
    }

    /**
     * 获取用户备注名
     *
     * @return
     */
    public String getRemarkName() {
        // Same null-to-"" mapping as getNickname, so a missing remark name is stored as "".
        return remarkName == null ? "" : remarkName;
    }

    /**
     * @param remarkName the remarkName to set
     */
    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    /**
     * 获取用户手机号
     *
     * @return
     */
    public String getMobilePhone() {
		return mobilePhone;
	}
	
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	/**
     * 获取与用户的订阅关系
     * @return
     */
    public String getSubscription() {
        return subscription;
    }

    /**
     * @param subscription the subscription to set
     */
    public void setSubscription(String subscription) {
        this.subscription = subscription;
    }

    /**
     * 获取用户所在地区
     *
     * @return
     */
    public String getRegion() {
        return region;
    }

    /**
     * @param region
     */
    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * 获取个性签名
     */
    public String getSignContent() {
        return signContent;
    }

    /**
     * @param sign_content the sign_content to set
     */
    public void setSignContent(String sign_content) {
        this.signContent = sign_content;
    }

    /**
     * 获取用户性别
     *
     * @return
     */
    public String getSex() {
        return sex;
    }

    /**
     * @param sex the sex to set
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * @return the authInfo
     */
    public String getAuthInfo() {
        return authInfo;
    }

    /**
     * @param authInfo the authInfo to set
     */
    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    /**
     * @return the authImgUrl
     */
    public String getAuthImgUrl() {
        return authImgUrl;
    }

    /**
     * @param authImgUrl the authImgUrl to set
     */
    public void setAuthImgUrl(String authImgUrl) {
        this.authImgUrl = authImgUrl;
    }

    /**
     * @param username the username to set
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * @param nickname the nickname to set
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * @return the source
     */
    public String getSource() {
        return source;
    }

    /**
     * @param source the source to set
     */
    public void setSource(String source) {
        this.source = source;
    }

    
    
    
    /**
	 * @return the userType
	 */
	public String getUserType() {
		return userType;
	}

	/**
	 * @param userType the userType to set
	 */
	public void setUserType(String userType) {
		this.userType = userType;
	}

	/**
	 * @return the authstatus
	 */
	public String getAuthstatus() {
		return authstatus;
	}

	/**
	 * @param authstatus the authstatus to set
	 */
	public void setAuthstatus(String authstatus) {
		this.authstatus = authstatus;
	}
	
	

	/**
	 * @return the customID
	 */
	public String getCustomID() {
		return customID;
	}


	/**
	 * @param customID the customID to set
	 */
	public void setCustomID(String customID) {
		this.customID = customID;
	}

   /**
    * {@inheritDoc}
    */
   @Override
   public int hashCode() {
       // Hashes username alone to stay consistent with equals. A null username hashes to 31.
       final int prime = 31;
       int result = 1;
       result = prime * result + ((username == null) ? 0 : username.hashCode());
       return result;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean equals(Object obj) {
       if (this == obj) {
           return true;
       }
       if (obj == null) {
           return false;
       }
       // Compares exact classes, so an instance of a subclass never equals a plain FriendsContact.
       if (getClass() != obj.getClass()) {
           return false;
       }
       FriendsContact other = (FriendsContact) obj;
       // Two contacts that both have a null username are equal.
       if (username == null) {
           if (other.username != null) {
               return false;
           }
       } else if (!username.equals(other.username)) {
           return false;
       }
       return true;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String toString() {
       return "FriendsContact [username=" + username + ", nickname=" + nickname + ", imagePath=" + imagePath + ", heartid=" + heartid + ", contactGroup="
               + contactGroup + ", remarkName=" + remarkName + ", mobilePhone=" + mobilePhone + ", subscription=" + subscription + ", region=" + region
               + ", signContent=" + signContent + ", sex=" + sex + ", authInfo=" + authInfo + ", authImgUrl=" + authImgUrl + ",authstatus= "+authstatus+",usertype= "+userType+",customid= "+customID+", email=" + email + "]";
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public FriendsContact clone() {
       // Shallow copy. Every field is a String, and Strings are immutable, so sharing them between
       // copies is harmless. The class implements Cloneable, so super.clone() does not throw here.
       FriendsContact contact = null;
       try {
           contact = (FriendsContact) super.clone();
       } catch (CloneNotSupportedException e) {
           e.printStackTrace();
       }
       return contact;
   }


	@Override
	public int getType() {
		// Always 0 for this class.
		return 0;
	}
}
