/*
 * Wraps an ArrayList of chat messages as a List and keeps each message's time flag current,
 * marking which messages should show a timestamp. Adds and removes recompute the flags, and
 * diffTime decides each one. A single append is compared only with mLastMessage. An insert walks
 * back to a flagged baseline and rescans from the insertion point. Removal by object rescans the
 * whole list, and removal by index rescans from that position. Appends rely on mLastMessage
 * holding the latest flagged message.
 */
package com.pingan.paimkit.module.chat.bean;

import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ChatMessageList implements List<BaseChatMessage> {
	/**
	 * Three minutes in milliseconds (180000). A gap at least this long from the last flagged
	 * message sets a new time flag.
	 */
	private static final int TIME_INTERVAL = 3 * 60 * 1000;
	private ArrayList<BaseChatMessage> mChatMessagesList;
	private BaseChatMessage mLastMessage;

	public ChatMessageList() {
		mChatMessagesList = new ArrayList<BaseChatMessage>(5);
	}

	@Override
	public void add(int index, BaseChatMessage message) {
		mChatMessagesList.add(index, message);
		computingTime(index, message);
	}

	@Override
	public boolean add(BaseChatMessage message) {
		boolean ismodify = mChatMessagesList.add(message);
		if (ismodify)
			computingTime(-1, message);
		return ismodify;
	}

	@Override
	public boolean addAll(Collection<? extends BaseChatMessage> collection) {
		int index = mChatMessagesList.size();
		boolean ismodify = mChatMessagesList.addAll(collection);
		// index is the old size, so only the appended block is rescanned, using mLastMessage as
		// the baseline. If the list was empty before the call, the whole list is rescanned
		// instead.
		if (ismodify)
			computingTime(index);
		return ismodify;
	}

	@Override
	public boolean addAll(int index, Collection<? extends BaseChatMessage> collection) {

		boolean ismodify = mChatMessagesList.addAll(index, collection);
		if (ismodify)
			computingTime(index, null);
		return ismodify;
	}

	@Override
	public void clear() {
		mChatMessagesList.clear();
		// With the baseline dropped, the next single append leaves one element, which takes the
		// full-rescan path.
		mLastMessage = null;
	}

	@Override
	public boolean contains(Object object) {

		return mChatMessagesList.contains(object);
	}

	@Override
	public boolean containsAll(Collection<?> collection) {

		return mChatMessagesList.containsAll(collection);
	}

	@Override
	public BaseChatMessage get(int index) {
		return mChatMessagesList.get(index);
	}

	@Override
	public int indexOf(Object object) {
		return mChatMessagesList.indexOf(object);
	}

	@Override
	public boolean isEmpty() {

		return mChatMessagesList.isEmpty();
	}

	@Override
	public Iterator<BaseChatMessage> iterator() {
		return mChatMessagesList.iterator();
	}

	@Override
	public int lastIndexOf(Object object) {

		return mChatMessagesList.lastIndexOf(object);
	}

	@Override
	public ListIterator<BaseChatMessage> listIterator() {

		return mChatMessagesList.listIterator();
	}

	@Override
	public ListIterator<BaseChatMessage> listIterator(int index) {
		return mChatMessagesList.listIterator(index);
	}

	@Override
	public boolean remove(Object object) {
		boolean ismodify = mChatMessagesList.remove(object);
		if (ismodify)
			firstComputingTime();
		return ismodify;
	}

	@Override
	public BaseChatMessage remove(int index) {
		if (index >= 0 && index < mChatMessagesList.size()) {
			BaseChatMessage bm =  mChatMessagesList.remove(index);
			// Passing the removed position rescans from the message that slid into it. Removing
			// the last element only resets mLastMessage to the nearest flagged message before it.
			computingTime(index, bm);
			return bm;
		}
		return null;
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		boolean ismodify = mChatMessagesList.removeAll(collection);
		if (ismodify)
			firstComputingTime();
		return ismodify;
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		boolean ismodify = mChatMessagesList.retainAll(collection);
		if (ismodify)
			firstComputingTime();
		return ismodify;
	}

	@Override
	public BaseChatMessage set(int index, BaseChatMessage message) {
		// Replacing an element does not recompute flags; the new message keeps whatever flag it
		// already carries.
		if(index >= 0)
			return mChatMessagesList.set(index, message);
		return null;
	}

	@Override
	public int size() {

		return mChatMessagesList.size();
	}

	@Override
	public List<BaseChatMessage> subList(int fromIndex, int toIndex) {

		return mChatMessagesList.subList(fromIndex, toIndex);
	}

	@Override
	public Object[] toArray() {

		return mChatMessagesList.toArray();
	}

	@Override
	public <T> T[] toArray(T[] array) {

		return mChatMessagesList.toArray(array);
	}

	private void computingTime(int index, BaseChatMessage bm) {
		if (mChatMessagesList.size() <= 1) {
			firstComputingTime();
			return;
		}
		if(index == 0){
			firstComputingTime();
		}else if (index != -1) {
			BaseChatMessage lastmsg = null;
			// Walks back from just before the insertion point to the nearest flagged message to use
			// as the baseline. Position 0 is the baseline when nothing earlier is flagged.
			for (int i = index - 1; i >= 0; i--) {
				lastmsg = mChatMessagesList.get(i);
				if (lastmsg.isTimeFlag() || i == 0) {
					mLastMessage = lastmsg;
					break;
				}
			}
			computingTime(index);
		} else {
			// index -1 means a single append, so only the new message is judged, against
			// mLastMessage's time. Example: last flagged at 1000000 ms and a new text message at
			// 1180000 ms gives a gap of 180000, so it is flagged and becomes the baseline.
			if (diffTime(bm, mLastMessage.getMsgCreateCST())) {
				mLastMessage = bm;
				bm.setTimeFlag(true);
			} else {
				bm.setTimeFlag(false);
			}
		}
	};

	private void computingTime(int index) {
		// Index 0 or below falls back to the full rescan; otherwise scanning starts at index,
		// using mLastMessage's time as the baseline.
		if (index <= 0) {
			firstComputingTime();
			return;
		}
		long lastTime = mLastMessage.getMsgCreateCST();
		final int size = mChatMessagesList.size();
		// 自发的状态通知不需要mark time
		for (int i = index; i < size; i++) {
			BaseChatMessage msg = mChatMessagesList.get(i);
			if (i == 0) {
				lastTime = msg.getMsgCreateCST();
				if (-1 != msg.getMsgContentType()) {
					msg.setTimeFlag(true);
				}
				mLastMessage = msg;
			} else if (diffTime(msg, lastTime)) {
				lastTime = msg.getMsgCreateCST();
				msg.setTimeFlag(true);
				mLastMessage = msg;
			} else {
				msg.setTimeFlag(false);
			}
		}
	}

	private void firstComputingTime() {
		long lastTime = 0;
		final int size = mChatMessagesList.size();
		// 自发的状态通知不需要mark time
		for (int i = 0; i < size; i++) {
			BaseChatMessage msg = mChatMessagesList.get(i);
			if (i == 0) {
				// The first message always sets the baseline time, but a notice (type -1) in that
				// position is not flagged itself.
				lastTime = msg.getMsgCreateCST();
				if (-1 != msg.getMsgContentType()) {
					msg.setTimeFlag(true);
				}
				mLastMessage = msg;
			} else if (diffTime(msg, lastTime)) {
				lastTime = msg.getMsgCreateCST();
				msg.setTimeFlag(true);
				mLastMessage = msg;
			} else {
				msg.setTimeFlag(false);
			}
		}
	}

	public boolean diffTime(BaseChatMessage msg, long lastTime) {
		boolean isMek = false;
		int type = msg.getMsgContentType();
		// Notices (type -1) are never flagged. Types 13, 7, 10 and 12, which the factory builds as
		// SLink, link, web view and template messages, are flagged whatever the gap.
		if (-1 == type) {
			return false;
		}
		long nowTime = msg.getMsgCreateCST();
		long intervalTime = nowTime - lastTime;
		// 链接、模板、网页及sLink消息总是标记时间
		if (13 == type
				|| 7 == type
				|| 10 == type
				|| 12 == type
				|| TIME_INTERVAL <= intervalTime) {
			isMek = true;
		}
		return isMek;
	}

	public boolean update(BaseChatMessage message) {
		int size = mChatMessagesList.size();
		if (message != null) {
			for (int i = 0; i < size; i++) {
				BaseChatMessage bm = mChatMessagesList.get(i);
				if (message.equals(bm)) {
					// Matches by equals, copies the old flag to the replacement and swaps it in
					// without a rescan. Returns false for null or when nothing matches.
					message.setTimeFlag(bm.isTimeFlag());
					mChatMessagesList.set(i, message);
					return true;
				}
			}
		}
		return false;
	}

}
