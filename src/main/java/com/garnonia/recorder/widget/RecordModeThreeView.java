/*
 * Shows a recording-setup panel with these parts: buttons to choose local or remote recording, AI
 * or manual broadcast and AI or manual file show; rows of label/content text; a
 * remote-participants panel; a combine panel; and a start button. setActionConfigList builds a
 * RecordModeHelper and wires its state callbacks, so from then on the helper drives each choice
 * button's enabled and selected state. Clicks on all seven buttons pass through one shared
 * listener into onOcftClick, which forwards choices to the helper and shows or hides the remote
 * and combine panels. The start button reads the helper's three chosen values and hands them to
 * OnStartRecordListener, or reports an error message when one is empty. setActionConfigList must
 * run before selectLastMode; clicks made before it are only logged.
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
import android.widget.TextView;

import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.recorder.bean.ActionDataItem;
import com.garnonia.recorder.widget.combine.CombineView;
import com.garnonia.sdkbuilder.R;
import com.pingan.insurance.DesensitizationUtil;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * FrameLayout whose children all come from the layout inflated in the constructor. mCombinable and
 * mRecordModeHelper are the state that click handling and selectLastMode both read.
 */
public class RecordModeThreeView extends FrameLayout {
    // Hot-patch hook: when a patch handles a method, the original body is skipped.
    public static ChangeQuickRedirect changeQuickRedirect;
    private StatefulThreeButton mBtnAiBroadcast;
    private StatefulThreeButton mBtnAiFileShow;
    private StatefulThreeButton mBtnLocalRecord;
    private StatefulThreeButton mBtnManualBroadcast;
    private StatefulThreeButton mBtnManualFileShow;
    private StatefulThreeButton mBtnRemoteRecord;
    private String mBusinessNo;
    /**
     * Panel shown instead of mLlRemoteLayout for remote recording while combining is allowed.
     */
    private View mCombineLayout;
    private CombineView mCombineView;
    private ViewGroup mLabelTextContainer;
    /**
     * Vertical gap between stacked text rows, set once in initData. Remote rows use twice this
     * value.
     */
    private int mLabelTextItemMargin;
    private LinearLayout mLlAddInsurance;
    private LinearLayout mLlRemoteContainer;
    private LinearLayout mLlRemoteLayout;
    /**
     * Floor for the measured height. Zero, the initial value, means no floor is applied in
     * onMeasure.
     */
    private int mMinViewHeight;
    /**
     * One listener instance shared by all seven buttons, so every click funnels into onOcftClick.
     */
    private View.OnClickListener mOnClickListener;
    private OnStartRecordListener mOnStartRecordListener;
    /**
     * Null until setActionConfigList runs. onOcftClick checks for null; selectLastMode
     * dereferences it directly.
     */
    private RecordModeHelper mRecordModeHelper;
    /**
     * Remote participant values as name/phone pairs in index order: 0 and 1, then 2 and 3, then 4
     * and 5. Null until setRemoteInfo is called.
     */
    private List<String> mRemoteInfo;
    private Button mStartRecord;
    private TextView mTvRoleOne;
    private TextView mTvRoleThree;
    private TextView mTvRoleTwo;
    /**
     * Starts true in the constructor and only disableCombine sets it false. It decides whether
     * remote recording shows the combine panel or the plain remote panel.
     */
    private boolean mCombinable;

    public RecordModeThreeView(Context context) {
        // Delegates with null attributes so all setup lives in the three-argument constructor.
        this(context, (AttributeSet)null);
    }

