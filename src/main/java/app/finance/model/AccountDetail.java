/*
 * Holds one account's profile, contact, identity and bank card details as plain strings, filled
 * and read through public fields or simple accessors. Every field has a setter, but only the card,
 * holder, avatar, real name, login name, address, city, balance, bank code, branch, last login,
 * birthday, bank name, identity number and province fields have getters; the rest are read
 * straight from the public fields. No member parses, checks or links values, so each field keeps
 * exactly what was last assigned.
 */
package app.finance.model;

/**
 * No constructor is declared, so a new instance has every field null until a setter or direct
 * assignment fills it.
 */
public class AccountDetail
{
    public String createTime;//创建时间
    public String email;//邮件
    public String company;//公司
    public String remark;//备注
    public String holderName;// 户主名
    public String updateTime;//更新时间
    public String level;//层级
    public String bankCode;//银行卡代码
    public String nickname;//昵称
    public String address;//地址
    /**
     * Balance is text, not a number: callers that add or compare balances must parse it
     * themselves, and whatever format the source used is kept as is.
     */
    public String balance;//金额
    public String avatar;//头像
    public String title;
    /** Who the collected product is for. */
    public String usersScope;
    public String status;//状态
    public String city;//所在市
    public String province;//所在省
    /**
     * phone and mobile are separate fields with separate setters; nothing copies one into the
     * other, so either may be null while the other is set.
     */
    public String phone;//手机号
    public String mobile;//手机号码
    public String bankName;//银行名
    public String idNo;//身份证
    public String lastLogin;//最后登录
    public String loginName;//登录名
    public String birthday;//生日
    public String realName;//真实姓名
    public String version;//版本
    public String cardNo;//银行卡
    public String gender;//性别
    public String openId;
    public String branchName;//支行
    /**
     * Has a setter but no getter, so it is read through this public field.
     */
    public String token;
    public String department;

    /**
     * Each setter assigns its argument unchanged, so null, empty or badly formed values are stored
     * without complaint and overwrite any earlier value.
     */
    public void setLoginName(String loginName)
    {
        this.loginName = loginName;
    }

    public void setCompany(String company)
    {
        this.company = company;
    }

    public void setLevel(String level)
    {
        this.level = level;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public void setBalance(String balance)
    {
        this.balance = balance;
    }

    public void setBankCode(String bankCode)
    {
        this.bankCode = bankCode;
    }

    public void setBranchName(String branchName)
    {
        this.branchName = branchName;
    }

    public void setLastLogin(String lastLogin)
    {
        this.lastLogin = lastLogin;
    }

    public void setGender(String gender)
    {
        this.gender = gender;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }

    public void setBankName(String bankName)
    {
        this.bankName = bankName;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public void setIdNo(String idNo)
    {
        this.idNo = idNo;
    }

    public void setDepartment(String department)
    {
        this.department = department;
    }

    public void setProvince(String province)
    {
        this.province = province;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    /**
     * Getters return the field as is; a field never set returns null.
     */
    public String getCardNo()
    {
        return cardNo;
    }

    public String getHolderName()
    {
        return holderName;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public String getRealName()
    {
        return realName;
    }

    public String getLoginName()
    {
        return loginName;
    }

    public String getAddress()
    {
        return address;
    }

    public String getCity()
    {
        return city;
    }

    public String getBalance()
    {
        return balance;
    }

    public String getBankCode()
    {
        return bankCode;
    }

    public String getBranchName()
    {
        return branchName;
    }

    public String getLastLogin()
    {
        return lastLogin;
    }

    public String getBirthday()
    {
        return birthday;
    }

    public String getBankName()
    {
        return bankName;
    }

    public String getIdNo()
    {
        return idNo;
    }

    public String getProvince()
    {
        return province;
    }

    /**
     * Setters are not grouped in field order, and calls may come in any order since each touches
     * only its own field.
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setCardNo(String cardNo)
    {
        this.cardNo = cardNo;
    }

    public void setHolderName(String holderName)
    {
        this.holderName = holderName;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public void setOpenId(String openId)
    {
        this.openId = openId;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public void setRealName(String realName)
    {
        this.realName = realName;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    /**
     * Like the others, this only stores the value; nothing in this class reads usersScope back
     * except direct field access.
     */
    public void setUsersScope(String usersScope) {
        this.usersScope = usersScope;
    }
}
