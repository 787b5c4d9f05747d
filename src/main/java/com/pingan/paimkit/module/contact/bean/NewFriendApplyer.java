package com.pingan.paimkit.module.contact.bean;

import java.io.Serializable;

/**
 * The state fields hold the string constants below, not booleans. Compare them with equals against
 * the matching constant.
 */
public class NewFriendApplyer implements Serializable {

    private String userName;

    private String nickName;

    private String headIcon;

    private String applyState;

    private String readState;

    /**
     * 创建时间
     */
    public String createCST;

    /**
     * Agree and read constants share the same texts "1" and "0". A value alone does not show which
     * kind of state it came from.
     */
    public static final String AGREE_STATE_YES = "1";

    public static final String AGREE_STATE_NONE = "0";

    public static final String READ_STATE_YES = "1";

    public static final String READ_STATE_NO = "0";

	public NewFriendApplyer() {
	}
	

	/**
	 * @param userName
	 * @param nickName
	 * @param headIcon
	 * @param applyState
	 * @param readState
	 */
	public NewFriendApplyer(String userName, String nickName, String headIcon,
			String applyState, String readState) {
		// createCST is not a constructor argument and is left null.
		super();
		this.userName = userName;
		this.nickName = nickName;
		this.headIcon = headIcon;
		this.applyState = applyState;
		this.readState = readState;
	}

	/**
	 * @return the applyState
	 */
	public String getApplyState() {
		return applyState;
	}

	/**
	 * @return the createCST
	 */
	public String getCreateCST() {
		return createCST;
	}

	/**
	 * @return the headIcon
	 */
	public String getHeadIcon() {
		return headIcon;
	}

	/**
	 * @return the nickName
	 */
	public String getNickName() {
		return nickName;
	}

	/**
	 * @return the readState
	 */
	public String getReadState() {
		return readState;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param applyState the applyState to set
	 */
	public void setApplyState(String applyState) {
		this.applyState = applyState;
	}

	/**
	 * @param createCST the createCST to set
	 */
	public void setCreateCST(String createCST) {
		this.createCST = createCST;
	}

	/**
	 * @param headIcon the headIcon to set
	 */
	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}

	/**
	 * @param nickName the nickName to set
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * @param readState the readState to set
	 */
	public void setReadState(String readState) {
		this.readState = readState;
	}

	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		// createCST is not included in this text.
		return "NewFriendApplyer{" +
				"userName='" + userName + '\'' +
				", nickName='" + nickName + '\'' +
				", headIcon='" + headIcon + '\'' +
				", applyState='" + applyState + '\'' +
				", readState='" + readState + '\'' +
				'}';
	}
}
