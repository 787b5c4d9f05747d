/*
 * Presents the choices needed before recording: record mode (local or remote), broadcast type and
 * file show type, each as a pair of StatefulButtons, plus label text rows, a combine section and a
 * start button. setActionConfigList creates a RecordModeHelper and subscribes to its three
 * listener interfaces, so the helper decides which buttons are selected and enabled and this view
 * only mirrors that state. Option clicks go to the helper's select methods. The start button reads
 * the helper's three values and passes them to OnStartRecordListener only when all are set. Until
 * setActionConfigList runs, option clicks are ignored and the start button only logs.
 */
package com.garnonia.recorder.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.recorder.bean.ActionDataItem;
import com.garnonia.recorder.widget.combine.CombineView;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.Iterator;
import java.util.List;

public final class RecordModeView extends FrameLayout {

    /**
     * Passed into each PatchDispatcher.proxy call in this class with a per-method number; when the
     * result is isSupported the method returns at once, skipping its body.
     */
    public static PatchChange changeQuickRedirect;

    private final CombineView mCombineView;

    private final ViewGroup mLabelTextContainer;
    private final View mCombineLayout;

    private final StatefulButton mBtnLocalRecord;
    private final StatefulButton mBtnRemoteRecord;
    private final StatefulButton mBtnAiBroadcast;
    private final StatefulButton mBtnManualBroadcast;
    private final StatefulButton mBtnAiFileShow;
    private final StatefulButton mBtnManualFileShow;
    private LinearLayout mLlAddInsurance;
    private Button mStartRecord;
    private String mBusinessNo;

    private final int mLabelTextItemMargin;

    private RecordModeHelper mRecordModeHelper;

    /**
     * Cleared by disableCombine() and never set back to true in this class, so after that,
     * selecting remote no longer opens the combine section.
     */
    private boolean mCombinable = true;

    /**
     * Zero means no minimum; setMinViewHeight accepts only positive values, so once set the
     * minimum can be changed but not cleared.
     */
    private int mMinViewHeight;

    private OnStartRecordListener mOnStartRecordListener;

