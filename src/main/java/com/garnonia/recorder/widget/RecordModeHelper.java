/*
 * Keeps a three-level selection for a recording setup: one of two record modes (on-site or
 * remote), then one of two broadcast types, then one of two file-show types, and each level limits
 * what the next may offer. ActionConfigList sorts incoming ActionDataItem records into at most one
 * local and one remote ActionConfig, and the parsed codes in those configs decide which broadcast
 * and file-show options are allowed. Selecting a record mode cascades: its onSelected enables and
 * picks a broadcast type, and that type's own onSelected enables and picks a file-show type. The
 * helper holds the current pick of each level in fields that the nested widgets write directly,
 * and every enable or select change is reported only through the optional listeners, so listeners
 * should be set before init. Most methods first ask PatchProxy with a fixed id and, when it
 * reports the call as supported, return its result instead of running the body.
 */
package com.garnonia.recorder.widget;

import android.text.TextUtils;

import com.garnonia.base.logframework.DrLogger;
import com.garnonia.recorder.bean.ActionDataItem;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.List;

public final class RecordModeHelper {
    private static final String AI_BROADCAST = "2";
    private static final String AI_FILE_SHOW = "0";
    private static final String MANUAL_BROADCAST = "1";
    private static final String MANUAL_FILE_SHOW = "1";
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AiBroadcastType mAiBroadcastType;
    private final AiFileShowType mAiFileShowType;
    private final LocalRecordMode mLocalRecordMode;
    private final RemoteRecordMode mRemoteRecordMode;
    private final ManualBroadcastType mManualBroadcastType;
    private final ManualFileShowType mManualFileShowType;
    /**
     * Listeners are the only record of enabled state, since no widget stores it; a null listener
     * means those events are dropped.
     */
    private OnBroadcastTypeStateListener mOnBroadcastTypeStateListener;
    private OnFileShowTypeStateListener mOnFileShowTypeStateListener;
    private OnRecordModeStateListener mOnRecordModeStateListener;
    /**
     * Current pick at each level. Only setSelected(true) on a nested widget writes these fields,
     * and setSelected(false) never clears them. Each stays null until the first selection at its
     * level, and until then the matching getter returns an empty string.
     */
    private BroadcastType mSelectedBroadcastType;
    private FileShowType mSelectedFileShowType;
    private RecordMode mSelectedRecordMode;

    /**
     * Callbacks fire synchronously inside the select calls, often several per action because of
     * the cascade. Selected callbacks also arrive with false for the widget being replaced, which
     * does not change the current pick.
     */
    public interface OnBroadcastTypeStateListener {
        void onBroadcastTypeEnabled(BroadcastType broadcastType, boolean enabled);

        void onBroadcastTypeSelected(BroadcastType broadcastType, boolean selected);
    }

    public interface OnFileShowTypeStateListener {
        void onFileShowTypeEnabled(FileShowType fileShowType, boolean enabled);

        void onFileShowTypeSelected(FileShowType fileShowType, boolean selected);
    }

    public interface OnRecordModeStateListener {
        void onRecordModeEnabled(RecordMode recordMode, boolean enabled);

        void onRecordModeSelected(RecordMode recordMode, boolean selected);
    }

    /**
     * Builds the two record-mode widgets from the sorted configs and the four option widgets. A
     * null config makes that mode not optional. Nothing is selected and no listener is called
     * until init runs.
     */
    public RecordModeHelper(ActionConfigList actionConfig) {
        this.mLocalRecordMode = new LocalRecordMode(this, actionConfig.localActionConfig);
        this.mRemoteRecordMode = new RemoteRecordMode(this, actionConfig.remoteActionConfig);
        this.mAiBroadcastType = new AiBroadcastType(this);
        this.mManualBroadcastType = new ManualBroadcastType(this);
        this.mAiFileShowType = new AiFileShowType(this);
        this.mManualFileShowType = new ManualFileShowType(this);
    }

