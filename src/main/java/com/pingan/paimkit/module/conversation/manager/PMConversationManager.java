package com.pingan.paimkit.module.conversation.manager;

import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.module.conversation.bean.ChatConversation;
import com.pingan.paimkit.module.conversation.dao.ConversationDao;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's conversation list: writes conversations and tells the screens that show the list
 * when it changed.
 */
public class PMConversationManager {
	private static PMConversationManager sInstance;

	private final List<OnConversationChangeListener> mListeners =
			new CopyOnWriteArrayList<OnConversationChangeListener>();

	/** A screen showing the conversation list. */
	public interface OnConversationChangeListener {
		void onConversationChange(List<ChatConversation> conversations);
	}

	private PMConversationManager() {
	}

	public static synchronized PMConversationManager getInstance() {
		if (sInstance == null) {
			sInstance = new PMConversationManager();
		}
		return sInstance;
	}

	public void addListener(OnConversationChangeListener listener) {
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void removeListener(OnConversationChangeListener listener) {
		mListeners.remove(listener);
	}

	public void removeAllListener() {
		mListeners.clear();
	}

	private ConversationDao dao() {
		return new ConversationDao(PMDataManager.defaultDbHelper());
	}

	public List<ChatConversation> getAllConversation() {
		return dao().queryAllConversation();
	}

	/**
	 * Stores the conversation under username (when given) and tells the listeners; addUnread adds
	 * its unread count to the stored one.
	 */
	public boolean insertOrUpdateConversation(ChatConversation conversation, String username, boolean addUnread) {
		if (username != null) {
			conversation.setmUsername(username);
		}
		boolean ok = dao().insertOrUpdateConversation(conversation, addUnread);
		updateConversationAll();
		return ok;
	}

	/** Tells every listener the whole list as it now stands. */
	public void updateConversationAll() {
		if (mListeners.isEmpty()) {
			return;
		}
		List<ChatConversation> all = getAllConversation();
		for (OnConversationChangeListener listener : mListeners) {
			listener.onConversationChange(all);
		}
	}
}