    /**
     * Shared by all six option buttons and dispatched on view id. Each branch only calls the
     * helper; the button states change when the helper reports back through the listeners set in
     * setActionConfigList.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static PatchChange changeQuickRedirect;

        @Override
        public void onClick(View v) {
            PatchResult patchResult = PatchDispatcher.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6103, new Class[]{View.class}, Void.TYPE);
            if (patchResult.isSupported) {
                return;
            }
            // The helper is created by setActionConfigList; clicks before that are dropped.
            if (mRecordModeHelper == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.btn_local_record) {
                if (mRecordModeHelper.selectLocalRecord()) {
                    // 选择了本地双录, 隐藏合录配置
                    mCombineLayout.setVisibility(View.GONE);
                }
            } else if (id == R.id.btn_remote_record) {
                // selectRemoteRecord() is the left operand, so it runs even when combining is
                // disabled. The section is shown and reset only if it returned true and
                // mCombinable is set.
                if (mRecordModeHelper.selectRemoteRecord() && mCombinable) {
                    // 选择了在线双录, 显示合录配置
                    mCombineLayout.setVisibility(View.VISIBLE);
                    mCombineView.reset();
                }
            } else if (id == R.id.btn_ai_broadcast) {
                mRecordModeHelper.selectAiBroadcast();
            } else if (id == R.id.btn_manual_broadcast) {
                mRecordModeHelper.selectManualBroadcast();
            } else if (id == R.id.btn_ai_file_show) {
                mRecordModeHelper.selectAiFileShow();
            } else if (id == R.id.btn_manual_file_show) {
                mRecordModeHelper.selectManualFileShow();
            }
        }
    };

    public RecordModeView(Context context) {
        this(context, null);
    }

    public RecordModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All child lookups rely on the inflate call coming first.
     */
    public RecordModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.layout_record_mode_view, this);

        mLabelTextContainer = (ViewGroup) findViewById(R.id.label_text_container);

        mCombineLayout = findViewById(R.id.combine_layout);
        mCombineView = (CombineView) findViewById(R.id.ocft_combine_view);

        mBtnLocalRecord = (StatefulButton) findViewById(R.id.btn_local_record);
        mBtnRemoteRecord = (StatefulButton) findViewById(R.id.btn_remote_record);
        mBtnAiBroadcast = (StatefulButton) findViewById(R.id.btn_ai_broadcast);
        mBtnManualBroadcast = (StatefulButton) findViewById(R.id.btn_manual_broadcast);
        mBtnAiFileShow = (StatefulButton) findViewById(R.id.btn_ai_file_show);
        mBtnManualFileShow = (StatefulButton) findViewById(R.id.btn_manual_file_show);
        mLlAddInsurance = (LinearLayout) findViewById(R.id.rl_add_insurance);
        mBtnLocalRecord.setOnClickListener(mOnClickListener);
        mBtnRemoteRecord.setOnClickListener(mOnClickListener);
        mBtnAiBroadcast.setOnClickListener(mOnClickListener);
        mBtnManualBroadcast.setOnClickListener(mOnClickListener);
        mBtnAiFileShow.setOnClickListener(mOnClickListener);
        mBtnManualFileShow.setOnClickListener(mOnClickListener);


        mStartRecord = (Button) findViewById(R.id.btn_start_record);
        mStartRecord.setOnClickListener(new ocftDrMultiClickListener() {
            public static PatchChange changeQuickRedirect;

            @Override
            public void onMultiClick(View view) {
                PatchResult patchResult = PatchDispatcher.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6102, new Class[]{View.class}, Void.TYPE);
                if (patchResult.isSupported) {
                    return;
                }
                // Without a helper there is nothing to validate, so the press is only logged.
                if (mRecordModeHelper == null) {
                    DrLogger.d("RECORD_BEFORE", "RecordModeView | 点击准备双录，mRecordModeHelper == null");
                    return;
                }
                // With no OnStartRecordListener set, the press is ignored without any checks.
                if (mOnStartRecordListener != null) {
                    // Checks run in order: record mode, broadcast type, file show type. The first
                    // empty value is reported through onError with a message naming that choice,
                    // and onStartRecord runs only when all three are non-empty.
                    String recordMode = mRecordModeHelper.getRecordMode();
                    if (TextUtils.isEmpty(recordMode)) {
                        DrLogger.d("RECORD_BEFORE", "RecordModeView | 点击准备双录, recordMode为空");
                        mOnStartRecordListener.onError("双录模式未选择，请您先选择双录模式");
                        return;
                    }
                    String broadcastType = mRecordModeHelper.getBroadcastType();
                    if (TextUtils.isEmpty(broadcastType)) {
                        DrLogger.d("RECORD_BEFORE", "RecordModeView | 点击准备双录, broadcastType为空");
                        mOnStartRecordListener.onError("播报模式未选择，请您先选择播报模式");
                        return;
                    }
                    String fileShowType = mRecordModeHelper.getFileShowType();
                    if (TextUtils.isEmpty(fileShowType)) {
                        DrLogger.d("RECORD_BEFORE", "RecordModeView | 点击准备双录, fileShowType为空");
                        mOnStartRecordListener.onError("投屏模式未选择，请您先选择投屏模式");
                        return;
                    }
                    DrLogger.d("RECORD_BEFORE", "RecordModeView | 点击准备双录，recordMode = " + recordMode + ", broadcastType = " + broadcastType + ", fileShowType = " + fileShowType);
                    mOnStartRecordListener.onStartRecord(recordMode, broadcastType, fileShowType);
                }
            }
        });

        // 6 passed through ScreenUtil.dip2px; used as the gap above every label row except the
        // first.
        mLabelTextItemMargin = ScreenUtil.dip2px(context, 6.0f);
    }

    /**
     * Appends one LabelText row to mLabelTextContainer; setLabelTextList calls it once per item.
     */
    private void addLabelText(Context context, LabelTextItem labelTextItem) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context, labelTextItem}, this, changeQuickRedirect, false, 6100, new Class[]{Context.class, LabelTextItem.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        LabelText labelText = new LabelText(context);
        // Label and content both empty (null or "") produce an addLine() row instead of text. If
        // only one is empty, both setters still run.
        if (TextUtils.isEmpty(labelTextItem.content) && TextUtils.isEmpty(labelTextItem.label)) {
            labelText.addLine();
        } else {
            labelText.setLabel(labelTextItem.label);
            labelText.setContent(labelTextItem.content);
        }
        MarginLayoutParams labelTextLayoutParams = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT);
        // Only rows after the first get a top margin, so three items are spaced 0, then
        // mLabelTextItemMargin, then mLabelTextItemMargin.
        if (mLabelTextContainer.getChildCount() > 0) {
            labelTextLayoutParams.topMargin = mLabelTextItemMargin;
        }
        mLabelTextContainer.addView(labelText, labelTextLayoutParams);
    }

    public LinearLayout getLlAddInsurance() {
        return mLlAddInsurance;
    }

    /**
     * Setting a new click listener on this button replaces the validation wired in the
     * constructor.
     */
    public Button getStartRecord() {
        return mStartRecord;
    }

    /**
     * Only configures CombineView; whether the combine section is visible is decided by the click
     * handler and disableCombine().
     */
    public void setCombineConfig(CombineView.CombineConfig config) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{config}, this, changeQuickRedirect, false, 6096, new Class[]{CombineView.CombineConfig.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        mCombineView.setup(config);
    }

    /**
     * Reports the CombineView's node count as the group number.
     */
    public int getGroupNum() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6098, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        }
        return mCombineView.getNodeNum();
    }

    public String getCombineRoleString() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6099, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return mCombineView.getCombineRoleString();
    }

    /**
     * Adjusts the broadcast and file show buttons from items whose record mode equals "1" and
     * skips all other items. Each matching item sets all four visibilities, so with several
     * matches the last one decides. getRecordMode() must be non-null on every item, and the other
     * two getters on matching items, because equals is called on their results.
     */
    public void setConsolidationView(List<ActionDataItem> mActionDataItems) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{mActionDataItems}, this, changeQuickRedirect, false, 6101, new Class[]{List.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        Iterator<ActionDataItem> iterator = mActionDataItems.iterator();
        while(iterator.hasNext()) {
            ActionDataItem item = iterator.next();
            if(item.getRecordMode().equals("1")) {
                // Broadcast type "2" hides manual and "1" hides AI; any other value shows both.
                // File show mode "0" hides manual and "1" hides AI. For example, broadcast "1"
                // with file show "0" leaves manual broadcast and AI file show visible. The helper
                // is not told about these changes.
                mBtnManualBroadcast.setVisibility(item.getBroadcastType().equals("2")?View.GONE:View.VISIBLE);
                mBtnAiBroadcast.setVisibility(item.getBroadcastType().equals("1")?View.GONE:View.VISIBLE);
                mBtnManualFileShow.setVisibility(item.getFileShowMode().equals("0")?View.GONE:View.VISIBLE);
                mBtnAiFileShow.setVisibility(item.getFileShowMode().equals("1")?View.GONE:View.VISIBLE);
            }
        }
    }

    /**
     * 直接设置禁用合录
     */
    public void disableCombine() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 6097, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        mCombinable = false;
        // Also resets the combine view, so a configured state is dropped, and hides the section
        // even while remote is selected.
        mCombineView.reset();
        mCombineLayout.setVisibility(View.GONE);
    }

    public void setMinViewHeight(int minViewHeight) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{new Integer(minViewHeight)}, this, changeQuickRedirect, false, 6092, new Class[]{Integer.TYPE}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        // An unchanged value skips requestLayout, so repeated calls add no layout passes.
        if (minViewHeight <= 0) {
            return;
        }
        if (mMinViewHeight != minViewHeight) {
            mMinViewHeight = minViewHeight;
            requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchDispatcher.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 6093, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With a minimum set, measures a second time with an EXACTLY spec of the larger height, so
        // children are laid out against the final height. A measured 400 px with a 600 px minimum
        // becomes exactly 600; a measured 800 px stays 800.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mMinViewHeight > 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(getMeasuredHeight(), mMinViewHeight), MeasureSpec.EXACTLY));
        }
    }

    public void setActionConfigList(RecordModeHelper.ActionConfigList actionConfigList) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{actionConfigList}, this, changeQuickRedirect, false, 6095, new Class[]{RecordModeHelper.ActionConfigList.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        // This class never makes the remote button visible again, even if called later with a
        // remote config.
        if (actionConfigList.remoteActionConfig == null) {
            // 远程双录没有配置, 隐藏 "在线双录" 按钮
            mBtnRemoteRecord.setVisibility(View.GONE);
        }

        // Each call builds a new helper that replaces the old one for all later clicks and start
        // checks.
        mRecordModeHelper = new RecordModeHelper(actionConfigList);
        mRecordModeHelper.setOnRecordModeStateListener(new RecordModeHelper.OnRecordModeStateListener() {
            public static PatchChange changeQuickRedirect;

            @Override
            public void onRecordModeSelected(RecordModeHelper.RecordMode selectRecordMode, boolean selectedValue) {
                // The boolean reaches the dispatcher as a Byte of 1 or 0 inside the argument
                // array.
                PatchResult patchResult = PatchDispatcher.proxy(new Object[]{selectRecordMode, new Byte(selectedValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6104, new Class[]{RecordModeHelper.RecordMode.class, Boolean.TYPE}, Void.TYPE);
                if (patchResult.isSupported) {
                    return;
                }
                // Other types are ignored. The listeners below follow the same pattern.
                if (selectRecordMode.getType() == RecordModeHelper.RecordMode.LOCAL) {
                    mBtnLocalRecord.setSelected(selectedValue);
                } else if (selectRecordMode.getType() == RecordModeHelper.RecordMode.REMOTE) {
                    mBtnRemoteRecord.setSelected(selectedValue);
                }
            }

            @Override
            public void onRecordModeEnabled(RecordModeHelper.RecordMode selectRecordMode, boolean enabled) {
                PatchResult patchResult = PatchDispatcher.proxy(new Object[]{selectRecordMode, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6105, new Class[]{RecordModeHelper.RecordMode.class, Boolean.TYPE}, Void.TYPE);
                if (patchResult.isSupported) {
                    return;
                }
                if (selectRecordMode.getType() == RecordModeHelper.RecordMode.LOCAL) {
                    mBtnLocalRecord.setEnabled(enabled);
                } else if (selectRecordMode.getType() == RecordModeHelper.RecordMode.REMOTE) {
                    mBtnRemoteRecord.setEnabled(enabled);
                }
            }
        });

        mRecordModeHelper.setOnBroadcastTypeStateListener(new RecordModeHelper.OnBroadcastTypeStateListener() {
            public static PatchChange changeQuickRedirect;

            @Override
            public void onBroadcastTypeSelected(RecordModeHelper.BroadcastType type, boolean selected) {
                PatchResult patchResult = PatchDispatcher.proxy(new Object[]{type, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6106, new Class[]{RecordModeHelper.BroadcastType.class, Boolean.TYPE}, Void.TYPE);
                if (patchResult.isSupported) {
                    return;
                }
                if (type.getType() == RecordModeHelper.BroadcastType.AI) {
                    mBtnAiBroadcast.setSelected(selected);
                } else if (type.getType() == RecordModeHelper.BroadcastType.MANUAL) {
                    mBtnManualBroadcast.setSelected(selected);
                }
            }

            @Override
            public void onBroadcastTypeEnabled(RecordModeHelper.BroadcastType type, boolean enabled) {
                PatchResult patchResult = PatchDispatcher.proxy(new Object[]{type, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6107, new Class[]{RecordModeHelper.BroadcastType.class, Boolean.TYPE}, Void.TYPE);
                if (patchResult.isSupported) {
                    return;
                }
                if (type.getType() == RecordModeHelper.BroadcastType.AI) {
                    mBtnAiBroadcast.setEnabled(enabled);
                } else if (type.getType() == RecordModeHelper.BroadcastType.MANUAL) {
                    mBtnManualBroadcast.setEnabled(enabled);
                }
            }
        });

        mRecordModeHelper.setOnFileShowTypeStateListener(new RecordModeHelper.OnFileShowTypeStateListener() {
            public static PatchChange changeQuickRedirect;

            @Override
            public void onFileShowTypeSelected(RecordModeHelper.FileShowType type, boolean selected) {
                PatchResult patchResult = PatchDispatcher.proxy(new Object[]{type, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6108, new Class[]{RecordModeHelper.FileShowType.class, Boolean.TYPE}, Void.TYPE);
                if (patchResult.isSupported) {
                    return;
                }
                if (type.getType() == RecordModeHelper.FileShowType.AI) {
                    mBtnAiFileShow.setSelected(selected);
                } else if (type.getType() == RecordModeHelper.FileShowType.MANUAL) {
                    mBtnManualFileShow.setSelected(selected);
                }
            }

            @Override
            public void onFileShowTypeEnabled(RecordModeHelper.FileShowType type, boolean enabled) {
                PatchResult patchResult = PatchDispatcher.proxy(new Object[]{type, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6109, new Class[]{RecordModeHelper.FileShowType.class, Boolean.TYPE}, Void.TYPE);
                if (patchResult.isSupported) {
                    return;
                }
                if (type.getType() == RecordModeHelper.FileShowType.AI) {
                    mBtnAiFileShow.setEnabled(enabled);
                } else if (type.getType() == RecordModeHelper.FileShowType.MANUAL) {
                    mBtnManualFileShow.setEnabled(enabled);
                }
            }
        });

        // Runs after all three listeners are attached, so whatever init() reports through them
        // reaches the buttons.
        mRecordModeHelper.init();
    }

    /**
     * A null list leaves the current rows in place. Any other list, including an empty one,
     * removes all rows first and rebuilds them in list order.
     */
    public void setLabelTextList(List<LabelTextItem> labelTextItemList) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{labelTextItemList}, this, changeQuickRedirect, false, 6094, new Class[]{List.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        if (labelTextItemList != null) {
            mLabelTextContainer.removeAllViews();
            Context c = getContext();
            for (LabelTextItem labelTextItem : labelTextItemList) {
                addLabelText(c, labelTextItem);
            }
        }
    }

    /**
     * Receives the outcome of a start press once the helper exists and a listener is set; each
     * such press calls exactly one of the two methods.
     */
    public interface OnStartRecordListener {
        /**
         * 准备双录, 双录参数未设置完整, 回调给定错误信息
         * @param info 错误信息
         */
        void onError(String info);

        /**
         * 准备双录, 双录参数有效
         * @param recordMode
         * @param broadcastType
         * @param fileShowType
         */
        void onStartRecord(String recordMode, String broadcastType, String fileShowType);
    }

    /**
     * Passing null stops start presses from validating or calling back; the option buttons keep
     * working.
     */
    public void setOnStartRecordListener(OnStartRecordListener listener) {
        mOnStartRecordListener = listener;
    }

    /**
     * Either field may be null; addLabelText's emptiness check treats null like "".
     */
    public static final class LabelTextItem {
        public final String label;
        public final String content;

        public LabelTextItem(String label, String content) {
            this.label = label;
            this.content = content;
        }
    }

    public void setBusinessNo(String businessNo) {
        mBusinessNo = businessNo;
    }
}
