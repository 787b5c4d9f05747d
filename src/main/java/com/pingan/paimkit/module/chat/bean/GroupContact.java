/*
 * Represents one chat group as a contact for lists: its id, version, name, avatar path, member
 * counts and several flags, plus an ordering for sorting. The flags namestatus, msgswitch and
 * addressBook are stored as "0"/"1" strings and local as 1/-1, while their getters and setters use
 * booleans, so each pair converts in opposite directions. Sorting goes through compareTo, which
 * puts contacts lacking a sortKey or nickname first, orders the rest by sortKey, and breaks ties
 * with the private character-by-character nickname comparison.
 */
package com.pingan.paimkit.module.chat.bean;

import android.text.TextUtils;

import com.pingan.paimkit.common.bean.IContact;
import com.pingan.paimkit.common.util.PinyinUtil;

import java.io.Serializable;

public class GroupContact implements IContact, Serializable, Comparable<GroupContact>
{
    /**
     * Fixed at 1 and also returned by the static getSerialversionuid; changing it makes previously
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    
    private String groupId;
    private String version;
    private String imagePath;
    private String nickname;
    private String groupType = "0";
    private int currentNumber;
    private int maxNumber;
    /**
     * Stored as 1 or -1 and exposed as a boolean; the default 1 reads as true.
     */
    private int local = 1;
    
    private String namestatus = "0"; // 0名称未变，1名称已变。（0不需要更新，1需要更新）
    private String msgswitch = "1"; // 非免打法；0免打扰，1非免打扰
    private String addressBook = "1";// 0:显示在通讯录列表里；1:不显示在通讯录
    private String catalog;
    private String sortKey;
    /**
     * Defaults to "room", where PublicAccountContact uses "public" for the same field.
     */
    private String chatType = "room";
    
    public boolean getAddressBook()
    {
        // Only the exact string "0" gives true; null or any other value, including the default
        // "1", gives false.
        if ("0".equals(addressBook))
            return true;
        return false;
    }
    
    public String getCatalog()
    {
        return catalog;
    }
    
    public String getChatType()
    {
        return chatType;
    }
    
    public int getCurrentNumber()
    {
        return currentNumber;
    }
    
    public String getGroupId()
    {
        return groupId;
    }
    
    public String getGroupType()
    {
        return groupType;
    }
    
    public String getImagePath()
    {
        return imagePath;
    }
    
    public boolean getLocal()
    {
        // Any value other than -1, including 0, reads as true, so only setLocal(false) makes this
        // false.
        return local == -1 ? false : true;
    }
    
    public int getMaxNumber()
    {
        return maxNumber;
    }
    
    public boolean getMsgswitch()
    {
        // The opposite rule to getAddressBook: everything except "0", including null, reads as
        // true, so the default "1" means true.
        return "0".equals(msgswitch) ? false : true;
    }
    
    public boolean getNamestatus()
    {
        // The default "0" reads as false; any other value, including null, reads as true.
        return "0".equals(namestatus) ? false : true;
    }
    
    public String getNickname()
    {
        return nickname;
    }
    
    public String getPinYinNickName()
    {
        // Converted on every call rather than cached, and the nickname is passed as is, null if
        // never set.
        return PinyinUtil.change2Pinyin(nickname);
    }
    
    public String getSortKey()
    {
        // Not derived from the nickname here; it must be set through setSortKey before sorting,
        // otherwise compareTo treats this contact as empty and puts it first.
        return sortKey;
    }
    
    @Override
    public int getType()
    {
        // GroupMemberContact and PublicAccountContact also return 0, so this value alone doesn't
        // tell these contact kinds apart.
        return 0;
    }
    
    public String getUserName()
    {
        // The group id serves as the IContact user name.
        return groupId;
    }
    
    public String getVersion()
    {
        return version;
    }
    
    public void setAddressBook(boolean addressBook)
    {
        // true is stored as "0", matching the rule in getAddressBook.
        this.addressBook = addressBook ? "0" : "1";
    }
    
    public void setCatalog(String catalog)
    {
        this.catalog = catalog;
    }
    
