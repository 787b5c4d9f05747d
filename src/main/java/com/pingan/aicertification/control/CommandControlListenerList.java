/*
 * Keeps an ordered list of command listeners, each paired with an integer tag, so callers can
 * register listeners per kind of command and fetch or remove them by tag. add appends a
 * ListenerItem, remove(tag) drops every item with that tag, and both get methods build new lists
 * of listeners in the order they were added. No method here takes a lock.
 */
package com.pingan.aicertification.control;

import com.pingan.aicertification.control.impl.ICommandControlListener;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**指令管控数据回调列表
 */
public class CommandControlListenerList {
    /**所有播报指令回调**/
    public static final int BROADCAST_CONTROL_LISTENER =  0;
    /**人脸识别指令回调**/
    public static final int FACE_RECOGNIZE_CONTROL_LISTENER = 1;
    /**语音识别指令回调**/
    public static final int SPEECH_RECOGNIZE_CONTROL_LISTENER = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Items stay in insertion order and duplicates are kept, so adding the same listener twice
     * under one tag makes get(tag) return it twice.
     */
    private List<ListenerItem> listenerList = new ArrayList<>();

    public  boolean add(ICommandControlListener iCommandControlListener, int tag){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{iCommandControlListener, new Integer(tag)}, this, changeQuickRedirect, false, 7061,
                new Class[]{ICommandControlListener.class, int.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        if (listenerList == null){
            return false;
        }
        // Neither the listener nor the tag is checked; a null listener is stored and later
        // returned by get.
        ListenerItem item = new ListenerItem(iCommandControlListener, tag);
        listenerList.add(item);
        return true;
    }

    public   boolean clear(){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7062, new Class[0], boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        if (listenerList == null){
            return false;
        }
        listenerList.clear();
        return true;
    }
    public  boolean remove(int tag){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(tag)}, this, changeQuickRedirect, false, 7063, new Class[]{int.class},
                boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        // Removing through the iterator lets matching items be dropped mid-walk; calling
        // listenerList.remove inside a for-each would throw ConcurrentModificationException.
        Iterator<ListenerItem> iterator = listenerList.iterator();
        while (iterator.hasNext()){
            if (tag == iterator.next().getTag()){
                iterator.remove();
            }
        }
        // Returns true even when no item had the tag.
        return true;
    }
    public List<ICommandControlListener> get(int tag){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(tag)}, this, changeQuickRedirect, false, 7064, new Class[]{int.class},
                List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }

        // A new list on each call, so callers may change it without touching the registry; a tag
        // with no items gives an empty list, never null.
        List<ICommandControlListener> list = new ArrayList<>();
        for (ListenerItem item : listenerList){
            if(tag == item.getTag()){
                list.add(item.getiCommandControlListener());
            }
        }
        return list;
    }

    public List<ICommandControlListener> get(){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7065, new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }

        // Same copy rule as get(tag), holding every item in add order whatever its tag.
        List<ICommandControlListener> list = new ArrayList<>();
        for (ListenerItem item : listenerList){
            list.add(item.getiCommandControlListener());
        }
        return list;
    }

    public  int size(){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7066, new Class[0], int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }

        // Counts items, not distinct listeners, so each duplicate adds one.
        return listenerList.size();
    }

    /**
     * Pairs one listener with its tag, both set once in the constructor and never changed. As an
     * inner class, each item also holds a reference to its owning list.
     */
    public class ListenerItem{
        public static ChangeQuickRedirect changeQuickRedirect;
        private ICommandControlListener iCommandControlListener;
        private int tag;
        public ListenerItem(ICommandControlListener iCommandControlListener, int tag){
            this.iCommandControlListener = iCommandControlListener;
            this.tag = tag;
        }

        public int getTag() {
            return tag;
        }

        public ICommandControlListener getiCommandControlListener() {
            return iCommandControlListener;
        }
    }
}
