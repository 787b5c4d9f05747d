/*
 * Message list for a chat view. It forwards every List call to an internal ArrayList, and it keeps
 * each message's timeFlag up to date so the view knows where to draw a time label. A message is
 * flagged when it is at least 180000 sendTime units after the last flagged message, or when its
 * content type is 13, 7, 10 or 12. Type -1 and notice messages are never flagged by that rule.
 * mLastMessage is the shared baseline for this: single appends compare only the new message
 * against it, inserts at a position recompute from that position onward, and removals recompute
 * the whole list. set, update, subList and the iterators change entries without recomputing flags.
 */
package com.pingan.paimkit.module.liveroom.bean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class LiveChatMessageList implements List<LiveChatBaseMessage> {
	    /**
	     * 3 * 60 * 1000 = 180000. diffTime compares this directly against the difference of two
	     * sendTime values, so a gap of exactly 180000 already counts.
	     */
	    private static final int TIME_INTERVAL = 3 * 60 * 1000;
	    /** 消息集合 **/
	    private ArrayList<LiveChatBaseMessage> mChatMessagesList;
	    /** 最后一条有时间显示的消息 **/
	    private LiveChatBaseMessage mLastMessage;

	    /**
	     * The starting capacity of 5 is only a sizing hint; the ArrayList grows as messages are
	     * added.
	     */
	    public LiveChatMessageList() {
	        mChatMessagesList = new ArrayList<LiveChatBaseMessage>(5);
	    }

	    /**
	     * Recomputes flags from index to the end of the list, measuring each message against
	     * mLastMessage's sendTime. An index of 0 or less falls back to the full pass.
	     */
	    private void computingTime(int index) {

	        if (index <= 0) {
	            firstComputingTime();
	            return;
	        }

	        // The baseline comes from mLastMessage, which an earlier pass must have set. Its
	        // sendTime has to parse as a long.
	        long time = Long.valueOf(mLastMessage.getSendTime());

	        int size = mChatMessagesList.size();

	        LiveChatBaseMessage message;
	        for (; index < size; index++) {
	            message = mChatMessagesList.get(index);
	            if (index == 0) {
	                time = Long.valueOf(message.getSendTime());
	                if (!(-1 == message.getContentType() || LiveChatBaseMessage.CONTENT_TYPE_NOTICE == message.getContentType()))
	                    message.setTimeFlag(true);
	                mLastMessage = message;
	            } else {
	                // Example: the baseline is 1000000. A message at 1150000 differs by 150000, is
	                // below 180000 and is unflagged. The next message at 1180000 differs by
	                // exactly 180000, is flagged, and becomes the new baseline and mLastMessage.
	                boolean diffTime = diffTime(message, time);
	                if (diffTime) {
	                    time = Long.valueOf(message.getSendTime());
	                    message.setTimeFlag(true);
	                    mLastMessage = message;
	                } else {
	                    message.setTimeFlag(false);
	                }
	            }
	        }
	    }

	    /**
	     * 第一次计算时间
	     */
	    private void firstComputingTime() {
	        // The full pass makes the first message the baseline and mLastMessage even when it is
	        // type -1 or a notice and so stays unflagged. On an empty list the loop does not run
	        // and mLastMessage keeps its previous value.
	        int size = mChatMessagesList.size();

	        long time = 0;
	        LiveChatBaseMessage message;
	        for (int i = 0; i < size; i++) {
	            message = mChatMessagesList.get(i);
	            if (i == 0) {
	                time = Long.valueOf(message.getSendTime());
	                if (!(-1 == message.getContentType() || LiveChatBaseMessage.CONTENT_TYPE_NOTICE == message.getContentType()))
	                    message.setTimeFlag(true);
	                mLastMessage = message;
	            } else {
	                boolean diffTime = diffTime(message, time);
	                if (diffTime) {
	                    time = Long.valueOf(message.getSendTime());
	                    message.setTimeFlag(true);
	                    mLastMessage = message;
	                } else {
	                    message.setTimeFlag(false);
	                }
	            }
	        }
	    }

	    @Override
	    public boolean addAll(int index, Collection<? extends LiveChatBaseMessage> c) {
	        // This calls the two-argument computingTime. Index 0 or a resulting size of at most 1
	        // triggers a full pass; any other index first restores mLastMessage from the messages
	        // before it. The null message is never read on these paths.
	        boolean addAll = mChatMessagesList.addAll(index, c);
	        if (addAll)
	            computingTime(index, null);
	        return addAll;
	    }

	    @Override
	    public void clear() {
	        mChatMessagesList.clear();
	        // The baseline is dropped together with the messages so that no later pass measures
	        // against a message that is no longer in the list.
	        mLastMessage = null;
	    }

	    @Override
	    public boolean contains(Object object) {
	        return mChatMessagesList.contains(object);
	    }

	    @Override
	    public boolean containsAll(Collection<?> c) {
	        return mChatMessagesList.containsAll(c);
	    }

	    /**
	     * 消息列表时间比较
	     */
	    public boolean diffTime(LiveChatBaseMessage msg, long time) {
	        // Only decides; it never changes msg or the list. Example: type 7 returns true
	        // whatever the time, type 4 (notice) or -1 returns false, and any other type returns
	        // true only if msg's sendTime minus time is at least 180000. A negative difference,
	        // meaning an older message, yields false.
	        int contentType;
	        contentType = msg.getContentType();
	        boolean flag = false;
	        if (!(-1 == contentType || LiveChatBaseMessage.CONTENT_TYPE_NOTICE == contentType)) {
	            // 获得两个时间的毫秒时间差异
	            long diff = Long.valueOf(msg.getSendTime()) - time;

	            // 这些消息类型总是显示时间
	            if (13 == contentType
	                    || 7 == contentType
	                    || 10 == contentType
	                    || 12 == contentType) {
	                flag = true;
	            } else
	                // 时间大于3分钟，显示
	                flag = (diff >= TIME_INTERVAL);
	        }

	        return flag;
	    }

	    /**
	     * 匹对发送消息是否有已经存在的
	     */
	    public boolean findSame(LiveChatBaseMessage item) {
	        // Checks at most the last ten entries, newest first, matching by msgId. Type -1 and
	        // notice messages are never reported as duplicates.
	        if ((item.getContentType() != -1) && (item.getContentType() != LiveChatBaseMessage.CONTENT_TYPE_NOTICE)) {
	            int size = mChatMessagesList.size();
	            int end = 0;
	            if (size > 10) {
	                // Example: with 15 messages, end is 5, so indices 14 down to 5 are checked,
	                // which is ten entries. With 10 or fewer, end stays 0 and every entry is
	                // checked.
	                end = size - 10;
	            }
	            LiveChatBaseMessage temp;
	            for (int i = size - 1; i >= end; i--) {
	                temp = mChatMessagesList.get(i);
	                // Matching goes through equals and so uses msgId only; a different body with
	                // the same msgId still counts as a duplicate.
	                if (item.equals(temp)) {
	                    return true;
	                }
	            }
	        }
	        return false;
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
	    public Iterator<LiveChatBaseMessage> iterator() {
	        return mChatMessagesList.iterator();
	    }

	    @Override
	    public int lastIndexOf(Object object) {
	        return mChatMessagesList.lastIndexOf(object);
	    }

	    @Override
	    public ListIterator<LiveChatBaseMessage> listIterator() {
	        return mChatMessagesList.listIterator();
	    }

	    @Override
	    public boolean removeAll(Collection<?> c) {
	        boolean removeAll = mChatMessagesList.removeAll(c);
	        if (removeAll) {
	            // A bulk removal can take away any flagged message, so the whole list is
	            // recomputed from index 0 rather than from a position.
	            firstComputingTime();
	        }
	        return removeAll;
	    }

	    @Override
	    public boolean retainAll(Collection<?> c) {
	        boolean retainAll = mChatMessagesList.retainAll(c);
	        if (retainAll) {
	            firstComputingTime();
	        }
	        return retainAll;
	    }

	    @Override
	    public int size() {
	        return mChatMessagesList.size();
	    }

	    @Override
	    public List<LiveChatBaseMessage> subList(int start, int end) {
	        // ArrayList.subList returns a view backed by the internal list. Structural changes
	        // made through it skip the flag recompute.
	        return mChatMessagesList.subList(start, end);
	    }

	    @Override
	    public Object[] toArray() {
	        return mChatMessagesList.toArray();
	    }

	    /**
	     * 更新列表中的对象
	     *
	     * @param operation 1：删除再添加到末尾，-1：就地更新
	     */
	    public boolean update(LiveChatBaseMessage model, int operation) {
	        // Looks up the first entry with model's msgId. Operation 1 removes that entry and
	        // appends model at the end, and -1 replaces it in place. Any other value changes
	        // nothing but still returns true. Flags are not recomputed, so model keeps whatever
	        // timeFlag it already carries.
	        LiveChatBaseMessage msg;
	        int size = mChatMessagesList.size();

	        if (model == null) {
	            return false;
	        }

	        boolean result = false;
	        for (int i = 0; i < size; i++) {
	            msg = mChatMessagesList.get(i);

	            if (model.equals(msg)) {
	                result = true;
	                if (operation == 1) {
	                    // Changing the list inside the loop is allowed here only because the break
	                    // right after it stops iteration before the stale size is used again.
	                    mChatMessagesList.remove(i);
	                    mChatMessagesList.add(model);
	                } else if (operation == -1) {
	                    mChatMessagesList.set(i, model);
	                }
	                break;
	            }
	        }
	        return result;
	    }

	    @Override
	    public LiveChatBaseMessage get(int location) {
	        return mChatMessagesList.get(location);
	    }

	    @Override
	    public ListIterator<LiveChatBaseMessage> listIterator(int location) {
	        return mChatMessagesList.listIterator(location);
	    }

	    @Override
	    public LiveChatBaseMessage remove(int location) {
	        // An out-of-range location returns null instead of throwing. After a removal, the
	        // flags are recomputed.
	        if (location >= 0 && location < mChatMessagesList.size()) {
	            LiveChatBaseMessage remove = mChatMessagesList.remove(location);
	            firstComputingTime();
	            return remove;
	        } else {
	            return null;
	        }
	    }

	    @Override
	    public LiveChatBaseMessage set(int index, LiveChatBaseMessage object) {
	        // A negative index returns null instead of throwing, but an index at or past size
	        // still throws from ArrayList.set. Flags are not recomputed.
	        return index >= 0 ? mChatMessagesList.set(index, object) : null;
	    }

	    @Override
	    public <T>T[] toArray(T[] array) {
	        return mChatMessagesList.toArray(array);
	    }

	    @Override
	    public void add(int index, LiveChatBaseMessage object) {
	        mChatMessagesList.add(index, object);
	        // Insertions recompute from the insert position, because every later message may now
	        // be measured against a different baseline.
	        computingTime(index, object);
	    }

	    @Override
	    public boolean addAll(Collection<? extends LiveChatBaseMessage> messages) {
	        // The old size is the position of the first appended message. If the list was empty
	        // this is 0, and computingTime(int) then does a full pass.
	        int index = mChatMessagesList.size();
	        boolean addAll = mChatMessagesList.addAll(messages);
	        if (addAll) {
	            computingTime(index);
	        }
	        return addAll;
	    }

	    @Override
	    public boolean add(LiveChatBaseMessage object) {
	        boolean add = mChatMessagesList.add(object);
	        if (add)
	            computingTime(-1, object);
	        return add;
	    }

	    @Override
	    public boolean remove(Object object) {
	        boolean remove = mChatMessagesList.remove(object);
	        if (remove) {
	            firstComputingTime();
	        }
	        return remove;
	    }

	    /**
	     * Chooses how much to recompute. A list of at most one message, or index 0, gets a full
	     * pass. Index -1 checks only msg, and any other index first resets mLastMessage and then
	     * recomputes from index. If no flagged message exists before index, mLastMessage keeps its
	     * current value.
	     */
	    private void computingTime(int index, LiveChatBaseMessage msg) {
	        if (mChatMessagesList.size() <= 1) {
	            firstComputingTime();
	            return;
	        }

	        LiveChatBaseMessage message = null;
	        if (index == 0) {
	            firstComputingTime();
	            return;
	        } else if (index != -1) {
	            // Walks back from just before index towards 0 to reset mLastMessage to the nearest
	            // flagged message before recomputing from index. Index 0 was handled above.
	            for (int i = index - 1; i >= 0; i--) {
	                message = mChatMessagesList.get(i);
	                if (message.isTimeFlag()) {
	                    mLastMessage = message;
	                    break;
	                }
	            }
	            computingTime(index);
	            return;
	        } else {
	            // Appended message: if it is not far enough from the last flagged one, its
	            // flag is cleared.
	            boolean diffTime = diffTime(msg, Long.valueOf(mLastMessage.getSendTime()));
	            if (diffTime) {
	                mLastMessage = msg;
	                mLastMessage.setTimeFlag(true);
	            } else {
	                msg.setTimeFlag(false);
	            }
	        }
	    }

}
