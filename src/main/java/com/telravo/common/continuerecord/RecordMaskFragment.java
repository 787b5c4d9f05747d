/*
 * Shows an input-blocking mask over a container while a recording is interrupted, with text and
 * buttons chosen by one of five state codes. initData must be called first: it stores the manager,
 * the fragment manager and the container id, and adds the fragment in hidden form. refresh then
 * posts UI changes to the caller's Handler and shows or hides the fragment through that same
 * fragment manager. Button clicks hand control back by posting refresh with state 0 and sending
 * message 1019 or 1021 to the same Handler. The 1021 message carries indexes read from
 * ContinueRecordManager. destroy removes the fragment, again through the Handler.
 */
package com.telravo.common.continuerecord;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

public class RecordMaskFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * State codes that refresh reads: 0 hides the mask, 1 is waiting for video data, 2 is peer
     * left, 3 is peer returned, and 4 is timeout. Note that NO_DATA is 1 and LEAVE_MEET is 2.
     */
    public static final int UI_STATE_INIT = 0;
    public static final int UI_STATE_LEAVE_MEET = 2;
    public static final int UI_STATE_NO_DATA = 1;
    public static final int UI_STATE_ON_FRAME = 3;
    public static final int UI_STATE_TIME_OUT = 4;
    /**
     * Prefix added to each state-change log line.
     */
    private static final String TAG = "断线续录|";
    private Button btnContinue;
    private Button btnExit;
    private ContinueRecordManager mContinueRecordManager;
    private FragmentManager mFragmentManager;
    private LinearLayout linearLayout;
    private TextView tvTips;
    private LinearLayout ll_operate;
    private int mContainerViewId;
    /**
     * Root view of the mask, which stays null until onCreateView runs; showMask calls bringToFront
     * on it.
     */
    private View mViewHold;
    /**
     * Last state applied; it is written only at the end of the posted runnable, so getShowState
     * lags behind a refresh call until the Handler runs it.
     */
    private int mShowState = UI_STATE_INIT;


    public static RecordMaskFragment newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 334, new Class[0], RecordMaskFragment.class);
        if (result.isSupported) {
            return (RecordMaskFragment) result.result;
        }
        RecordMaskFragment recordMaskFragment = new RecordMaskFragment();
        return recordMaskFragment;
    }

    /**
     * replace puts this fragment in place of whatever fragment is in the container, and hide keeps
     * it invisible until showMask runs. Committing with state loss allowed lets this run after the
     * host has saved its state.
     */
    public void initData(ContinueRecordManager continueRecordManager, FragmentManager fragmentManager, int containerViewId) {
        if (!PatchProxy.proxy(new Object[]{continueRecordManager, fragmentManager, new Integer(containerViewId)}, this, changeQuickRedirect, false, 335, new Class[]{
                ContinueRecordManager.class, FragmentManager.class, Integer.TYPE}, Void.TYPE).isSupported) {
            this.mContinueRecordManager = continueRecordManager;
            this.mFragmentManager = fragmentManager;
            this.mContainerViewId = containerViewId;
            fragmentManager.beginTransaction().replace(mContainerViewId, this, "mask_fragment").hide(this).commitAllowingStateLoss();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 333, new Class[]{
                LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mViewHold = inflater.inflate(R.layout.ocft_multi_mask, container, false);
            initView(mViewHold);
            // Raised above sibling views in its parent, so the mask draws over them.
            mViewHold.bringToFront();
            mViewHold.setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;  //拦截事件，不传递到下层界面，实现遮罩效果
                }
            });
            return mViewHold;
    }

    private void hideMask() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 338, new Class[0], Void.TYPE).isSupported) {
            // Does nothing if initData was never called; the same guard is used in showMask and
            // destroy.
            if (this.mFragmentManager != null) {
                this.mFragmentManager.beginTransaction().hide(this).commitAllowingStateLoss();
            }
        }
    }


    private void initView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 336, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.btnContinue = (Button) view.findViewById(R.id.btn_continue);
            this.btnExit = (Button) view.findViewById(R.id.btn_exit);
            this.tvTips = (TextView) view.findViewById(R.id.mask_pause_tip_tv);
            this.linearLayout = (LinearLayout) view.findViewById(R.id.ll_mask_container);
            this.ll_operate = (LinearLayout) view.findViewById(R.id.ll_operate);
        }
    }

    /**
     * 遮罩显示
     */
    private void showMask() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 337, new Class[0], Void.TYPE).isSupported) {
            // Shows the fragment and then raises its view; bringToFront needs onCreateView to have
            // set mViewHold already.
            if (this.mFragmentManager != null) {
                this.mFragmentManager.beginTransaction().show(this).commitAllowingStateLoss();
                this.mViewHold.bringToFront();
            }
        }
    }


    /**
     * 销毁页面
     */
    public void destroy(final Handler mHandler) {
        // Nothing happens if the Handler is null. The removal is posted, so it runs after any
        // refresh runnables already queued on that Handler.
        if (!PatchProxy.proxy(new Object[]{mHandler}, this, changeQuickRedirect, false, 340, new Class[]{Handler.class}, Void.TYPE).isSupported) {
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 348, new Class[0], Void.TYPE).isSupported) {
                            if (mFragmentManager != null) {
                                mFragmentManager.beginTransaction().remove(RecordMaskFragment.this).commitAllowingStateLoss();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns the state last applied by a refresh runnable, not the last one requested.
     */
    public int getShowState() {
        return this.mShowState;
    }

    /**
     * 刷新遮罩状态
     *
     * @param msg       提示文字中的对端名称
     * @param showState 遮罩状态
     */
    public void refresh(final String msg, final int showState, final Handler mHandler) {
        // Nothing happens if the Handler is null; otherwise every view change runs later on the
        // Handler's thread, in posting order. A showState outside 0 to 4 changes no views but is
        // still stored in mShowState.
        if (!PatchProxy.proxy(new Object[]{msg, new Integer(showState), mHandler}, this, changeQuickRedirect, false, 339, new Class[]{
                String.class, Integer.TYPE, Handler.class}, Void.TYPE).isSupported) {
            if (mHandler != null) {

                mHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;


                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 343, new Class[0], Void.TYPE).isSupported) {
                            // Hides the message block and the fragment; the buttons and text keep
                            // their old settings until the next visible state sets them again.
                            if (showState == UI_STATE_INIT) {  //隐藏遮罩
                                if (linearLayout != null) {
                                    linearLayout.setVisibility(View.GONE);
                                }
                                hideMask();
                            }
                            // The operate row is hidden, so no buttons are shown. msg names the
                            // peer in the tip; for example, msg "坐席" produces
                            // "长时间未收到坐席视频数据，请稍作等待".
                            if (UI_STATE_NO_DATA == showState) {     //长时间未收到视频数据
                                showMask();
                                if (linearLayout != null) {
                                    linearLayout.setVisibility(View.VISIBLE);
                                }
                                if (ll_operate != null) {
                                    ll_operate.setVisibility(View.GONE);
                                }
                                if (tvTips != null) {
                                    tvTips.setText("长时间未收到" + msg + "视频数据，请稍作等待");
                                }
                            }

                            // Both buttons are shown; each setOnClickListener replaces the
                            // listener set by an earlier state, so the continue button acts
                            // according to the last state applied.
                            if (UI_STATE_LEAVE_MEET == showState) {  //显示“在线等待”和“退出录制”
                                showMask();
                                if (linearLayout != null) {
                                    linearLayout.setVisibility(View.VISIBLE);
                                }
                                if (ll_operate != null) {
                                    ll_operate.setVisibility(View.VISIBLE);
                                }
                                if (btnContinue != null) {
                                    btnContinue.setVisibility(View.VISIBLE);
                                    btnContinue.setText("在线等待");
                                    // "Wait online" only rewrites the tip and hides the buttons;
                                    // the mask stays up until a later refresh.
                                    btnContinue.setOnClickListener(new View.OnClickListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onClick(View v) {
                                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 344, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                if (tvTips != null) {
                                                    tvTips.setText(msg + "退出房间，请耐心等待");
                                                }
                                                ll_operate.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                                if (btnExit != null) {
                                    btnExit.setVisibility(View.VISIBLE);
                                    btnExit.setText("退出录制");
                                    btnExit.setOnClickListener(new View.OnClickListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onClick(View v) {
                                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 345, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                //退出双录房间
                                                refresh("", 0, mHandler);
                                                // refresh only posts, so the state-0 hide is queued
                                                // first and the 1019 message is queued right after
                                                // it on the same Handler.
                                                mHandler.sendEmptyMessage(1019);
                                            }
                                        }
                                    });
                                }
                                if (tvTips != null) {
                                    tvTips.setText(msg + "端已退出双录房间，请选择\"在线等待\"或\"退出录制\"");
                                }
                            }

                            if (UI_STATE_ON_FRAME == showState) {    //对方重新进入房间，显示“继续录制”
                                showMask();
                                if (linearLayout != null) {
                                    linearLayout.setVisibility(View.VISIBLE);
                                }
                                if (ll_operate != null) {
                                    ll_operate.setVisibility(View.VISIBLE);
                                }
                                if (btnContinue != null) {
                                    btnContinue.setVisibility(View.VISIBLE);
                                    btnContinue.setText("继续录制");
                                    // Uses ocftDrMultiClickListener instead of a plain click
                                    // listener, so the work happens in onMultiClick.
                                    btnContinue.setOnClickListener(new ocftDrMultiClickListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onMultiClick(View v) {
                                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 346, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                //继续录制
                                                refresh("", 0, mHandler);
                                                // Both indexes default to 0 when there is no
                                                // manager, so message 1021 is still sent, with 0 and
                                                // 0.
                                                int crashCpIndex = 0, crashCmdIndex = 0;
                                                if (mContinueRecordManager != null) {
                                                    crashCpIndex = mContinueRecordManager.getCrashCpIndex();
                                                    crashCmdIndex = mContinueRecordManager.getCrashCmdIndex();
                                                }

                                                // A negative index from the manager skips both
                                                // startContinueRecord and the message; for example,
                                                // a cp index of -1 leaves only the queued hide.
                                                if (crashCpIndex >= 0 && crashCmdIndex >= 0) {
                                                    if (mContinueRecordManager != null) {
                                                        mContinueRecordManager.startContinueRecord();
                                                    }
                                                    // arg1 carries the cp index and arg2 the cmd index,
                                                    // so the handler receives both without building an
                                                    // extra object.
                                                    Message message = Message.obtain();
                                                    message.what = 1021;
                                                    message.arg1 = crashCpIndex;
                                                    message.arg2 = crashCmdIndex;
                                                    mHandler.sendMessage(message);
                                                }
                                            }
                                        }
                                    });
                                }
                                if (btnExit != null) {
                                    // The exit button is hidden here, so resuming is the only
                                    // action offered when the peer returns.
                                    btnExit.setVisibility(View.GONE);
                                }
                                if (tvTips != null) {
                                    tvTips.setText(msg + "重新进入房间，请继续录制");
                                }
                            }

                            // Only the exit button stays visible, relabelled "确认" ("confirm"); its
                            // click runs the same hide and 1019 sequence as "退出录制" ("exit
                            // recording") in state 2.
                            if (UI_STATE_TIME_OUT == showState) {    //显示长时间未返回录制，将退出双录，点击“确认”
                                showMask();
                                    if (linearLayout != null) {
                                        linearLayout.setVisibility(View.VISIBLE);
                                    }
                                    if (btnContinue != null) {
                                        btnContinue.setVisibility(View.GONE);
                                    }
                                    if (ll_operate != null) {
                                        ll_operate.setVisibility(View.VISIBLE);
                                    }
                                if (btnExit != null) {
                                    btnExit.setVisibility(View.VISIBLE);
                                    btnExit.setText("确认");
                                    btnExit.setOnClickListener(new View.OnClickListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onClick(View v) {
                                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 347, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                //退出双录房间
                                                refresh("", 0, mHandler);
                                                mHandler.sendEmptyMessage(1019);
                                            }
                                        }
                                    });
                                }
                                if (tvTips != null) {
                                    tvTips.setText(msg + "长时间未返回录制，将退出双录");
                                }

                            }
                            // Stored for every showState, including values that matched no branch
                            // above.
                            mShowState = showState;
                            DrLogger.d("RECORDING", TAG + "刷新UI状态：" + showState);
                        }

                    }
                });
            }
        }
    }
}
