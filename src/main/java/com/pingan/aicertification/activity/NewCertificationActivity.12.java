package com.pingan.aicertification.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.result.UserLocationResult;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.activity.adapter.ShowFileNodeAdapter;
import com.pingan.aicertification.activity.adapter.ShowFileTitleAdapter;
import com.pingan.aicertification.bean.DocumentInfo;
import com.pingan.aicertification.control.SameFrameDetectionControl;
import com.pingan.aicertification.control.impl.OnCertificationControlListener;
import com.pingan.aicertification.control.impl.OnChronometerListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCertificationActivity extends OcftBaseActivity implements View.OnClickListener, OnCertificationControlListener, OnChronometerListener,
        OnIgnoreListener, OnVoiceSpeechListener, OcftVolumeChangeObserver.VolumeChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    
    private LinearLayout mLlPreloadShowFileError;
    private TextView mTvPreLoadShowFileError;


    private LinearLayout mLlSkipRepeat;

    private TextView tv_recordTimeSmall;


    private RecyclerView show_file_rv;
    private RecyclerView show_file_title_rv;

    private LinearLayout show_file_background;

    private TextView check_pass;
    private TextView ignore;
    private TextView retry;
    private ImageView drag_iv;
    private ShowFileNodeAdapter fileNodeAdapter;
    private ShowFileTitleAdapter fileTitleAdapter;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout pause_after_tip_ll;
    private LinearLayout pause_content_ll;
    private DrawerLayout show_file_dl;
    private TextView show_file_error_content;
    private LinearLayout show_file_error_content_ll;
    private TextView show_file_error_content_tv;
    private LinearLayout show_file_error_ll;
    private RelativeLayout show_file_ll;
    private LinearLayout show_file_loading_tip;

    private boolean checkPassClicked;
    private boolean ignoreClicked;
    private boolean retryClicked;

    private String tips;


    private boolean needReadComplete;


    private int tryNumber = -1;

    private ArrayList<UserLocationResult> userLocationManagementList = new ArrayList<>();

    private SameFrameDetectionControl sameFrameDetectionControl;

    /**
     * 是否已显示结果页面
     */
    public boolean isShowResult = false;

    private Map<String, String> params;

    private Command currentFailureCommand;//当前失败指令


    private Command mCurrentCommand;


    private LinearLayout mCertificationResLL;


    /**
     * Builds the report map from the result data. Any resultCode other than "00000" or "F0000",
     * including a missing one, is reported as "03". For example, "F0000" gives aiCheckResult "02".
     * params must already be set, because it is read without a null check.
     */
    private Map<String, Object> setResultMap(Map<String, Object> data) {
        // When a hot patch is registered for this method, its result is returned and the body
        // below is skipped. The same guard opens every method here.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6443, new Class[]{Map.class}, Map.class);
        if (patchProxyResult.isSupported) {
            return (Map<String, Object>) patchProxyResult.result;
        }
        Map<String, Object> reportMap = new HashMap();
        // businessNo is left out of the map when it is absent, not stored as null.
        if (params.get("businessNo") != null) {
            reportMap.put("businessNo", params.get("businessNo"));
        }
        if (data.get("resultData") != null) {
            reportMap.put("aiIdVerify", data.get("resultData"));
        }
        if ("00000".equals(data.get("resultCode"))) {
            reportMap.put("aiCheckResult", "01");
        } else if ("F0000".equals(data.get("resultCode"))) {
            reportMap.put("aiCheckResult", "02");
        } else {
            reportMap.put("aiCheckResult", "03");
        }
        return reportMap;
    }

    /**
     * 设置文字、文字颜色和左侧图标
     */
    private void setTextAndDrawable(TextView textView, int textId, int drawableId, boolean isComplete) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{textView, new Integer(textId), new Integer(drawableId), new Byte(isComplete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6454, new Class[]{TextView.class, int.class, int.class, boolean.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        textView.setText(getResources().getText(textId));
        // Incomplete items are shown in orange and completed ones in white.
        if (!isComplete) {
            textView.setTextColor(Color.parseColor("#ff6600"));

        } else {
            textView.setTextColor(Color.parseColor("#ffffff"));
        }
        // Only the left drawable is set. The top, right and bottom drawables are cleared.
        textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(drawableId), null, null, null);
    }

    /**
     * 清空并记录一条定位异常结果
     */
    private void setUserLocationExceptionResult(String videoType, String result, String type) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{videoType, result, type}, this, changeQuickRedirect, false, 6449, new Class[]{String.class, String.class, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The list is cleared first, so it always holds exactly one exception result after this
        // call.
        userLocationManagementList.clear();
        UserLocationResult userLocationResult = new UserLocationResult();
        userLocationResult.setRole(videoType);
        userLocationResult.setResultsType(result);
        userLocationResult.setFailedReason(type);
        userLocationManagementList.add(userLocationResult);
    }

    /**
     * 显示确认弹窗
     */
    private void showCertificationDialog(final int type, final String reason) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(type), reason}, this, changeQuickRedirect, false, 6457, new Class[]{int.class, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(this);
        // The dialog shows the tips field, not the reason argument. tips must be set before this
        // is called.
        builder.setMessage(tips);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6668, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                // Type 0 passes the reason on. Any other type logs an early exit and then leaves.
                if (type == 0) {
                    NewCertificationActivity.access$1300(NewCertificationActivity.this, reason);
                } else {
                    
                    OcftLogDataBean.ItemList itemList = new OcftLogDataBean.ItemList();
                    itemList.setItemName("退出双录");
                    // mCurrentCommand must be non-null here, because its chapter and command
                    // indexes go into the exit log.
                    itemList.setItemValue("尚未完成全部节点，环节index = " + mCurrentCommand.getChapterIndex() + " 指令index = " + mCurrentCommand.getCommandIndex());
                    itemList.setItemType("前端操作异常类");
                    OcftLogHttpUtil.getInstance().addUploadLogData(itemList);
                    RecordTrack.recordError(reason);
                    NewCertificationActivity.access$8500(NewCertificationActivity.this);
                }
                // The dialog is dismissed after either branch has run.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6669, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * 显示当前结果页面
     */
    private void showCurCertificationResultView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6463, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The flag is set before any view work, so other code can see at once that the result page
        // is showing.
        isShowResult = true;
        RecordTrack.recordEvent("录制完成页面");
        dimissRecordView();
        endSuspendView();
        mCertificationResLL.setVisibility(View.VISIBLE);
        showNarrowCameraView(View.VISIBLE);//显示摄像头

        certificationResultShow();

        PaPreWarnHttpUtil.getInstance().uploadPreWarn();

        // Detection may never have been created. The flag is set as well as stopping the timer, so
        // frame checks that are already in progress also see that recording is complete.
        if (null != sameFrameDetectionControl) {
            //取消定时器和静帧检测标志位
            sameFrameDetectionControl.stopTimer();
            sameFrameDetectionControl.isRecordingComplete.getAndSet(true);
        }
    }
    
    /**
     * 功能描述:影像件预加载错误页面显示
     */
    private void showFilePreLoadError() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6426, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        mLlSkipRepeat.setVisibility(View.VISIBLE);
        mLlPreloadShowFileError.setVisibility(View.VISIBLE);
        mTvPreLoadShowFileError.setText("请求接口失败");
    }

    private void showFileStartView(Command command) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 6514, new Class[]{Command.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        tv_recordTimeSmall.setVisibility(View.VISIBLE);
        
        showSmallLocationWatermark();
        show_file_ll.setVisibility(View.VISIBLE);
        show_file_loading_tip.setVisibility(View.VISIBLE);
        // Only the loading tip is shown until the document content arrives.
        show_file_fl.setVisibility(View.GONE);
        // INVISIBLE keeps the web container's layout space. The other containers use GONE.
        show_file_web.setVisibility(View.INVISIBLE);
        show_file_error_ll.setVisibility(View.GONE);
        show_file_error_content_ll.setVisibility(View.GONE);

    }

    /**
     * 功能描述：显示影像件内容
     *
     * @param command 当前指令
     * @param info    影像件信息
     */
    private void showFileView(Command command, DocumentInfo info) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{command, info}, this, changeQuickRedirect, false, 6515, new Class[]{Command.class, DocumentInfo.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Cleared at the start and set again from the command at the end, so a value from an
        // earlier command never carries over.
        needReadComplete = false;
        show_file_ll.setVisibility(View.VISIBLE);
        show_file_loading_tip.setVisibility(View.GONE);
        show_file_fl.setVisibility(View.VISIBLE);
        show_file_web.setVisibility(View.GONE);
        show_file_background.setVisibility(View.GONE);
        show_file_error_ll.setVisibility(View.GONE);
        show_file_error_content_ll.setVisibility(View.GONE);
        // The first document creates the adapter and starts the countdown to the next step. Later
        // documents only append their images, so the countdown starts once.
        if (fileNodeAdapter == null) {
            //首次展示时创建适配器
            fileNodeAdapter = new ShowFileNodeAdapter(this, info.getImageList(), info.getFixedDirection());
            show_file_rv.setAdapter(fileNodeAdapter);
            countDownNextSetup(command, true);
        } else {
            fileNodeAdapter.appendImageData(info.getImageList(), info.getFixedDirection());
        }
        // Continuous screens ("1") collect document titles in a side drawer. Any other value hides
        // the drag handle and keeps the drawer locked closed.
        if ("1".equals(command.getContinuityScreen())) {
            if (info.isShowTitle()) {
                // The drawer is unlocked only when the first title is added.
                if (fileTitleAdapter == null) {
                    List<DocumentInfo> titleList = new ArrayList<>();
                    titleList.add(info);
                    fileTitleAdapter = new ShowFileTitleAdapter(this, titleList);
                    fileTitleAdapter.setOnClickListener(new ShowFileTitleAdapter.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view, int position) {
                            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 6702, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
                            if (patchProxyResult.isSupported) {
                                return;
                            }
                            //点击标题跳转到对应影像件
                            linearLayoutManager.scrollToPositionWithOffset(position, 0);
                        }
                    });
                    show_file_title_rv.setAdapter(fileTitleAdapter);
                    show_file_title_rv.setClipToPadding(false);
                    show_file_dl.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    drag_iv.setVisibility(View.VISIBLE);
                } else {
                    List<DocumentInfo> titleList = new ArrayList<>();
                    titleList.add(info);
                    fileTitleAdapter.appendTitleData(titleList);
                    // From the second title on, bottom padding equal to the pause bar's measured
                    // height keeps the last title clear of that bar. The height is 0 if the bar
                    // has not been measured yet.
                    show_file_title_rv.setPadding(0, 0, 0, pause_content_ll.getMeasuredHeight());
                }
            }
        } else {
            drag_iv.setVisibility(View.GONE);
            show_file_dl.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // Read completion is required only when readCompletedClick is "0".
        needReadComplete = "0".equals(command.getReadCompletedClick());
        refreshShowFileNextBtn(true);
    }

    /**
     * 功能描述：显示影像件拦截错误页面
     *
     * @param command 当前指令
     * @param title   提示标题
     * @param content 提示主要内容
     */
    private void showFileErrorView(Command command, String title, String content) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{command, title, content}, this, changeQuickRedirect, false, 6519, new Class[]{Command.class, String.class, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The click flags are reset so that each new failure can be acted on once.
        checkPassClicked = false;
        ignoreClicked = false;
        retryClicked = false;
        currentFailureCommand = command;
        DrLogger.d("COMMON","tryNumber>>>>>>>>>>>>"+tryNumber);
        // tryNumber starts at -1, so any value of 0 or less means no retries are offered.
        // passMarkFailure "0" (after trimming) means ignoring is not allowed.
        if (tryNumber <= 0 && command.getPassMarkFailure()!=null && command.getPassMarkFailure().trim().equals("0")) {
            RecordTrack.recordError("未配置忽略，指令重试次数用完");
        }
        // With retries left, retry is always offered, and ignore is offered unless passMarkFailure
        // is "0". For example, with no custom ignore text and retry text "再来", the prompt reads
        // "您可以选择：\n忽略\n再来\n".
        if (tryNumber > 0) {
            String overallText = "您可以选择：\n";
            if (command.getPassMarkFailure() != null && command.getPassMarkFailure().trim().equals("0")) {
                show_file_ignore.setVisibility(View.GONE);
            } else {
                String pmftext = command.getPmfCustomText();
                String ignoreText;
                if (pmftext != null && !TextUtils.isEmpty(pmftext.trim())) {
                    ignoreText = pmftext.trim();
                } else {
                    ignoreText = "忽略";
                }
                show_file_ignore.setText(ignoreText);
                show_file_ignore.setVisibility(View.VISIBLE);
                overallText = "您可以选择：\n" + ignoreText + "\n";
            }

            String retryText;
            String reTextRetry = command.getRetryCustomText();
            if (reTextRetry != null && !TextUtils.isEmpty(reTextRetry.trim())) {
                retryText = reTextRetry.trim();
            } else {
                retryText = "重试";
            }
            show_file_retry.setText(retryText);
            show_file_retry.setVisibility(View.VISIBLE);
            overallText += retryText +"\n";
            show_file_error_content_tv.setText(overallText);
        } else {
            // With no retries left and ignore not allowed, every option and the option prompt are
            // hidden.
            if (command.getPassMarkFailure() != null && command.getPassMarkFailure().trim().equals("0")) {
                show_file_ignore.setVisibility(View.GONE);//强控不展示，可跳过再赋值
                show_file_error_content_tv.setVisibility(View.GONE);
                show_file_retry.setVisibility(View.GONE);
            } else {
                String pmftext = command.getPmfCustomText();
                String ignoreText;

                if (pmftext != null && !TextUtils.isEmpty(pmftext.trim())) {
                    ignoreText = pmftext.trim();
                } else {
                    ignoreText = "忽略";
                }
                show_file_ignore.setText(ignoreText);
                show_file_ignore.setVisibility(View.VISIBLE);

                show_file_retry.setVisibility(View.GONE);
                String overallText = "您可以选择：\n" + ignoreText + "\n";
                show_file_error_content_tv.setText(overallText);
            }
        }
        // An empty or null content falls back to the default failure message.
        if (TextUtils.isEmpty(content)) {
            show_file_error_content.setText("单证投屏内容获取失败");
        } else {
            show_file_error_content.setText(content);
        }

        show_file_ll.setVisibility(View.VISIBLE);
        show_file_ll.setBackgroundResource(R.drawable.dr_bg_speech_recognition);
        show_file_error_ll.setVisibility(View.VISIBLE);
        show_file_error_content_ll.setVisibility(View.VISIBLE);
        show_file_error_ll.setVisibility(View.VISIBLE);
        show_file_error_content_ll.setVisibility(View.VISIBLE);
        show_file_check_pass.setVisibility(View.GONE);//通过不展示
        show_file_loading_tip.setVisibility(View.GONE);
        show_file_fl.setVisibility(View.GONE);
        show_file_web.setVisibility(View.GONE);
        show_file_background.setVisibility(View.GONE);
        pause_after_tip_ll.setVisibility(View.GONE);
    }

    /**
     * 显示指令失败后的可选操作
     */
    private void showFailureConfirm(Command command, boolean isRetry) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{command, new Byte(isRetry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6503, new Class[]{Command.class, Boolean.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The click flags and the failed command are reset for each new failure prompt.
        checkPassClicked = false;
        ignoreClicked = false;
        retryClicked = false;
        currentFailureCommand = command;
        check_pass.setVisibility(View.GONE);
        PaLogger.e("showFailureConfirm 来电重试次数tryNumber*" + tryNumber);
        // Retry is offered only for second type "33" while tries remain. Every other case offers
        // ignore alone.
        if ("33".equals(command.getCmdSecondType()) && tryNumber > 0) {
            String ignoreText;
            String retryText;
            String pmftext = command.getPmfCustomText();
            if (pmftext != null && !TextUtils.isEmpty(pmftext.trim())) {
                ignoreText = pmftext.trim();
            } else {
                ignoreText = "忽略";
            }
            // Unlike the document error view, this path shows ignore without checking
            // passMarkFailure.
            ignore.setText(ignoreText);
            ignore.setVisibility(View.VISIBLE);

            // For example, when the custom text is blank, the prompt starts as "您可以选择：\n忽略\n".
            String overallText = "您可以选择：\n" +


                    ignoreText + "\n";

            String reTextRetry = command.getRetryCustomText();
            if (reTextRetry != null && !TextUtils.isEmpty(reTextRetry.trim())) {
                retryText = reTextRetry.trim();
            } else {
                retryText = "重试";
            }
            retry.setText(retryText);
            retry.setVisibility(View.VISIBLE);
            overallText = overallText + retryText +  "\n";
            show_file_error_content_tv.setText(overallText);
        } else {

            String ignoreText;
            String pmftext = command.getPmfCustomText();
            if (pmftext != null && !TextUtils.isEmpty(pmftext.trim())) {
                ignoreText = pmftext.trim();
            } else {
                ignoreText = "忽略";
            }
            ignore.setText(ignoreText);
            ignore.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            String content = "您可以选择：\n" +

                    ignoreText + "\n";
            show_file_error_content_tv.setText(content);
        }

        check_pass.setVisibility(View.GONE);//通过不展示
    }
    private FrameLayout show_file_fl;

    private FrameLayout show_file_web;
    private TextView show_file_check_pass,show_file_ignore,show_file_retry;


    /**
     * 同城强控弹窗提示
     */

    private void showForceLocationControlDialog(final String reason, String title, final String userLocation) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{reason, title, userLocation}, this, changeQuickRedirect, false, 6415, new Class[]{String.class, String.class, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }

        // Recording is ended with the reason before the dialog appears.
        RecordTrack.endRecord("强控：" + reason);
        OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this)
                .setMessage(reason)
                .setPositiveButton(title, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6606, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        if (patchProxyResult.isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        // The user's location is appended to the reason that is passed on.
                        NewCertificationActivity.access$1300(NewCertificationActivity.this,
                                "同城控制强控 ，"
                                        + userLocation);
                    }
                })
                .create();
        // The dialog cannot be cancelled, so its single button is the only way to close it.
        dialog.setCancelable(false);
        dialog.show();
    }


}