    public void setChatType(String chatType)
    {
        this.chatType = chatType;
    }
    
    public void setCurrentNumber(int currentNumber)
    {
        this.currentNumber = currentNumber;
    }
    
    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }
    
    public void setGroupType(String groupType)
    {
        this.groupType = groupType;
    }
    
    public void setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
    }
    
    public void setLocal(boolean local)
    {
        // Round trip: setLocal(false) stores -1, which getLocal maps back to false.
        this.local = local ? 1 : -1;
    }
    
    public void setMaxNumber(int maxNumber)
    {
        this.maxNumber = maxNumber;
    }
    
    public void setMsgswitch(boolean msgswitch)
    {
        this.msgswitch = msgswitch ? "1" : "0";
    }
    
    public void setNamestatus(boolean namestatus)
    {
        this.namestatus = namestatus ? "1" : "0";
    }
    
    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }
    
    public void setSortKey(String sortKey)
    {
        this.sortKey = sortKey;
    }
    
    public void setVersion(String version)
    {
        this.version = version;
    }
    
    /**
     * Orders by sortKey, then by nickname when the sortKeys are equal. A contact whose sortKey or
     * nickname is empty sorts before any other, and two such contacts compare equal. Otherwise other's sortKey must be
     * non-null, since String.compareTo throws on null.
     */
    @Override
    public int compareTo(GroupContact other)
    {
        if (TextUtils.isEmpty(sortKey) || TextUtils.isEmpty(nickname))
        {
            // Two contacts that both lack a sortKey or nickname tie at 0, so their relative order
            // is left to the sorting algorithm.
            return TextUtils.isEmpty(other.getSortKey()) || TextUtils.isEmpty(other.getNickname()) ? 0 : -1;
        }
        else if (TextUtils.isEmpty(other.getSortKey()) || TextUtils.isEmpty(other.getNickname()))
        {
            return 1;
        }
        else if (sortKey.equals(other.getSortKey()))
        {
            // Both nicknames are non-empty on this path, so the empty checks at the start of the
            // helper never fire here.
            return compareTo(nickname, other.getNickname());
        }
        else
        {
            // Plain String.compareTo on UTF-16 code units, e.g. "B" sorts before "a" because 66 <
            // 97.
            return sortKey.compareTo(other.getSortKey());
        }
    }
    
    /**
     * An empty me sorts first, then an empty you sorts last. Returns 0 only for identical strings,
     * and a strict prefix sorts first.
     */
    private int compareTo(String me, String you)
    {
        if (TextUtils.isEmpty(me))
        {
            return -1;
        }
        if (TextUtils.isEmpty(you))
        {
            return 1;
        }
        
        int length = Math.min(me.length(), you.length());
        char c_me;
        char c_you;
        for (int i = 0; i < length; i++)
        {
            c_me = me.charAt(i);
            c_you = you.charAt(i);
            if (c_me != c_you)
            {
                if (PinyinUtil.isLetter(c_me) && PinyinUtil.isLetter(c_you))
                {
                    // 32 is the gap between an ASCII capital and its small letter, e.g. 'a' (97)
                    // minus 'A' (65).
                    if (Math.abs(c_me - c_you) == 32)
                    {
                        // same letter in different case: the lowercase one sorts first
                        return c_me < c_you ? 1 : -1;
                    }
                }
                else
                {
                    // A digit against a character below '0' sorts first, the reverse of plain code
                    // order: for "1" against "!" (33 < 48) this returns -1.
                    if (PinyinUtil.isNumber(c_me) && c_you < '0')
                    {
                        return -1;
                    }
                    if (PinyinUtil.isNumber(c_you) && c_me < '0')
                    {
                        return 1;
                    }
                }
                // All other differences use raw character codes, e.g. 'a' against 'C' gives 1
                // because 97 > 67, so differing letters are not case-folded.
                return c_me < c_you ? -1 : 1;
            }
        }
        return me.length() == you.length() ? 0 : (me.length() < you.length() ? -1 : 1);
    }
    
    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }
    
}
