package com.pingan.core.im.parser;

/**
 * Reads and builds XMPP addresses: user@server/resource.
 */
public interface JidManipulator {
	/** Which server an address is on: the user's, the groups' (conference) or the public accounts'. */
	enum UserType {
		Friend, Group, PublicAccount
	}

	class Factory {
		private static final JidManipulator INSTANCE = new JidManipulatorImpl();

		public static JidManipulator create() {
			return INSTANCE;
		}
	}

	String getJid(String aThis);

	String getResource(String aThis);

	String getServerName(String aThis);

	String getUsername(String aThis);

	boolean isFullJid(String aThis);

	boolean isJid(String aThis);

	boolean isUsername(String aThis);

	String splitJointFullJid(String aThis, UserType type);

	String splitJointJid(String aThis, UserType type);

	String splitJointFullJid(String aThis);
}
