package com.pingan.paimkit.plugins.syncdata;

/**
 * The kinds of data the IM kit keeps in step with the server after login.
 */
public enum IMDataSyncType {
	userinfo, thirdBind, friends, groupMember, groupList, publicAccountInfo, attentionPublicList,
	keyword, syncMsgHint, synGroupAllChangeInfo, syncNoAttentionPublic
}