    /**
     * Picks the starting record mode: local wins when it has a config, otherwise remote. The other
     * mode is enabled only if it also has a config, and it is reported as deselected. With neither
     * config present nothing happens, and all three getters keep returning empty strings.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6030, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mLocalRecordMode.isOptional()) {
            this.mLocalRecordMode.setEnabled(true);
            // With both broadcast options allowed, listeners hear: local enabled, both broadcast
            // options enabled, the file-show events, AI broadcast selected, manual deselected, and
            // only then local selected. Each setSelected notifies only after its own cascade has
            // run.
            this.mLocalRecordMode.setSelected(true);
            this.mRemoteRecordMode.setEnabled(this.mRemoteRecordMode.isOptional());
            this.mRemoteRecordMode.setSelected(false);
        } else if (this.mRemoteRecordMode.isOptional()) {
            this.mRemoteRecordMode.setEnabled(true);
            this.mRemoteRecordMode.setSelected(true);
            this.mLocalRecordMode.setEnabled(this.mLocalRecordMode.isOptional());
            this.mLocalRecordMode.setSelected(false);
        }
    }

    /**
     * Returns true only on an actual switch. It returns false if local is already the current mode
     * or has no config. No enabled state is consulted, since none is stored.
     */
    public boolean selectLocalRecord() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6031, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.mSelectedRecordMode == this.mLocalRecordMode) {
            return false;
        } else {
            if (this.mLocalRecordMode.isOptional()) {
                // The true call sets the shared field and runs the whole cascade. The following
                // false call only notifies listeners about remote and leaves the field pointing at
                // local.
                this.mLocalRecordMode.setSelected(true);
                this.mRemoteRecordMode.setSelected(false);
                return true;
            }
            return false;
        }
    }

    /**
     * Mirror of selectLocalRecord for the remote mode: true only when switching to a remote mode
     * that has a config.
     */
    public boolean selectRemoteRecord() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6032, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.mSelectedRecordMode == this.mRemoteRecordMode) {
            return false;
        } else {
            if (this.mRemoteRecordMode.isOptional()) {
                this.mRemoteRecordMode.setSelected(true);
                this.mLocalRecordMode.setSelected(false);
                return true;
            }
            return false;
        }
    }

    /**
     * Returns early when AI broadcast is already current. Otherwise it selects AI without checking
     * whether the current config allows it, and that selection runs the file-show cascade.
     */
    public void selectAiBroadcast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6033, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mSelectedBroadcastType == this.mAiBroadcastType) {
            return;
        }
        this.mAiBroadcastType.setSelected(true);
        this.mManualBroadcastType.setSelected(false);
    }

    /**
     * Same guard as selectAiBroadcast. Here the deselect comes first, which only changes the order
     * listeners are told, because setSelected(false) never touches the shared field.
     */
    public void selectManualBroadcast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6034, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mSelectedBroadcastType == this.mManualBroadcastType) {
            return;
        }
        this.mAiBroadcastType.setSelected(false);
        this.mManualBroadcastType.setSelected(true);
    }

    /**
     * Switches only the file-show type. FileShowType has no onSelected, so nothing cascades
     * further, and the config's file-show code is not consulted.
     */
    public void selectAiFileShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mSelectedFileShowType == this.mAiFileShowType) {
            return;
        }
        this.mAiFileShowType.setSelected(true);
        this.mManualFileShowType.setSelected(false);
    }

    public void selectManualFileShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mSelectedFileShowType == this.mManualFileShowType) {
            return;
        }
        this.mAiFileShowType.setSelected(false);
        this.mManualFileShowType.setSelected(true);
    }

    /**
     * Returns the recordMode string of the selected mode's config, for example "2" for a remote
     * item whose mode arrived as "3". Returns an empty string when no mode has been selected.
     */
    public String getRecordMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6037, new Class[0], String.class);
        return result.isSupported ? (String) result.result : this.mSelectedRecordMode != null ? this.mSelectedRecordMode.getRecordMode() : "";
    }

    /**
     * Returns the fixed code of the chosen broadcast widget: "2" for AI, "1" for manual, or an
     * empty string before any broadcast selection.
     */
    public String getBroadcastType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6038, new Class[0], String.class);
        return result.isSupported ? (String) result.result : this.mSelectedBroadcastType != null ? this.mSelectedBroadcastType.getBroadcastType() : "";
    }

    /**
     * Returns "0" for AI file show, "1" for manual, or an empty string before any file-show
     * selection.
     */
    public String getFileShowType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6039, new Class[0], String.class);
        return result.isSupported ? (String) result.result : this.mSelectedFileShowType != null ? this.mSelectedFileShowType.getFileShowType() : "";
    }

    /**
     * Dereferences the current record mode, so the option widgets' isOptional may only be called
     * once a record mode is selected. Inside the cascade this holds because setSelected assigns
     * the field before onSelected runs.
     */
    private ActionConfig getActionConfig() {
        return this.mSelectedRecordMode.mActionConfig;
    }

    public void setOnFileShowTypeStateListener(OnFileShowTypeStateListener listener) {
        this.mOnFileShowTypeStateListener = listener;
    }

    public void setOnBroadcastTypeStateListener(OnBroadcastTypeStateListener listener) {
        this.mOnBroadcastTypeStateListener = listener;
    }

    public void setOnRecordModeStateListener(OnRecordModeStateListener listener) {
        this.mOnRecordModeStateListener = listener;
    }

    /**
     * Common shape of every selectable option. The private constructor means only classes nested
     * in this helper can extend it.
     */
    public abstract static class StatefulWidget {
        public static ChangeQuickRedirect changeQuickRedirect;

        public abstract int getType();

        public abstract boolean isOptional();

        public abstract boolean isSelected();

        public abstract void setEnabled(boolean enabled);

        public abstract void setSelected(boolean selected);

        private StatefulWidget() {
        }
    }

    /**
     * Parsed form of one ActionDataItem. broadcastType and fileShowType hold the item's numeric
     * codes, or -1 when a code is missing or not a number, and they decide which options are
     * allowed.
     */
    public static final class ActionConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final int broadcastType;
        private final int fileShowType;
        private final String recordMode;

        /**
         * A null item gives -1 for both codes and recordMode "1". With -1 neither broadcast nor
         * file-show option is allowed. ActionConfigList only calls this with an item it found.
         */
        public ActionConfig(ActionDataItem item) {
            if (item == null) {
                this.broadcastType = -1;
                this.fileShowType = -1;
                this.recordMode = "1";
            } else {
                int broadcastType;
                try {
                    // The broadcast code is trimmed before parsing, so " 2" gives 2. A null value
                    // throws inside the try and is caught like any bad number, leaving -1.
                    broadcastType = Integer.parseInt(item.getBroadcastType().trim());
                } catch (Exception e) {
                    DrLogger.d("RECORD_BEFORE", "解析播报模式出错，item = " + item);
                    broadcastType = -1;
                }
                int fileShowType;
                try {
                    // Unlike the broadcast code, this one is not trimmed, so " 1" fails to parse,
                    // becomes -1 and allows neither file-show option.
                    fileShowType = Integer.parseInt(item.getFileShowMode());
                } catch (Exception e2) {
                    DrLogger.d("RECORD_BEFORE", "解析投屏模式出错，item = " + item);
                    fileShowType = -1;
                }
                this.broadcastType = broadcastType;
                this.fileShowType = fileShowType;
                this.recordMode = item.getRecordMode();
            }
        }

        /**
         * Broadcast code 0 allows both options, 2 only AI and 1 only manual. For example, code 1
         * makes this false and isManualBroadcastOptional true; -1 allows neither.
         */
        private boolean isAiBroadcastOptional() {
            return this.broadcastType == 0 || this.broadcastType == 2;
        }

        private boolean isManualBroadcastOptional() {
            return this.broadcastType == 0 || this.broadcastType == 1;
        }

        /**
         * The file-show codes are arranged differently from the broadcast codes: 2 allows both, 0
         * only AI and 1 only manual. Any other value, including -1, allows neither.
         */
        private boolean isAiFileShowOptional() {
            return this.fileShowType == 2 || this.fileShowType == 0;
        }

        private boolean isManualFileShowOptional() {
            return this.fileShowType == 2 || this.fileShowType == 1;
        }

        /**
         * Labels the broadcast code for logging; codes outside 0 to 2, such as -1, get the unknown
         * suffix.
         */
        private String broadcastTypeString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6041, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            if (this.broadcastType == 0) {
                return this.broadcastType + "(不限)";
            }
            if (this.broadcastType == 1) {
                return this.broadcastType + "(人工播报)";
            }
            if (this.broadcastType == 2) {
                return this.broadcastType + "(智能播报)";
            }
            return this.broadcastType + "(unknown)";
        }

        /**
         * Same labelling for the file-show code, following the file-show mapping rather than the
         * broadcast one.
         */
        private String fileShowTypeString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6042, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            if (this.fileShowType == 0) {
                return this.fileShowType + "(智能投屏)";
            }
            if (this.fileShowType == 1) {
                return this.fileShowType + "(人工投屏)";
            }
            if (this.fileShowType == 2) {
                return this.fileShowType + "(不限)";
            }
            return this.fileShowType + "(unknown)";
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6043, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // String concatenation in the log lines of ActionConfigList and the record-mode
            // onSelected methods goes through this method.
            return "ActionConfig{ recordMode=" + this.recordMode + ", broadcastType=" + broadcastTypeString() + ", fileShowType=" + fileShowTypeString() + " }";
        }
    }

    /**
     * Splits raw items into the local and remote config. An item whose record mode is "1" is
     * local, any other non-empty mode is remote, and items with an empty or null mode are skipped.
     * A null list leaves both configs null.
     */
    public static final class ActionConfigList {
        public final ActionConfig localActionConfig;
        public final ActionConfig remoteActionConfig;

        public ActionConfigList(List<ActionDataItem> items) {
            ActionDataItem localRecord = null;
            ActionDataItem remoteRecord = null;
            if (items != null) {
                int size = items.size();
                // Later items overwrite earlier ones, so with several matches only the last local
                // and last remote item are kept. For example, modes "2" then "5" keep the "5"
                // item, rewritten to "4".
                for (int i = 0; i < size; i++) {
                    ActionDataItem item = items.get(i);
                    String recordModeString = item.getRecordMode();
                    if (!TextUtils.isEmpty(recordModeString)) {
                        if ("1".equals(recordModeString)) {
                            localRecord = item;
                        } else {
                            // "2"/"3" and "4"/"5" are folded into "2" and "4" respectively
                            if (TextUtils.equals("2", recordModeString) || TextUtils.equals("3", recordModeString)) {
                                // Rewrites the item itself, so the caller's list sees the folded
                                // mode too. Values other than "2" to "5" stay as they are but are
                                // still treated as remote.
                                item.setRecordMode("2");
                            }
                            if (TextUtils.equals("4", recordModeString) || TextUtils.equals("5", recordModeString)) {
                                item.setRecordMode("4");
                            }
                            remoteRecord = item;
                        }
                    }
                }
            }
            // A side with no matching item keeps a null config, which makes that record mode not
            // optional.
            this.localActionConfig = localRecord == null ? null : new ActionConfig(localRecord);
            this.remoteActionConfig = remoteRecord != null ? new ActionConfig(remoteRecord) : null;
            DrLogger.d("RECORD_BEFORE", "ActionConfigList(), 现场 = " + this.localActionConfig + ", 远程 = " + this.remoteActionConfig);
        }
    }

    /**
     * Record-mode widget bound to its config. It is optional only when the config is non-null, and
     * getRecordMode needs that config. init and the select methods only pick a mode that has one.
     */
    public abstract static class RecordMode extends StatefulWidget {
        public static final int LOCAL = 1;
        public static final int REMOTE = 2;
        public static ChangeQuickRedirect changeQuickRedirect;
        public final ActionConfig mActionConfig;
        public final RecordModeHelper mHelper;
        private final int mType;

        public abstract void onSelected();

        private RecordMode(int type, RecordModeHelper helper, ActionConfig actionConfig) {
            super();
            this.mType = type;
            this.mHelper = helper;
            this.mActionConfig = actionConfig;
        }

        @Override
        public final boolean isOptional() {
            return this.mActionConfig != null;
        }

        @Override
        public boolean isSelected() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6062, new Class[0], Boolean.TYPE);
            // Selection is derived from the helper's shared field, so at most one record mode
            // reports selected at a time.
            return result.isSupported ? (Boolean) result.result : this.mHelper.mSelectedRecordMode == this;
        }

        @Override
        public void setSelected(boolean selected) {
            if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6063, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The field is assigned before onSelected because the cascade reads the option rules
            // through getActionConfig, which must already return the newly chosen mode's config.
            if (selected) {
                this.mHelper.mSelectedRecordMode = this;
                onSelected();
            }
            // Listeners are told after the cascade has run, so they see the broadcast and
            // file-show changes first.
            if (this.mHelper.mOnRecordModeStateListener != null) {
                this.mHelper.mOnRecordModeStateListener.onRecordModeSelected(this, selected);
            }
        }

        /**
         * Enabled state is not stored; this only forwards the flag to the listener, if one is set.
         */
        @Override
        public void setEnabled(boolean enabled) {
            if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6064, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (this.mHelper.mOnRecordModeStateListener != null) {
                this.mHelper.mOnRecordModeStateListener.onRecordModeEnabled(this, enabled);
            }
        }

        @Override
        public final int getType() {
            return this.mType;
        }

        public final String getRecordMode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6061, new Class[0], String.class);
            return result.isSupported ? (String) result.result : this.mActionConfig.recordMode;
        }
    }

    /**
     * Broadcast option carrying the fixed code returned by getBroadcastType. AI and MANUAL are the
     * ids returned by getType, not the codes.
     */
    public abstract static class BroadcastType extends StatefulWidget {
        public static final int AI = 1;
        public static final int MANUAL = 2;
        public static ChangeQuickRedirect changeQuickRedirect;
        public final RecordModeHelper mHelper;
        private final String mBroadcastType;
        private final int mType;

        public abstract void onSelected();

        private BroadcastType(int type, String broadcastType, RecordModeHelper helper) {
            super();
            this.mType = type;
            this.mBroadcastType = broadcastType;
            this.mHelper = helper;
        }

        @Override
        public boolean isSelected() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6051, new Class[0], Boolean.TYPE);
            return result.isSupported ? (Boolean) result.result : this.mHelper.mSelectedBroadcastType == this;
        }

        /**
         * Same rule as RecordMode.setSelected: true sets the shared field and cascades to the
         * file-show level before listeners hear, while false only notifies.
         */
        @Override
        public void setSelected(boolean selected) {
            if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6052, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (selected) {
                this.mHelper.mSelectedBroadcastType = this;
                onSelected();
            }
            if (this.mHelper.mOnBroadcastTypeStateListener != null) {
                this.mHelper.mOnBroadcastTypeStateListener.onBroadcastTypeSelected(this, selected);
            }
        }

        @Override
        public void setEnabled(boolean enabled) {
            if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6053, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (this.mHelper.mOnBroadcastTypeStateListener != null) {
                this.mHelper.mOnBroadcastTypeStateListener.onBroadcastTypeEnabled(this, enabled);
            }
        }

        @Override
        public final int getType() {
            return this.mType;
        }

        public final String getBroadcastType() {
            return this.mBroadcastType;
        }
    }

    /**
     * File-show option at the bottom level, so its setSelected has no cascade step.
     */
    public abstract static class FileShowType extends StatefulWidget {
        public static final int AI = 1;
        public static final int MANUAL = 2;
        public static ChangeQuickRedirect changeQuickRedirect;
        public final RecordModeHelper mHelper;
        private final String mFileShowType;
        private final int mType;

        private FileShowType(int type, String fileShowType, RecordModeHelper helper) {
            super();
            this.mType = type;
            this.mFileShowType = fileShowType;
            this.mHelper = helper;
        }

        @Override
        public boolean isSelected() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6054, new Class[0], Boolean.TYPE);
            return result.isSupported ? (Boolean) result.result : this.mHelper.mSelectedFileShowType == this;
        }

        @Override
        public void setSelected(boolean selected) {
            if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6055, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // false never clears mSelectedFileShowType, so the current pick changes only when
            // another type is selected with true.
            if (selected) {
                this.mHelper.mSelectedFileShowType = this;
            }
            if (this.mHelper.mOnFileShowTypeStateListener != null) {
                this.mHelper.mOnFileShowTypeStateListener.onFileShowTypeSelected(this, selected);
            }
        }

        @Override
        public void setEnabled(boolean enabled) {
            if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6056, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (this.mHelper.mOnFileShowTypeStateListener != null) {
                this.mHelper.mOnFileShowTypeStateListener.onFileShowTypeEnabled(this, enabled);
            }
        }

        @Override
        public final int getType() {
            return this.mType;
        }

        public final String getFileShowType() {
            return this.mFileShowType;
        }
    }

    /**
     * On-site mode applies its config's broadcast code to the broadcast level.
     */
    public static final class LocalRecordMode extends RecordMode {
        public static ChangeQuickRedirect changeQuickRedirect;

        private LocalRecordMode(RecordModeHelper helper, ActionConfig actionConfig) {
            super(LOCAL, helper, actionConfig);
        }

        @Override
        public void onSelected() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6057, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            DrLogger.d("RECORD_BEFORE", "RecordModeHelper | 双录模式：选择了现场，" + this.mActionConfig);
            // Each broadcast option is enabled exactly when the local config allows it.
            this.mHelper.mAiBroadcastType.setEnabled(this.mHelper.mAiBroadcastType.isOptional());
            this.mHelper.mManualBroadcastType.setEnabled(this.mHelper.mManualBroadcastType.isOptional());
            // AI is preferred when allowed. If the config allows neither, for example code -1,
            // nothing is selected and any earlier broadcast pick stays in the shared field.
            if (this.mHelper.mAiBroadcastType.isOptional()) {
                this.mHelper.mAiBroadcastType.setSelected(true);
                this.mHelper.mManualBroadcastType.setSelected(false);
            } else if (this.mHelper.mManualBroadcastType.isOptional()) {
                this.mHelper.mManualBroadcastType.setSelected(true);
                this.mHelper.mAiBroadcastType.setSelected(false);
            }
        }
    }

    /**
     * Remote mode forces AI at both lower levels instead of preferring by the config code.
     */
    public static final class RemoteRecordMode extends RecordMode {
        public static ChangeQuickRedirect changeQuickRedirect;

        private RemoteRecordMode(RecordModeHelper helper, ActionConfig actionConfig) {
            super(REMOTE, helper, actionConfig);
        }

        @Override
        public void onSelected() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6065, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            DrLogger.d("RECORD_BEFORE", "RecordModeHelper | 双录模式：选择了远程，" + this.mActionConfig);
            this.mHelper.mAiBroadcastType.setEnabled(true);
            this.mHelper.mManualBroadcastType.setEnabled(false);
            this.mHelper.mAiFileShowType.setEnabled(true);
            this.mHelper.mManualFileShowType.setEnabled(false);
            // Selecting AI broadcast runs AiBroadcastType.onSelected, which re-enables both
            // file-show options from the remote config's code, replacing the enable calls just
            // above. The next two calls then force the AI file-show pick. So the final enabled
            // state follows the config, while the final selection is always AI.
            this.mHelper.mAiBroadcastType.setSelected(true);
            this.mHelper.mManualBroadcastType.setSelected(false);
            this.mHelper.mAiFileShowType.setSelected(true);
            this.mHelper.mManualFileShowType.setSelected(false);
        }
    }

    /**
     * AI broadcast option with code "2".
     */
    public static final class AiBroadcastType extends BroadcastType {
        public static ChangeQuickRedirect changeQuickRedirect;

        private AiBroadcastType(RecordModeHelper helper) {
            super(AI, "2", helper);
        }

        @Override
        public boolean isOptional() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6049, new Class[0], Boolean.TYPE);
            // Reads the current record mode's config, so a record mode must be selected before
            // this is called.
            return result.isSupported ? (Boolean) result.result : this.mHelper.getActionConfig().isAiBroadcastOptional();
        }

        @Override
        public void onSelected() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6048, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Same preference as the record level: AI file show when allowed, otherwise manual,
            // otherwise no change. For example, file-show code 1 enables only manual and selects
            // it.
            boolean isOptional = this.mHelper.mAiFileShowType.isOptional();
            boolean isManualOptional = this.mHelper.mManualFileShowType.isOptional();
            this.mHelper.mAiFileShowType.setEnabled(isOptional);
            this.mHelper.mManualFileShowType.setEnabled(isManualOptional);
            if (isOptional) {
                this.mHelper.mAiFileShowType.setSelected(true);
                this.mHelper.mManualFileShowType.setSelected(false);
            } else if (isManualOptional) {
                this.mHelper.mManualFileShowType.setSelected(true);
                this.mHelper.mAiFileShowType.setSelected(false);
            }
        }
    }

    /**
     * Manual broadcast option with code "1".
     */
    public static final class ManualBroadcastType extends BroadcastType {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ManualBroadcastType(RecordModeHelper helper) {
            super(MANUAL, "1", helper);
        }

        @Override
        public boolean isOptional() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6059, new Class[0], Boolean.TYPE);
            return result.isSupported ? (Boolean) result.result : this.mHelper.getActionConfig().isManualBroadcastOptional();
        }

        @Override
        public void onSelected() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6058, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Forces manual file show and disables AI file show without consulting the config's
            // file-show code.
            this.mHelper.mAiFileShowType.setEnabled(false);
            this.mHelper.mAiFileShowType.setSelected(false);
            this.mHelper.mManualFileShowType.setEnabled(true);
            this.mHelper.mManualFileShowType.setSelected(true);
        }
    }

    /**
     * AI file-show option with code "0", allowed when the current config's file-show code is 0 or
     * 2.
     */
    public static final class AiFileShowType extends FileShowType {
        public static ChangeQuickRedirect changeQuickRedirect;

        private AiFileShowType(RecordModeHelper helper) {
            super(AI, "0", helper);
        }

        @Override
        public boolean isOptional() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6050, new Class[0], Boolean.TYPE);
            return result.isSupported ? (Boolean) result.result : this.mHelper.getActionConfig().isAiFileShowOptional();
        }
    }

    /**
     * Manual file-show option with code "1", allowed when the current config's file-show code is 1
     * or 2.
     */
    public static final class ManualFileShowType extends FileShowType {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ManualFileShowType(RecordModeHelper helper) {
            super(MANUAL, "1", helper);
        }

        @Override
        public boolean isOptional() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6060, new Class[0], Boolean.TYPE);
            return result.isSupported ? (Boolean) result.result : this.mHelper.getActionConfig().isManualFileShowOptional();
        }
    }
}
