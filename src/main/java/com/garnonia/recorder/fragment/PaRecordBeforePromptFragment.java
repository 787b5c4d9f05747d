/*
 * Drives a full-screen wait page shown before recording: it polls a server until the required
 * documents for one business number, or for each entry of a merged list in turn, report signed,
 * then unlocks the bottom button that fires CheckDocumentSignCallback. The caller sets data, host
 * and callback, then showing the fragment through onHiddenChanged(false) refreshes the prompt,
 * arms a 30-minute timeout and starts the first request. Each request either posts a delayed
 * SIGN_RETRY or, once everything is signed, SIGN_SUCCESS to mHandler. The handler feeds retries
 * back into the request methods, and the timeout ends polling and, in merged mode, shows an exit
 * dialog. Hiding or detaching clears pending messages so no stale callback reschedules work.
 */
package com.garnonia.recorder.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.bean.MergeOrderSignPhaseBean;
import com.garnonia.recorder.bean.PaDocumentIsSignBean;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 双录 - 检测签字管控
 *
 */
public final class PaRecordBeforePromptFragment extends Fragment {
    /**
     * Patch hook that every method checks first through PatchProxy; when the proxy reports a call
     * as supported, the method returns right away without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fully qualified class name, used only as a prefix in log lines.
     */
    private static final String FRAGMENT_NAME = PaRecordBeforePromptFragment.class.getName();

    /** 1秒，单位是毫秒 */
    private static final int TIME_UNIT_SECONDS = 1000;
    /** 1分钟，单位是秒 */
    private static final int TIME_UNIT_MINUTES = 60;
    /** 超时时长30分钟, 即：30 * 60 * 1000毫秒 */
    private static final int RETRY_TIME = 30;
    /** 签名失败或文件信息获取失败，继续轮询 */
    private static final int SIGN_RETRY = 1001;
    /** 签名成功 */
    private static final int SIGN_SUCCESS = 1002;
    /** 签名超时 */
    private static final int SIGN_OUT_TIME = 1003;

    /**
     * "1" selects the start prompt text and documentType "99" in requests; any other value,
     * including null, takes the other branch and "00".
     */
    private String mSignPhase;
    /**
     * Business number used in single-document mode; merged mode takes the number from each list
     * item instead.
     */
    private String mBusinessNo;
    /**
     * Employee number sent with every request, in both single and merged mode.
     */
    private String mEmpNo;
    private TextView mText;
    private TextView mBottom;
    private TextView mToast;
    /**
     * Receives the back action from the top-left button and the timeout dialog; when null, onBack
     * does nothing.
     */
    private FragmentHost mFragmentHost;
    /**
     * Invoked only by the bottom button, and only after isSign is set.
     */
    private CheckDocumentSignCallback mCallback;
    /**
     * Business numbers already confirmed signed in merged mode; its size is the index of the next
     * signItemList entry to query, so entries are checked strictly in list order. Because it is
     * keyed by business number, progress counts distinct numbers.
     */
    private Map<String, Boolean> mergeOrderSignResultMap = new HashMap<>();

    /**
     * Set only by SIGN_SUCCESS and reset on hide; gates the bottom button.
     */
    private boolean isSign = false;
    /**
     * Once true, failure and not-signed callbacks stop scheduling retries, and
     * requestMergeDocumentSignState shows the timeout dialog instead of querying.
     */
    private boolean isOutTime = false;
    /**
     * Mirrors the hidden state and is also set by onDetach, so in-flight network callbacks do not
     * schedule retries on a page that is no longer shown.
     */
    private boolean isHidden = false;

    /**
     * When null or empty the page works in single-document mode on mBusinessNo; otherwise each
     * item's business number and sign phase are checked one after another.
     */
    public List<MergeOrderSignPhaseBean.SignPhaseInfo.SignItem> signItemList = new ArrayList<>();

