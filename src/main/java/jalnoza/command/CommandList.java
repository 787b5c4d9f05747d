/*
 * Keeps an ordered list of chapter command listeners, each tagged with an integer index, and lets
 * callers add them, clear them, count them, or read either all of them or only those sharing one
 * index. Each public method first passes its arguments to PatchProxy.proxy with changeSite and a
 * fixed id. When the returned result reports isSupported, that result is returned in place of the
 * method body. Listeners are wrapped in Entry objects in insertion order. Both read methods build
 * a fresh ArrayList, so changing a returned list does not touch entries.
 */
package jalnoza.command;

import app.command.listener.ChapterCommandListener;

import java.util.ArrayList;
import java.util.List;

public class CommandList {
	public static hotfix.patch.proxy.ChangeQuickRedirect changeSite;

	/**
	 * Public and mutable; add and clear do nothing and report false if it has been set to null.
	 */
	public List<Entry> entries = new ArrayList<Entry>();

	public CommandList() {
	}

	/**
	 * Appends without checking for duplicates: adding the same listener twice with index 2 leaves
	 * two entries, and getCommandsByIndex(2) then returns it twice.
	 */
	public boolean add(ChapterCommandListener command, int index) {
		hotfix.patch.proxy.PatchProxyResult $patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[] { command,
				new Integer(index) }, this, changeSite, false, 2092, new Class[] { ChapterCommandListener.class,
				int.class }, boolean.class);
		if ($patchResult.isSupported) {
			return ((Boolean) $patchResult.result).booleanValue();
		}
		if (entries == null) {
			return false;
		}
		Entry entry = new Entry(command, index);
		entries.add(entry);

		return true;
	}

	public boolean clear() {
		hotfix.patch.proxy.PatchProxyResult $patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeSite, false, 2093,
				new Class[0], boolean.class);
		if ($patchResult.isSupported) {
			return ((Boolean) $patchResult.result).booleanValue();
		}
		if (entries == null) {
			return false;
		}
		entries.clear();
		return true;
	}

	public List<ChapterCommandListener> getCommands() {
		hotfix.patch.proxy.PatchProxyResult $patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeSite, false, 2096,
				new Class[0], List.class);
		if ($patchResult.isSupported) {
			return ((List<app.command.listener.ChapterCommandListener>) $patchResult.result);
		}
		List<ChapterCommandListener> cmds = new ArrayList<ChapterCommandListener>();
		for (Entry entry : entries) {
			cmds.add(entry.getCommand());
		}
		return cmds;
	}

	/**
	 * Scans linearly and keeps insertion order; an index with no entries yields an empty list
	 * rather than null.
	 */
	public List<ChapterCommandListener> getCommandsByIndex(int index) {
		hotfix.patch.proxy.PatchProxyResult $patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[] { new Integer(index) }, this,
				changeSite, false, 2095, new Class[] { int.class }, List.class);
		if ($patchResult.isSupported) {
			return ((List<app.command.listener.ChapterCommandListener>) $patchResult.result);
		}
		List<ChapterCommandListener> cmds = new ArrayList<ChapterCommandListener>();
		for (Entry entry : entries) {
			if (index == entry.getIndex()) {
				cmds.add(entry.getCommand());
			}
		}
		return cmds;
	}

	public int getSize() {
		hotfix.patch.proxy.PatchProxyResult $patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeSite, false, 2097,
				new Class[0], int.class);
		if ($patchResult.isSupported) {
			return ((Integer) $patchResult.result).intValue();
		}
		return entries.size();
	}

	/**
	 * Being a non-static inner class, each Entry holds a reference to the CommandList instance
	 * that created it.
	 */
	public class Entry {
		public int index;
		public ChapterCommandListener command;

		public Entry(ChapterCommandListener command, int index) {
			this.command = command;
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		public ChapterCommandListener getCommand() {
			return command;
		}

	}

}