    public RecordModeThreeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordModeThreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before the init steps so that remote-mode handling defaults to the combine panel.
        this.mCombinable = true;
        // Inflation must come first: initView looks up the inflated children by id, and
        // initListener then attaches to the buttons initView found.
        inflate(context, R.layout.layout_record_mode_three_view, this);
        this.initView();
        this.initData(context);
        this.initListener();
    }

    /**
     * Appends one row to the main text container. An item whose label and content are both empty
     * becomes a divider-style row via addLine. Otherwise the row shows the label and content,
     * honouring the item's removeLabelGravity flag.
     */
    private void addLabelText(Context context, LabelTextItem item) {
        if (PatchProxy.proxy(new Object[]{context, item}, this, changeQuickRedirect, false, 6073, new Class[]{Context.class, LabelTextItem.class}, Void.TYPE).isSupported) {
            return;
        }
        LabelThreeText text;
        if (TextUtils.isEmpty(item.content) && TextUtils.isEmpty(item.label)) {
            text = new LabelThreeText(context, true, item.removeLabelGravity);
            text.addLine();
        } else {
            text = new LabelThreeText(context, false, item.removeLabelGravity);
            text.setLabel(item.label);
            text.setContent(item.content);
        }

        // Rows fill the width and wrap their height. Only rows after the first get a top margin,
        // so the first row sits flush with the container top.
        MarginLayoutParams params = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT);
        if (this.mLabelTextContainer.getChildCount() > 0) {
            params.topMargin = this.mLabelTextItemMargin;
        }

        this.mLabelTextContainer.addView(text, params);
    }

    /**
     * Remote-panel counterpart of addLabelText. It uses the one-argument LabelThreeText
     * constructor, so removeLabelGravity on the item has no effect here.
     */
    private void addRemoteLabelText(Context context, LabelTextItem item) {
        if (PatchProxy.proxy(new Object[]{context, item}, this, changeQuickRedirect, false, 6078, new Class[]{Context.class, LabelTextItem.class}, Void.TYPE).isSupported) {
            return;
        }
        LabelThreeText text = new LabelThreeText(context);
        if (TextUtils.isEmpty(item.content) && TextUtils.isEmpty(item.label)) {
            text.addLine();
        } else {
            text.setLabel(item.label);
            text.setContent(item.content);
        }

        MarginLayoutParams params = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT);
        if (this.mLlRemoteContainer.getChildCount() > 0) {
            // Remote rows are spaced twice as far apart as main rows; the first row still gets no
            // margin.
            params.topMargin = this.mLabelTextItemMargin * 2;
        }

        this.mLlRemoteContainer.addView(text, params);
    }

    private void initData(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6067, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Converts 8 to pixels through ScreenUtil.dip2px so the spacing follows screen density.
        this.mLabelTextItemMargin = ScreenUtil.dip2px(context, 8.0F);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6068, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clicks arrive through onMultiClick of this ocftDrMultiClickListener subclass and are
        // routed straight to onOcftClick with the clicked view.
        this.mOnClickListener = new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6085, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RecordModeThreeView.this.onOcftClick(view);
            }
        };
        this.mBtnLocalRecord.setOnClickListener(this.mOnClickListener);
        this.mBtnRemoteRecord.setOnClickListener(this.mOnClickListener);
        this.mBtnAiBroadcast.setOnClickListener(this.mOnClickListener);
        this.mBtnManualBroadcast.setOnClickListener(this.mOnClickListener);
        this.mBtnAiFileShow.setOnClickListener(this.mOnClickListener);
        this.mBtnManualFileShow.setOnClickListener(this.mOnClickListener);
        this.mStartRecord.setOnClickListener(this.mOnClickListener);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mLabelTextContainer = findViewById(R.id.label_text_container);
        this.mCombineLayout = findViewById(R.id.combine_layout);
        this.mCombineView = findViewById(R.id.ocft_combine_view);
        this.mBtnLocalRecord = (StatefulThreeButton)findViewById(R.id.btn_local_record);
        this.mBtnRemoteRecord = (StatefulThreeButton)findViewById(R.id.btn_remote_record);
        this.mBtnAiBroadcast = (StatefulThreeButton)findViewById(R.id.btn_ai_broadcast);
        this.mBtnManualBroadcast = (StatefulThreeButton)findViewById(R.id.btn_manual_broadcast);
        this.mBtnAiFileShow = (StatefulThreeButton)findViewById(R.id.btn_ai_file_show);
        this.mBtnManualFileShow = (StatefulThreeButton)findViewById(R.id.btn_manual_file_show);
        this.mLlAddInsurance = findViewById(R.id.rl_add_insurance);
        this.mLlRemoteLayout = findViewById(R.id.ll_remote_layout);
        this.mTvRoleOne = findViewById(R.id.tv_role_one);
        this.mTvRoleTwo = findViewById(R.id.tv_role_two);
        this.mTvRoleThree = findViewById(R.id.tv_role_three);
        this.mLlRemoteContainer = findViewById(R.id.ll_remote_container);
        this.mStartRecord = findViewById(R.id.btn_start_record);
    }

    /**
     * Dispatches on the clicked view's id. When no helper exists yet, the click is logged and
     * ignored. Mode buttons change panel visibility only when the helper's select call returns
     * true.
     */
    private void onOcftClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6069, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mRecordModeHelper == null) {
            DrLogger.d("RECORD_BEFORE", "RecordModeView | 点击准备双录，mRecordModeHelper == null");
        } else {
            int viewId = v.getId();
            if (viewId == R.id.btn_local_record) {
                if (this.mRecordModeHelper.selectLocalRecord()) {
                    // Local recording hides both remote-side panels.
                    this.mCombineLayout.setVisibility(View.GONE);
                    this.mLlRemoteLayout.setVisibility(View.GONE);
                }
            } else if (viewId == R.id.btn_remote_record) {
                if (this.mRecordModeHelper.selectRemoteRecord()) {
                    // With combining allowed, the combine panel is shown and reset; otherwise the
                    // plain remote panel is shown. The other panel's visibility is not touched in
                    // this branch.
                    if (this.mCombinable) {
                        this.mCombineLayout.setVisibility(View.VISIBLE);
                        this.mCombineView.reset();
                    } else {
                        this.mLlRemoteLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else if (viewId == R.id.btn_ai_broadcast) {
                // The broadcast and file-show buttons only notify the helper. Their selected look
                // comes back through the state listeners wired in setActionConfigList.
                this.mRecordModeHelper.selectAiBroadcast();
            } else if (viewId == R.id.btn_manual_broadcast) {
                this.mRecordModeHelper.selectManualBroadcast();
            } else if (viewId == R.id.btn_ai_file_show) {
                this.mRecordModeHelper.selectAiFileShow();
            } else if (viewId == R.id.btn_manual_file_show) {
                this.mRecordModeHelper.selectManualFileShow();
            } else if (viewId == R.id.btn_start_record) {
                // With no start listener set, a start click does nothing. The checks then run in a
                // fixed order: record mode, then broadcast type, then file-show type. The first
                // empty value sends its error message and ends the click, so only one error is
                // reported per click.
                if (this.mOnStartRecordListener != null) {
                    String recordMode = this.mRecordModeHelper.getRecordMode();
                    if (TextUtils.isEmpty(recordMode)) {
                        DrLogger.d("RECORD_BEFORE", "RecordModeView | 点击准备双录, recordMode为空");
                        this.mOnStartRecordListener.onError("双录模式未选择，请您先选择双录模式");
                        return;
                    }

                    String broadcastType = this.mRecordModeHelper.getBroadcastType();
                    if (TextUtils.isEmpty(broadcastType)) {
                        DrLogger.d("RECORD_BEFORE", "RecordModeView | 点击准备双录, broadcastType为空");
                        this.mOnStartRecordListener.onError("播报模式未选择，请您先选择播报模式");
                        return;
                    }

                    String fileShowType = this.mRecordModeHelper.getFileShowType();
                    if (TextUtils.isEmpty(fileShowType)) {
                        DrLogger.d("RECORD_BEFORE", "RecordModeView | 点击准备双录, fileShowType为空");
                        this.mOnStartRecordListener.onError("投屏模式未选择，请您先选择投屏模式");
                        return;
                    }

                    DrLogger.d("RECORD_BEFORE", "RecordModeView | 点击准备双录，recordMode = " + recordMode + ", broadcastType = " + broadcastType + ", fileShowType = " + fileShowType);
                    // Reached only when all three values are non-empty strings.
                    this.mOnStartRecordListener.onStartRecord(recordMode, broadcastType, fileShowType);
                }
            }
        }
    }

    /**
     * Turns off combining for later remote selections and selectLastMode calls, then clears and
     * hides the combine panel straight away. Nothing in this class sets mCombinable back to true.
     */
    public void disableCombine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mCombinable = false;
        this.mCombineView.reset();
        this.mCombineLayout.setVisibility(View.GONE);
    }

    /**
     * Reads the role string straight from the combine view, so it reflects whatever state that
     * view holds at the time of the call.
     */
    public String getCombineRoleString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6083, new Class[0], String.class);
        return result.isSupported ? (String)result.result : this.mCombineView.getCombineRoleString();
    }

    /**
     * Returns the combine view's node count.
     */
    public int getGroupNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6082, new Class[0], Integer.TYPE);
        return result.isSupported ? (Integer)result.result : this.mCombineView.getNodeNum();
    }

    public LinearLayout getLlAddInsurance() {
        return this.mLlAddInsurance;
    }

    public Button getStartRecord() {
        return this.mStartRecord;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 6071, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-measure so the view is at least mMinViewHeight tall.
        if (this.mMinViewHeight > 0) {
            // Example: a natural height of 300 px with a floor of 500 re-measures at exactly 500.
            // A natural height of 700 re-measures at exactly 700, so content taller than the floor
            // is never clipped.
            int height = Math.max(this.getMeasuredHeight(), this.mMinViewHeight);
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /**
     * Restores a previous mode choice. "L" selects local and any other non-empty value selects
     * remote. A null or empty value leaves the helper's current selection as it is. Panel
     * visibility is then recomputed from whatever record mode the helper reports.
     */
    public void selectLastMode(String lastMode) {
        if (PatchProxy.proxy(new Object[]{lastMode}, this, changeQuickRedirect, false, 6079, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(lastMode)) {
            if ("L".equals(lastMode)) {
                this.mRecordModeHelper.selectLocalRecord();
            } else {
                this.mRecordModeHelper.selectRemoteRecord();
            }
        }

        String recordMode = this.mRecordModeHelper.getRecordMode();
        // Record modes "2" through "5" show a remote-side panel, and any other value, including
        // null, hides both. Example: a mode of "3" with combining allowed shows the combine panel
        // and hides the plain remote panel.
        if (!"2".equals(recordMode) && !"3".equals(recordMode) && !"4".equals(recordMode) && !"5".equals(recordMode)) {
            this.mCombineLayout.setVisibility(View.GONE);
            this.mLlRemoteLayout.setVisibility(View.GONE);
        } else if (this.mCombinable) {
            this.mCombineLayout.setVisibility(View.VISIBLE);
            this.mLlRemoteLayout.setVisibility(View.GONE);
        } else {
            this.mCombineLayout.setVisibility(View.GONE);
            this.mLlRemoteLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters: the remote button is hidden first, then a fresh helper replaces any earlier
     * one, then all three state listeners are attached, and init runs last. Calling this again
     * builds a new helper and rewires the same buttons.
     */
    public void setActionConfigList(RecordModeHelper.ActionConfigList configList) {
        if (PatchProxy.proxy(new Object[]{configList}, this, changeQuickRedirect, false, 6075, new Class[]{RecordModeHelper.ActionConfigList.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing remote config only hides the remote button. Nothing here shows it
        // again.
        if (configList.remoteActionConfig == null) {
            this.mBtnRemoteRecord.setVisibility(View.GONE);
        }

        // The helper keeps its own reference to configList, so any selection state from an earlier
        // helper is dropped here.
        this.mRecordModeHelper = new RecordModeHelper(configList);
        // Listeners are attached before init() so the helper's initial enabled/selected states
        // reach the buttons. Other types are ignored.
        this.mRecordModeHelper.setOnRecordModeStateListener(new RecordModeHelper.OnRecordModeStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onRecordModeEnabled(RecordModeHelper.RecordMode mode, boolean enabled) {
                if (!PatchProxy.proxy(new Object[]{mode, enabled ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 6087, new Class[]{RecordModeHelper.RecordMode.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    // Only the helper's LOCAL and REMOTE mode types map to buttons.
                    if (mode.getType() == RecordModeHelper.RecordMode.LOCAL) {
                        RecordModeThreeView.this.mBtnLocalRecord.setEnabled(enabled);
                    } else if (mode.getType() == RecordModeHelper.RecordMode.REMOTE) {
                        RecordModeThreeView.this.mBtnRemoteRecord.setEnabled(enabled);
                    }

                }
            }

            public void onRecordModeSelected(RecordModeHelper.RecordMode mode, boolean selected) {
                if (!PatchProxy.proxy(new Object[]{mode, selected ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 6086, new Class[]{RecordModeHelper.RecordMode.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    if (mode.getType() == RecordModeHelper.RecordMode.LOCAL) {
                        RecordModeThreeView.this.mBtnLocalRecord.setSelected(selected);
                    } else if (mode.getType() == RecordModeHelper.RecordMode.REMOTE) {
                        RecordModeThreeView.this.mBtnRemoteRecord.setSelected(selected);
                    }

                }
            }
        });
        // Same pattern as the record-mode listener: AI and MANUAL broadcast types drive the two
        // broadcast buttons' enabled and selected flags.
        this.mRecordModeHelper.setOnBroadcastTypeStateListener(new RecordModeHelper.OnBroadcastTypeStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onBroadcastTypeEnabled(RecordModeHelper.BroadcastType type, boolean enabled) {
                if (!PatchProxy.proxy(new Object[]{type, enabled ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 6089, new Class[]{RecordModeHelper.BroadcastType.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    if (type.getType() == RecordModeHelper.BroadcastType.AI) {
                        RecordModeThreeView.this.mBtnAiBroadcast.setEnabled(enabled);
                    } else if (type.getType() == RecordModeHelper.BroadcastType.MANUAL) {
                        RecordModeThreeView.this.mBtnManualBroadcast.setEnabled(enabled);
                    }

                }
            }

            public void onBroadcastTypeSelected(RecordModeHelper.BroadcastType type, boolean selected) {
                if (!PatchProxy.proxy(new Object[]{type, selected ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 6088, new Class[]{RecordModeHelper.BroadcastType.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    if (type.getType() == RecordModeHelper.BroadcastType.AI) {
                        RecordModeThreeView.this.mBtnAiBroadcast.setSelected(selected);
                    } else if (type.getType() == RecordModeHelper.BroadcastType.MANUAL) {
                        RecordModeThreeView.this.mBtnManualBroadcast.setSelected(selected);
                    }

                }
            }
        });
        // Same pattern for the file-show choice: AI and MANUAL types drive the two file-show
        // buttons.
        this.mRecordModeHelper.setOnFileShowTypeStateListener(new RecordModeHelper.OnFileShowTypeStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onFileShowTypeEnabled(RecordModeHelper.FileShowType type, boolean enabled) {
                if (!PatchProxy.proxy(new Object[]{type, enabled ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 6091, new Class[]{RecordModeHelper.FileShowType.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    if (type.getType() == RecordModeHelper.FileShowType.AI) {
                        RecordModeThreeView.this.mBtnAiFileShow.setEnabled(enabled);
                    } else if (type.getType() == RecordModeHelper.FileShowType.MANUAL) {
                        RecordModeThreeView.this.mBtnManualFileShow.setEnabled(enabled);
                    }

                }
            }

            public void onFileShowTypeSelected(RecordModeHelper.FileShowType type, boolean selected) {
                if (!PatchProxy.proxy(new Object[]{type, selected ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 6090, new Class[]{RecordModeHelper.FileShowType.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    if (type.getType() == RecordModeHelper.FileShowType.AI) {
                        RecordModeThreeView.this.mBtnAiFileShow.setSelected(selected);
                    } else if (type.getType() == RecordModeHelper.FileShowType.MANUAL) {
                        RecordModeThreeView.this.mBtnManualFileShow.setSelected(selected);
                    }

                }
            }
        });
        // Runs after all listeners exist, so every initial state the helper reports reaches a
        // button.
        this.mRecordModeHelper.init();
    }

    public void setBusinessNo(String businessNo) {
        this.mBusinessNo = businessNo;
    }

    public void setCombineConfig(CombineView.CombineConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 6081, new Class[]{CombineView.CombineConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the config along with a dimension resource id; the combine view resolves the id
        // itself.
        this.mCombineView.setup(config, R.dimen.ocft_dp_200);
    }

    /**
     * Scans every item. Any item whose record mode equals "1" hides both manual buttons and shows
     * both AI buttons. Several matching items give the same result as one, and when no item
     * matches, the buttons keep their current visibility. Nothing here restores the manual
     * buttons.
     */
    public void setConsolidationView(List<ActionDataItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 6074, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            ActionDataItem item = (ActionDataItem)iterator.next();
            // Calls equals on the item's value, so this comparison expects getRecordMode to return
            // a non-null string.
            if (item.getRecordMode().equals("1")) {
                this.mBtnManualBroadcast.setVisibility(View.GONE);
                this.mBtnAiBroadcast.setVisibility(View.VISIBLE);
                this.mBtnManualFileShow.setVisibility(View.GONE);
                this.mBtnAiFileShow.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * A null list leaves the current rows in place. A non-null list, even an empty one, clears the
     * container and rebuilds the rows in list order.
     */
    public void setLabelTextList(List<LabelTextItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 6072, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (items != null) {
            this.mLabelTextContainer.removeAllViews();
            Context context = this.getContext();
            Iterator iterator = items.iterator();

            while(iterator.hasNext()) {
                LabelTextItem item = (LabelTextItem)iterator.next();
                this.addLabelText(context, item);
            }
        }

    }

    /**
     * Values of zero or below are ignored, so the floor can be raised or changed through this
     * method but not removed. A layout pass is requested only when the value actually changes.
     */
    public void setMinViewHeight(int minViewHeight) {
        if (PatchProxy.proxy(new Object[]{minViewHeight}, this, changeQuickRedirect, false, 6070, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (minViewHeight <= 0) {
            return;
        }
        if (this.mMinViewHeight != minViewHeight) {
            this.mMinViewHeight = minViewHeight;
            this.requestLayout();
        }
    }

    public void setOnStartRecordListener(OnStartRecordListener listener) {
        this.mOnStartRecordListener = listener;
    }

    /**
     * Copies the input into a new list and stores an empty string for each null or empty entry.
     * Later get calls therefore return non-null strings, and each value keeps its index position.
     */
    public void setRemoteInfo(List<String> infoList) {
        if (PatchProxy.proxy(new Object[]{infoList}, this, changeQuickRedirect, false, 6076, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mRemoteInfo = new ArrayList();
        Iterator iterator = infoList.iterator();

        while(iterator.hasNext()) {
            String info = (String)iterator.next();
            if (TextUtils.isEmpty(info)) {
                this.mRemoteInfo.add("");
            } else {
                this.mRemoteInfo.add(info);
            }
        }

    }

    /**
     * Picks the role headers and detail rows from roleCount. Two or fewer means one role and needs
     * at least 2 info entries; exactly 3 means two roles and needs at least 4; 4 or more means
     * three roles and needs at least 6. When there are too few entries, the headers still update
     * but no rows are added.
     */
    public void setRemoteLabelText(int roleCount) {
        if (PatchProxy.proxy(new Object[]{roleCount}, this, changeQuickRedirect, false, 6077, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Built fresh on every call, so the rows always match the current roleCount and
        // mRemoteInfo.
        ArrayList items = new ArrayList();
        if (roleCount <= 2) {
            this.mTvRoleOne.setVisibility(View.VISIBLE);
            this.mTvRoleOne.setText("投保人");
            this.mTvRoleTwo.setVisibility(View.GONE);
            this.mTvRoleThree.setVisibility(View.GONE);
            if (this.mRemoteInfo != null && this.mRemoteInfo.size() > 1) {
                // Names and phone numbers go through the desensitize helpers before display, so
                // the raw values in mRemoteInfo are never shown directly.
                items.add(new LabelTextItem("投保人姓名", DesensitizationUtil.desensitizeName(this.mRemoteInfo.get(0))));
                items.add(new LabelTextItem("投保人手机号", DesensitizationUtil.desensitizePhone(this.mRemoteInfo.get(1))));
            }
        } else if (roleCount == 3) {
            this.mTvRoleOne.setVisibility(View.VISIBLE);
            this.mTvRoleOne.setText("投保人");
            this.mTvRoleTwo.setVisibility(View.VISIBLE);
            this.mTvRoleTwo.setText("被保人");
            this.mTvRoleThree.setVisibility(View.GONE);
            if (this.mRemoteInfo != null && this.mRemoteInfo.size() > 3) {
                // Example: roleCount 3 with entries [a, b, c, d] gives four rows: name a, phone b,
                // insured name c and insured phone d.
                items.add(new LabelTextItem("投保人姓名", DesensitizationUtil.desensitizeName(this.mRemoteInfo.get(0))));
                items.add(new LabelTextItem("投保人手机号", DesensitizationUtil.desensitizePhone(this.mRemoteInfo.get(1))));
                items.add(new LabelTextItem("被保人姓名", DesensitizationUtil.desensitizeName(this.mRemoteInfo.get(2))));
                items.add(new LabelTextItem("被保人手机号", DesensitizationUtil.desensitizePhone(this.mRemoteInfo.get(3))));
            }
        } else if (roleCount >= 4) {
            this.mTvRoleOne.setVisibility(View.VISIBLE);
            this.mTvRoleOne.setText("投保人");
            this.mTvRoleTwo.setVisibility(View.VISIBLE);
            this.mTvRoleTwo.setText("被保人一");
            this.mTvRoleThree.setVisibility(View.VISIBLE);
            this.mTvRoleThree.setText("被保人二");
            if (this.mRemoteInfo != null && this.mRemoteInfo.size() > 5) {
                items.add(new LabelTextItem("投保人姓名", DesensitizationUtil.desensitizeName(this.mRemoteInfo.get(0))));
                items.add(new LabelTextItem("投保人手机号", DesensitizationUtil.desensitizePhone(this.mRemoteInfo.get(1))));
                items.add(new LabelTextItem("被保人一姓名", DesensitizationUtil.desensitizeName(this.mRemoteInfo.get(2))));
                items.add(new LabelTextItem("被保人一手机号", DesensitizationUtil.desensitizePhone(this.mRemoteInfo.get(3))));
                items.add(new LabelTextItem("被保人二姓名", DesensitizationUtil.desensitizeName(this.mRemoteInfo.get(4))));
                items.add(new LabelTextItem("被保人二手机号", DesensitizationUtil.desensitizePhone(this.mRemoteInfo.get(5))));
            }
        }

        // Cleared on every call, even when no rows follow, so stale rows from an earlier roleCount
        // are removed.
        this.mLlRemoteContainer.removeAllViews();
        Context context = this.getContext();
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            LabelTextItem item = (LabelTextItem)iterator.next();
            this.addRemoteLabelText(context, item);
        }

    }

    /**
     * Callback for the start button. Exactly one of its two methods runs per start click that gets
     * past the listener null check.
     */
    public interface OnStartRecordListener {
        /**
         * Receives the message for the first empty selection found, in the order record mode,
         * broadcast type, file-show type.
         */
        void onError(String message);

        /**
         * Receives the helper's three selections, each checked to be non-empty.
         */
        void onStartRecord(String recordMode, String broadcastType, String fileShowType);
    }

    /**
     * Data for one text row. When label and content are both empty, the row becomes a separator
     * via addLine.
     */
    public static final class LabelTextItem {
        public String content;
        public String label;
        public boolean removeLabelGravity;

        /**
         * Defaults removeLabelGravity to false.
         */
        public LabelTextItem(String label, String content) {
            this(label, content, false);
        }

        /**
         * removeLabelGravity only takes effect for rows added through addLabelText.
         */
        public LabelTextItem(String label, String content, boolean removeLabelGravity) {
            this.label = label;
            this.content = content;
            this.removeLabelGravity = removeLabelGravity;
        }
    }
}