    /**
     * Counts requests sent since the page was last hidden; it is only logged.
     */
    private int retryCount = 0;
    /**
     * Bound to the looper of the thread that constructs the fragment; all three message types, and
     * the prompt update posted by updateTipsText, run here.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if(PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,4914,new Class[]{Message.class},Void.TYPE).isSupported){
                return;
            }super.handleMessage(msg);
            // Covers the start of handleMessage directly.
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                // Re-enters polling in whichever mode setData chose: single mode queries
                // mBusinessNo again, merged mode resumes at the first unconfirmed list entry.
                case SIGN_RETRY:
                    if (signItemList == null || signItemList.isEmpty()) {
                        requestDocumentIsSign(mBusinessNo, mEmpNo, mSignPhase);
                    } else {
                        requestMergeDocumentSignState();
                    }
                    break;
                // Unlocks the bottom button by changing its background, hides the waiting hint and
                // cancels the pending timeout so it cannot fire after success; the merged progress
                // map is cleared as well.
                case SIGN_SUCCESS:
                    isSign = true;
                    mToast.setVisibility(View.GONE);
                    mBottom.setBackgroundResource(R.color.home_tab_text_color_press);
                    if (mHandler.hasMessages(SIGN_OUT_TIME)) {
                        mHandler.removeMessages(SIGN_OUT_TIME);
                    }
                    mergeOrderSignResultMap.clear();
                    break;
                // Fires 30 minutes after the page was shown unless success or hiding removed it
                // first.
                case SIGN_OUT_TIME:
                    isOutTime = true;
                    // With no application context, every pending message is dropped and the method
                    // returns early, so the log upload and the dialog below never run.
                    if(AppUtil.mContext == null){
                        if(mHandler != null){
                            mHandler.removeCallbacksAndMessages(null);
                        }
                        if(mergeOrderSignResultMap != null){
                            mergeOrderSignResultMap.clear();
                        }
                        DrLogger.d("LIFECYCLE","AppUtil.mContext为空，数据被置空");
                        return;
                    }
                    // Pending retries are removed here, but a request already in flight can still
                    // answer; its callback then sees isOutTime and stops.
                    DrLogger.d("LIFECYCLE", "30分钟超时");
                    if (mHandler.hasMessages(SIGN_RETRY)) {
                        mHandler.removeMessages(SIGN_RETRY);
                    }
                    mergeOrderSignResultMap.clear();
                    // The business number is set before the log entry is added and uploaded, so
                    // the upload is tied to this order.
                    OcftLogHttpUtil.getInstance().setBusinessNo(mBusinessNo);
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端操作异常类", "超时不再定时请求接口", "双录SDK等待签名页面按钮交互逻辑优化", TimeUtil.getTimeStr());
                    OcftLogHttpUtil.getInstance().uploadLogData();
                    // Only merged mode goes on to requestMergeDocumentSignState, which now sees
                    // isOutTime and shows the dialog; single mode just stops polling silently.
                    if (signItemList != null && !signItemList.isEmpty()) {
                        requestMergeDocumentSignState();
                    }
                    break;
            }
        }
    };


    /**
     * Plain factory; data, host and callback must be set afterwards through the setters.
     */
    public static PaRecordBeforePromptFragment newInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,4901,new Class[0],PaRecordBeforePromptFragment.class);
        if(proxyResult.isSupported){
            return (PaRecordBeforePromptFragment) proxyResult.result;
        }return new PaRecordBeforePromptFragment();
    }

    /**
     * Builds the views and wires the buttons only; polling does not start here but in
     * onHiddenChanged.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater,container,savedInstanceState},this,changeQuickRedirect,false,4902,new Class[]{LayoutInflater.class,ViewGroup.class,Bundle.class},View.class);
        if(proxyResult.isSupported){
            return (View)proxyResult.result;
        }DrLogger.d("LIFECYCLE", FRAGMENT_NAME + " | onCreateView");
        View view = inflater.inflate(R.layout.record_before_prompt_activity, container, false);
        mText = view.findViewById(R.id.prompt_text);
        mToast = view.findViewById(R.id.prompt_toast);

        // 拦截触摸事件，防止穿透到下层页面
        view.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Children with their own click listeners still receive their touches first; only
                // touches no child consumes reach this listener.
                return true;
            }
        });

        // Top-left exit: records the end of the recording and hands back navigation to the host.
        view.findViewById(R.id.prompt_black).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,4915,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }RecordTrack.endRecord("点击左上角退出按钮");
                onBack();
            }
        });

        // Bottom button: clicks are ignored until SIGN_SUCCESS has set isSign.
        mBottom = view.findViewById(R.id.prompt_bottom);
        mBottom.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMultiClick(View v) {
                if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,4916,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }if (!isSign) {
                    return;
                }
                if (mCallback != null) {
                    mCallback.onAllDocumentsAreSigned();
                } else {
                    DrLogger.d("RECORD_BEFORE", FRAGMENT_NAME + " | 点击了\"已完成\"按钮, callback == null");
                }
            }
        });
        return view;
    }

    /**
     * 单个或多个，单证或双录，改变显示内容
     */
    private void modifyText() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4904,new Class[0],Void.TYPE).isSupported){
            return;
        }Activity activity = getActivity();
        // Without an attached activity the prompt is left unchanged.
        if (activity == null) {
            DrLogger.d("RECORD_BEFORE", "PaRecordBeforePromptFragment modifyText(), activity == null");
            return;
        }
        String textCopy = "";
        String textString = "";
        // Anything other than "1", including null, takes the end prompt string and highlights the
        // non-recording-document phrase.
        if (!TextUtils.equals("1", mSignPhase)) {
            textString = activity.getResources().getString(R.string.pa_record_end);
            textCopy = "所有需要签名的非双录单证";
        } else {
            textString = activity.getResources().getString(R.string.pa_record_start);
            textCopy = "所有需要签名单证";
        }

        // Each occurrence of the chosen phrase inside the resource text is colored; if the phrase
        // does not occur, the text is shown without color.
        SpannableString spannableString = new SpannableString(textString);
        // The phrase contains no regex metacharacters, so it matches literally.
        Pattern p = Pattern.compile(textCopy);
        Matcher m = p.matcher(spannableString);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        mText.setText(spannableString);
    }

    /**
     * 显示时刷新提示并开始查询签名状态，隐藏时重置状态
     *
     * @param hidden true为隐藏，false为显示
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if(PatchProxy.proxy(new Object[]{new Byte(hidden?(byte)1:(byte)0)},this,changeQuickRedirect,false,4903,new Class[]{Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }super.onHiddenChanged(hidden);
        // Hidden state is stored before any work so that callbacks arriving later see it.
        isHidden = hidden;
        // Starts merged progress from zero on both show and hide, so a re-shown page checks every
        // list entry again from the first.
        mergeOrderSignResultMap.clear();
        // Showing before the view exists does nothing; a hide is still handled by the branch
        // below.
        if (getView() != null && !hidden) {

            if (signItemList == null || signItemList.isEmpty()) {
                modifyText();
            } else {
                // Because the map was just cleared, index 0 is used, so the prompt names the first
                // entry's business number.
                updateTipsText(signItemList.get(mergeOrderSignResultMap.size()).getBusinessNo(), signItemList.get(mergeOrderSignResultMap.size()).getSignPhase());
            }

            // The guard keeps a second show from pushing the deadline back: 1000 × 60 × 30 =
            // 1,800,000 ms, i.e. 30 minutes from the first show.
            if (!mHandler.hasMessages(SIGN_OUT_TIME)) {
                mHandler.sendEmptyMessageDelayed(SIGN_OUT_TIME, TIME_UNIT_SECONDS * TIME_UNIT_MINUTES * RETRY_TIME);
            }
            // Starts polling at once in the mode chosen by signItemList.
            if (signItemList == null || signItemList.isEmpty()) {
                requestDocumentIsSign(mBusinessNo, mEmpNo, mSignPhase);
            } else {
                requestMergeDocumentSignState();
            }
        } else if (hidden) {
            // Hiding resets the flags, the counter and the button and hint views, and removes
            // every pending message and posted prompt update.
            isSign = false;
            isOutTime = false;
            retryCount = 0;
            mHandler.removeCallbacksAndMessages(null);
            if (mBottom != null) {
                mBottom.setBackgroundResource(R.color.home_tab_text_color_normal);
            }
            if (mToast != null) {
                mToast.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 查询单证是否已签名
     *
     * @param businessNo 业务号
     * @param empNo 员工编号
     * @param signPhase 是否是单录双录
     */
    private void requestDocumentIsSign(final String businessNo, String empNo,
                                       final String signPhase) {
        // Sends one signature-status query; the callback then schedules a retry or success on
        // mHandler, so each request leads to at most one follow-up message.
        if(PatchProxy.proxy(new Object[]{businessNo,empNo,signPhase},this,changeQuickRedirect,false,4906,new Class[]{String.class,String.class,String.class},Void.TYPE).isSupported){
            return;
        }
        String appId = ULInsuranceHelper.APP_ID;
        String companyNo = ULInsuranceHelper.COMPANY_NO;
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("companyNo", companyNo);
        params.put("businessNo", businessNo);
        params.put("empNo", empNo);
        // Sign phase "1" maps to documentType "99"; every other value maps to "00".
        if (TextUtils.equals(signPhase, "1")) {
            params.put("documentType", "99");
        } else {
            params.put("documentType", "00");
        }
        // The signature is computed before "sign" is added, so it covers only appId, companyNo,
        // businessNo, empNo and documentType.
        String content = PaRecoredSignUtil.generateParamStr(params, ULInsuranceHelper.SEC_KEY);
        params.put("sign", content);

        DrLogger.d("RECORD_BEFORE", FRAGMENT_NAME
                + " | requestDocumentIsSign(), appId = " + appId
                + ", companyNo = " + companyNo
                + ", businessNo = " + businessNo
                + ", empNo = " + empNo
                + ", signPhase = " + signPhase
                + "retryCount = "+retryCount);

        // Incremented after the log line, so the log shows the count before this request.
        retryCount++;
        DrLogger.d("RECORDING", "合并双录签名==requestDocumentIsSign===");
        RecordTrack.recordEvent("双录前签名单证是否已签名检测");
        // The callback below writes fragment state, and UI changes go through mHandler messages.
        PaRecoredHttpManager.getInstance().execute(new PaRecoredRunnable(DrApiManager.getDocIsSign(), params,
                new PaRecoredHttpCallBack<PaDocumentIsSignBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(int errorCode, String message) {
                        if(PatchProxy.proxy(new Object[]{new Integer(errorCode),message},this,changeQuickRedirect,false,4919,new Class[]{Integer.TYPE,String.class},Void.TYPE).isSupported){
                            return;
                        }super.onFailure(errorCode, message);
                        DrLogger.d("RECORD_BEFORE", "获取签字管控失败：" + message);
                        RecordTrack.recordError("获取签字管控失败：" + message);
                        // After timeout or hide, a failure is only logged and not retried.
                        if (isOutTime || isHidden) {
                            return;
                        }
                        mHandler.sendEmptyMessageDelayed(SIGN_RETRY,
                                TIME_UNIT_SECONDS * CommonConstants.SET_SIGN_TIME);
                    }

                    @Override
                    public void onSuccessList(List object) {
                        if(PatchProxy.proxy(new Object[]{object},this,changeQuickRedirect,false,4918,new Class[]{List.class},Void.TYPE).isSupported){
                            return;
                        }super.onSuccessList(object);
                    }

                    public void onSuccess(PaDocumentIsSignBean bean) {
                        if(PatchProxy.proxy(new Object[]{bean},this,changeQuickRedirect,false,4920,new Class[]{PaDocumentIsSignBean.class},Void.TYPE).isSupported){
                            return;
                        }super.onSuccess(bean);

                        // Result codes other than "00000" and "00405" are treated like a failure
                        // and retried after the same delay.
                        if (!"00000".equals(bean.getResultCode()) && !"00405".equals(bean.getResultCode())) {
                            if (isOutTime || isHidden) {
                                return;
                            }
                            DrLogger.d("RECORD_BEFORE", "非/合并双录单查询签名SIGN_RETRY");
                            RecordTrack.recordError("非/合并双录单查询签名SIGN_RETRY");
                            mHandler.sendEmptyMessageDelayed(SIGN_RETRY,
                                    TIME_UNIT_SECONDS * CommonConstants.SET_SIGN_TIME);

                        } else {
                            // Any value other than "Y" (compared ignoring case) means not yet
                            // signed, and the same number is queried again after the delay.
                            if (!"Y".equalsIgnoreCase(bean.getSign())) {
                                if (isOutTime || isHidden) {
                                    return;
                                }
                                DrLogger.d("RECORD_BEFORE", "非/合并双录单查询签名没成功，需要继续查，SIGN_RETRY");
                                RecordTrack.recordError("非/合并双录单查询签名没成功，需要继续查");
                                mHandler.sendEmptyMessageDelayed(SIGN_RETRY,
                                        TIME_UNIT_SECONDS * CommonConstants.SET_SIGN_TIME);

                            }else {

                                // Single mode reports success straight away.
                                if (signItemList == null || signItemList.isEmpty()) {
                                    DrLogger.d("RECORD_BEFORE", "非合并双录单/查询签名SIGN_SUCCESS");
                                    mHandler.sendEmptyMessage(SIGN_SUCCESS);
                                }else {
                                    DrLogger.d("RECORD_BEFORE", "合并双录单查询签名状态成功");
                                    // Merged mode records this number; with three items, the first
                                    // success makes the size 1, which is not 3, so item 1 becomes
                                    // the next target.
                                    mergeOrderSignResultMap.put(businessNo,true);
                                    // Counts equal only when every distinct business number in the
                                    // list has been recorded.
                                    if (signItemList.size() == mergeOrderSignResultMap.size()) {
                                        // 合并双录件查询已签名成功
                                        DrLogger.d("RECORD_BEFORE", "所有的合并双录单查询签名SIGN_SUCCESS");
                                        mHandler.sendEmptyMessage(SIGN_SUCCESS);
                                    }else {
                                        DrLogger.d("RECORD_BEFORE", "合并双录单查询签名put成功：" + businessNo);
                                        // The next entry is requested at once with no delay, and
                                        // the prompt switches to its business number.
                                        String nextBusinessNo = signItemList.get(mergeOrderSignResultMap.size()).getBusinessNo();
                                        String nextSignPhase = signItemList.get(mergeOrderSignResultMap.size()).getSignPhase();
                                        updateTipsText(nextBusinessNo, nextSignPhase);
                                        mHandler.sendEmptyMessage(SIGN_RETRY);
                                    }
                                }
                            }

                        }
                    }
                })
        );
    }

    /**
     * Delegates back handling to the host; it is a no-op if no host has been set.
     */
    private void onBack() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4908,new Class[0],Void.TYPE).isSupported){
            return;
        }if (mFragmentHost != null) {
            mFragmentHost.onFragmentBackPressed();
        }
    }

    @Override
    public void onDetach() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4909,new Class[0],Void.TYPE).isSupported){
            return;
        }isHidden = true;
        // Stops every retry, timeout and posted prompt update before the fragment leaves its
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetach();
    }

    /**
     * 获取合并双录单签字管控文件列表
     */
    private void requestMergeDocumentSignState() {
        // Picks the first list entry not yet confirmed and queries it, or posts success once all
        // are confirmed; after timeout it shows a dialog instead.
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4905,new Class[0],Void.TYPE).isSupported){
            return;
        }if (isOutTime) {
            // The dialog cannot be cancelled, so the only way out is its button, which clears all
            // messages, records the end and calls onBack.
            OcftDrCommonDialog timeOutDialog = new OcftDrCommonDialog.Builder(getContext())
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(PatchProxy.proxy(new Object[]{dialog,new Integer(which)},this,changeQuickRedirect,false,4917,new Class[]{DialogInterface.class,Integer.TYPE},Void.TYPE).isSupported){
                                return;
                            }mHandler.removeCallbacksAndMessages(null);
                            RecordTrack.endRecord("双录前签名单证是否已签名检测超时");
                            onBack();
                        }
                    }).setTitle("签名超时")
                    .setMessage("签字管控耗时已超过30分钟，请退出重新再试！")
                    .create();
            timeOutDialog.setCancelable(false);
            timeOutDialog.show();
            return;
        }
        DrLogger.d("RECORDING", "合并双录签名==requestMergeDocumentSignState===");
        // Either null skips the call, so nothing is queried and no message is posted.
        if (mergeOrderSignResultMap != null && signItemList != null) {
            DrLogger.d("RECORDING", "合并双录签名==mergeOrderSignResultMap.size()=" + mergeOrderSignResultMap.size());
            DrLogger.d("RECORDING", "合并双录签名==signItemList.size=" + signItemList.size());
            // Example: a list of 2 with 1 confirmed queries index 1; with 2 confirmed it posts
            // SIGN_SUCCESS.
            if (mergeOrderSignResultMap.size() != signItemList.size()) {
                String businessNo = signItemList.get(mergeOrderSignResultMap.size()).getBusinessNo();
                String signPhase = signItemList.get(mergeOrderSignResultMap.size()).getSignPhase();
                requestDocumentIsSign(businessNo, mEmpNo, signPhase);
            } else {
                DrLogger.d("RECORDING", "合并双录签名==全部签名成功");
                mHandler.sendEmptyMessage(SIGN_SUCCESS);
            }
        }

    }

    /**
     * Posts the prompt update to mHandler instead of setting the text inline, so it runs on the
     * handler's thread; hiding the page removes it if it has not run yet.
     */
    private void updateTipsText(final String businessNo, final String signPhase) {
        if(PatchProxy.proxy(new Object[]{businessNo,signPhase},this,changeQuickRedirect,false,4907,new Class[]{String.class,String.class},Void.TYPE).isSupported){
            return;
        }mHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4922,new Class[0],Void.TYPE).isSupported){
                    return;
                }String textCopy = "";
                // Same phrase rule as modifyText: only "1" gives the all-documents phrase.
                if (!"1".equals(signPhase)) {
                    textCopy = "所有需要签名的非双录单证";
                } else {
                    textCopy = "所有需要签名单证";

                }
                // The text is built in code with the business number embedded, and only the phrase
                // is colored afterwards.
                String textString = "请代理人指导客户完成条码" + businessNo + textCopy + "的签名部分";

                // The closing instruction to press the next button is added only when the map size
                // equals the list size minus one, i.e. the named entry is the last one. With three
                // items, a map size of 2 adds it, and sizes 0 or 1 end with a full stop.
                if (signItemList == null || (signItemList.size() - 1) != mergeOrderSignResultMap.size()) {
                    textString += "。";
                } else {
                    textString += "，在确认签字完成后，请点击“下一步”按钮，向下进行环境监测。";
                }

                SpannableString spannableString = new SpannableString(textString);
                Pattern p = Pattern.compile(textCopy);
                Matcher m = p.matcher(spannableString);
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                mText.setText(spannableString);
            }
        });

    }

    /**
     * Stores the host that onBack calls.
     */
    public void setFragmentHost(FragmentHost host) {
        mFragmentHost = host;
    }

    /**
     * Must be called before the page is shown, since onHiddenChanged reads these values to choose
     * the mode and the first request; the list is stored as given, not copied.
     */
    public void setData(String businessNo, String empNo, String signPhase, List<MergeOrderSignPhaseBean.SignPhaseInfo.SignItem> signItemList) {
        mBusinessNo = businessNo;
        mEmpNo = empNo;
        mSignPhase = signPhase;
        this.signItemList = signItemList;
    }

    /**
     * Fragment容器，通常为Activity
     */
    public interface FragmentHost {
        /**
         * Fragment中调用，消费onBackPressed
         */
        void onFragmentBackPressed();
    }

    /**
     * 所有单证签名完成回调
     */
    public interface CheckDocumentSignCallback {
        /**
         * Fired from the bottom button each time it is clicked after success, so the receiver may
         * see it more than once.
         */
        void onAllDocumentsAreSigned();
    }

    /**
     * Without a callback the button click after success is only logged.
     */
    public void setCheckDocumentSignCallback(CheckDocumentSignCallback callback) {
        mCallback = callback;
    }
}
