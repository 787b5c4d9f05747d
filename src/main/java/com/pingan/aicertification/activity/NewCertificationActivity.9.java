package com.pingan.aicertification.activity;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.widget.GifView;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.utils.ScrollSpeedLimitUtil;
import com.garnonia.base.widget.OcftSignView;
import com.garnonia.base.widget.VoiceTipTxtView;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.control.impl.OnCertificationControlListener;
import com.pingan.aicertification.control.impl.OnChronometerListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.aicertification.manager.impl.OnCertificationListener;
import com.pingan.airequest.recorder.bean.AiSettings;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

import c.s.e.DividerItemDecoration;

import java.io.File;

/**
 * Recording screen that binds the preview, voice, subtitle, self-check and file-preview views, and
 * receives control, timer, voice and volume callbacks. Each method below first asks PatchProxy;
 * when the result reports isSupported, the whole body is skipped, including any field setup.
 */
public class NewCertificationActivity extends OcftBaseActivity implements
        View.OnClickListener, OnCertificationControlListener,
        OnChronometerListener, OnIgnoreListener, OnVoiceSpeechListener, OcftVolumeChangeObserver.VolumeChangeListener {

    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private FrameLayout speech_recognition;

    private RelativeLayout speed_recognition_content;
    private FrameLayout first_entry;
    private TextView recognition_word;

    private TextView speed_word_tip;
    private TextView speed_person;

    public ImageView iv_person_tip;

    public FrameLayout face_person_tip_fl;

    private RelativeLayout rl_corver;

    private ImageView change_camera;

    private TextView skipTime;
    private TextView retry;

    private TextView word_tip_time;

    private FrameLayout fl_preview;

    /**
     * Dereferenced without a null check in the exit branch of judgeMI9, so it must be assigned
     * before that dialog can be answered.
     */
    private OnCertificationListener onCertificationListener;

    private TextView tv_recordTime;
    private TextView tv_recordTimeSmall;

    private GifView micVoiceIv;

    private GifView recognition_count_down_img;

    private TextView recognition_count_down_tip;

    private FrameLayout fl_no_voice;

    public ObjectAnimator gifPicAnimator;

    private TextView noVoiceTv;

    private VoiceTipTxtView tv_word_content;

    private VoiceTipTxtView tv_wait_sign_word_content;

    private TextView speed_setting, voice_bc_setting;

    private TextView tv_node_title;

    private TextView tv_node_tips;
    private ImageView iv_completeRecord;

    /**
     * Only initPath assigns this. It stays null if initPath throws or is skipped by its gate.
     */
    private String mp4Path;

    private TextView tv_cancel;

    private TextView recognition_result, recognition_result_count_time;
    private TextView check_pass;
    private TextView ignore;

    private FrameLayout recognition_count_down_fl;

    private LinearLayout recognition_result_tip_ll;
    private FrameLayout recognition_result_success_fl;

    private ImageView iv_speaking;

    private LinearLayout tipContentLL;

    private ImageView iv_back;

    private TextView tv_point_introduce;

    private LinearLayout errorContentLL;

    private AppCompatTextView certificationmasterRecordresultTipTv;

    private ImageView resultImg;
    private TextView additional_record;
    private AppCompatTextView noSupplementaryrecordingTv;
    private AppCompatTextView supplementaryrecordingTv;
    private AppCompatImageView recordresultBackgroundImg;
    private LinearLayoutCompat recordresultBackgroundContent;
    private AppCompatImageView recordResultBackgroundImg;

    private FrameLayout flDetectionBefore;


    private ImageView ivDetectionLoading;
    private TextView tvDetectionLoading;
    private ImageView detectionState;
    private TextView voiceDetection;
    private TextView batteryDetection;
    private TextView audioDetection;
    private TextView storeDetection;
    private LinearLayout certification_detection_layout;
    private TextView cancelRecord;
    private TextView stillRecord;
    private TextView lightDetection;

    private LinearLayout fl_pause;
    private LinearLayoutManager linearLayoutManager; //评述面板的LinearLayoutManager
    /**
     * 字幕recyclerView滑动监听
     */
    private RecyclerView.OnScrollListener fileRecyclerViewOnScrollListener;

    private RelativeLayout show_file_ll;//评述面板的根布局



    private RecyclerView show_file_rv;      //评述展示字幕RV
    private LinearLayout show_file_loading_tip;    //评述正在提交文件提示

    private TextView retrySignViewTV;        //手写签名重试按钮

    private LinearLayout show_file_background; //评述面板的背景

    private LinearLayout show_file_error_ll;   //评述报错提示

    private LinearLayout show_file_error_content_ll; //评述报错提示内容部分

    private TextView show_file_error_content_tv; // 评述报错提示TV

    private TextView show_file_error_content; //评述报错提示具体内容

    private TextView show_file_check_pass;    //评述打回跳过
    private TextView show_file_ignore;        //评述打回忽略
    private TextView show_file_retry;         //评述打回重试


    private FrameLayout show_file_fl;         //评述各种异常状态的容器

    private FrameLayout localSignViewFL;      //评述手写签名

    private FrameLayout show_file_web;        //评述webView承载FL

    private DrawerLayout show_file_dl;        //评述面板的dl

    private ImageView drag_iv;  //评述面板dl的drag

    private OcftSignView ocftSignView;

    private RecyclerView show_file_title_rv;  //评述面板的标题rv

    private ImageView wait_sign_tip;          //评述等待签名的提示GIF
    public FrameLayout wait_sign_tip_fl;      //评述等待签名的FL

    /**
     * 录制暂停逻辑修改弹框
     */
    private LinearLayout pause_after_tip_ll;
    private LinearLayout pause_content_ll;
    private TextView pause_tip_tv;
    private TextView pause_tip_btn;

    private TextView recognitionTipTV;  //人脸识别framelayout中的提示（上面啊那个和遮罩图片不在一个layout中）

    private TextView cancel_continue_record;

    private Button btn_startRecord, startDetection;    //解说词自检后未做任何操作时，开始录制按钮


    private RecyclerView rv_certification_res;
    private TextView tv_location, tv_locationSmall;
    private Button reDetect;    //录制自检按钮
    private ImageView iv_pause;
    private LinearLayout mCertificationResLL;

    /**查看录制文件**/
    private Button mBtnPreLoadRepeat;
    private TextView mTvPreLoadShowFileError;
    private LinearLayout mLlPreloadShowFileError;
    private ProgressBar mPbShowFilePreLoad;
    private TextView mTvPreLoadShowFilePregress;
    private TextView mTvPreLoadTimeSkip;
    private LinearLayout mLlSkipRepeat;
    private Button mBtnPreLoadSkip;
    private WebView mWbPreLoad;
    private RelativeLayout mRl_preload_progress;

    /* 是否覆盖 */
    private boolean rl_corver_flag;
    /**
     * joinNext clears this in the same step that hides the preload progress, so the flag tracks
     * whether that progress view is showing.
     */
    private boolean rl_preLoad_flag;
    public LinearLayout ll_wordControl;

    private void initPath() {
        // When the proxy handles the call, mp4Path is left unset.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null settings object or a null source path throws inside this block, since new
        // File(null) raises NullPointerException. Either case ends in the toast and finish below
        // instead of crashing.
        try {
            AiSettings aiSettings = CertificationManager.getInstance().getAiSettings();
            String dir = aiSettings.getSourcePath();
            File dirFile = new File(dir);
            // The return value of mkdirs is not checked, so a directory that could not be created
            // is only noticed when the file is written.
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // Joined with the platform separator. For example, a source path of /sdcard/rec and a
            // file name of a.mp4 give /sdcard/rec/a.mp4. A null file name is concatenated as the
            // text "null".
            mp4Path = dir + File.separator + aiSettings.getFileName();
        } catch (Exception e) {
            PAFFToast.showCenter("存储文件失败，请重试");
            // Ends the screen with a reason string, because recording cannot go on without a
            // target path.
            finish("存储文件失败");
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every lookup below assumes the current content view holds these ids. A missing id yields
        // null and fails at its first use, such as the setVisibility and setOnClickListener calls
        // further down.
        fl_preview = (FrameLayout) findViewById(R.id.fl_preview);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_recordTime = (TextView) findViewById(R.id.tv_record_time);
        tv_recordTimeSmall = (TextView) findViewById(R.id.tv_record_time_small);
        micVoiceIv = (GifView) findViewById(R.id.iv_mic_voice);
        fl_no_voice = (FrameLayout) findViewById(R.id.fl_no_voice);
        // Fades out and back in, so the no-voice hint ends fully visible after each run. It is
        // only created here and is started elsewhere.
        gifPicAnimator = ObjectAnimator.ofFloat(fl_no_voice, "alpha", 1f, 0f, 1f);
        noVoiceTv = (TextView) findViewById(R.id.tv_no_voice);
        tv_word_content = (VoiceTipTxtView) findViewById(R.id.tv_word_content);
        tv_wait_sign_word_content = (VoiceTipTxtView) findViewById(R.id.tv_wait_sign_word_content);

        // Tablets get the smaller dimension for both subtitle views so long lines fit.
        if (ScreenUtil.isTablet(this)) {
            float dimension = getResources().getDimension(R.dimen.ocft_sp_10);
            tv_word_content.setTextSize(dimension);
            tv_wait_sign_word_content.setTextSize(dimension);
        }
        tipContentLL = (LinearLayout) findViewById(R.id.tip_content_ll);
        tipContentLL.setVisibility(View.GONE);
        tv_point_introduce = (TextView) findViewById(R.id.tv_point_introduce);
        speech_recognition = (FrameLayout) findViewById(R.id.speech_recognition);
        word_tip_time = (TextView) findViewById(R.id.word_tip_time);
        speed_recognition_content = (RelativeLayout) findViewById(R.id.speed_recognition_content);
        first_entry = (FrameLayout) findViewById(R.id.first_entry);
        recognition_word = (TextView) findViewById(R.id.recognition_word);
        speed_word_tip = (TextView) findViewById(R.id.speed_word_tip);
        speed_person = (TextView) findViewById(R.id.speed_person);
        rl_corver = (RelativeLayout) findViewById(R.id.rl_corver);
        change_camera = (ImageView) findViewById(R.id.change_camera);
        speed_setting = (TextView) findViewById(R.id.speed_setting);
        voice_bc_setting = (TextView) findViewById(R.id.setting_yuying_size);

        // Both setting entries are forced visible whatever the layout default is.
        speed_setting.setVisibility(View.VISIBLE);
        voice_bc_setting.setVisibility(View.VISIBLE);
        tv_node_title = (TextView) findViewById(R.id.tv_node_tips_title);
        tv_node_tips = (TextView) findViewById(R.id.tv_node_tips);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        recognition_result = (TextView) findViewById(R.id.recognition_result);
        check_pass = (TextView) findViewById(R.id.check_pass);
        ignore = (TextView) findViewById(R.id.ignore);
        retry = (TextView) findViewById(R.id.retry);
        recognition_result_count_time = (TextView) findViewById(R.id.recognition_result_count_time);
        recognition_result_tip_ll = (LinearLayout) findViewById(R.id.recognition_result_tip);
        recognition_result_success_fl = (FrameLayout) findViewById(R.id.recognition_result_success);
        recognition_count_down_fl = (FrameLayout) findViewById(R.id.recognition_count_down_fl);
        recognition_count_down_img = (GifView) findViewById(R.id.recognition_count_down_img);
        recognition_count_down_tip = (TextView) findViewById(R.id.recognition_count_down_tip);
        iv_speaking = (ImageView) findViewById(R.id.iv_speaking);

        rv_certification_res = (RecyclerView) findViewById(R.id.rv_certification_res);
        // Each RecyclerView gets its own LayoutManager, because one LayoutManager cannot be
        // attached to two RecyclerViews.
        rv_certification_res.setLayoutManager(new LinearLayoutManager(this));
        rv_certification_res.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));

        ll_wordControl = (LinearLayout) findViewById(R.id.ll_word_control);
        btn_startRecord = (Button) findViewById(R.id.btn_start_record);

        iv_completeRecord = (ImageView) findViewById(R.id.iv_complete_record);
        resultImg = (ImageView) findViewById(R.id.resultImg);
        additional_record = (TextView) findViewById(R.id.additional_record);

        face_person_tip_fl = (FrameLayout) findViewById(R.id.face_person_tip_fl);
        iv_person_tip = (ImageView) findViewById(R.id.iv_person_tip);

        mCertificationResLL = (LinearLayout) findViewById(R.id.certification_res_layout);

        // Without a movement method these TextViews cut off text taller than their bounds instead
        // of letting it scroll.
        tv_point_introduce.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_word_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_node_tips.setMovementMethod(ScrollingMovementMethod.getInstance());
        fl_pause = findViewById(R.id.fl_pause);
        iv_pause = (ImageView) findViewById(R.id.iv_pause);
        iv_pause.setOnClickListener(NewCertificationActivity.this);
        /** 初始化评述相关控件 S **/
        linearLayoutManager = new LinearLayoutManager(this);

        show_file_ll = (RelativeLayout) findViewById(R.id.show_file_ll);

        show_file_background = (LinearLayout) findViewById(R.id.show_file_background);

        localSignViewFL = (FrameLayout) findViewById(R.id.localSignViewFL);
        ocftSignView = (OcftSignView) findViewById(R.id.localSignView);

        retrySignViewTV = (TextView) findViewById(R.id.retrySignViewTV);
        retrySignViewTV.setOnClickListener(this);

        show_file_rv = (RecyclerView) findViewById(R.id.show_file_rv);
        show_file_rv.setLayoutManager(linearLayoutManager);
        // The listener is added while views are being bound, so whatever
        // fileRecyclerViewOnScrollListener holds at this point is what gets attached.
        show_file_rv.addOnScrollListener(fileRecyclerViewOnScrollListener);
        ScrollSpeedLimitUtil.limitScrollSpeed(show_file_rv);
        show_file_loading_tip = (LinearLayout) findViewById(R.id.show_file_loading_tip);

        show_file_error_ll = (LinearLayout) findViewById(R.id.show_file_error_ll);
        show_file_error_content_ll = (LinearLayout) findViewById(R.id.show_file_error_content_ll);

        show_file_check_pass = (TextView) findViewById(R.id.show_file_check_pass);
        show_file_ignore = (TextView) findViewById(R.id.show_file_ignore);
        show_file_retry = (TextView) findViewById(R.id.show_file_retry);

        show_file_check_pass.setOnClickListener(this);
        show_file_ignore.setOnClickListener(this);
        show_file_retry.setOnClickListener(this);
        show_file_error_content_tv = (TextView) findViewById(R.id.show_file_error_content_tv);
        show_file_error_content = (TextView) findViewById(R.id.show_file_error_content);

        show_file_fl = (FrameLayout) findViewById(R.id.show_file_fl);

        show_file_web = (FrameLayout) findViewById(R.id.show_file_web);

        drag_iv = (ImageView) findViewById(R.id.drag_iv);
        show_file_dl = (DrawerLayout) findViewById(R.id.show_file_dl);

        show_file_title_rv = (RecyclerView) findViewById(R.id.show_file_title_rv);
        show_file_title_rv.setLayoutManager(new LinearLayoutManager(this));

        wait_sign_tip = (ImageView) findViewById(R.id.wait_sign_tip);
        wait_sign_tip_fl = (FrameLayout) findViewById(R.id.wait_sign_tip_fl);

        pause_after_tip_ll = (LinearLayout) findViewById(R.id.pause_after_tip_ll);
        pause_content_ll = (LinearLayout) findViewById(R.id.pause_content_ll);
        pause_content_ll.setOnClickListener(this);
        pause_tip_tv = (TextView) findViewById(R.id.pause_tip_tv);
        pause_tip_btn = (TextView) findViewById(R.id.pause_tip_btn);
        errorContentLL = (LinearLayout) findViewById(R.id.error_content_ll);
        recognitionTipTV = (TextView) findViewById(R.id.recognition_tip);

        cancel_continue_record = (TextView) findViewById(R.id.cancel_continue_record);
        cancel_continue_record.setOnClickListener(this);
        // Only the 取消录制 span is coloured. The rest of the sentence keeps the TextView's own
        // colour.
        cancel_continue_record.setText(Html.fromHtml("点击<font color=\"#FF6600\">取消录制</font>放弃录制"));

        // Runs after the cover and the views above are bound.
        initCover();

        /**录像前视频自检S**************************************************************************************/
        certification_detection_layout = (LinearLayout) findViewById(R.id.certification_detection_layout);
        detectionState = (ImageView) findViewById(R.id.detectionState);
        tvDetectionLoading = (TextView) findViewById(R.id.tvDetectionLoading);
        ivDetectionLoading = (ImageView) findViewById(R.id.ivDetectionLoading);

        voiceDetection = (TextView) findViewById(R.id.voiceDetection);
        batteryDetection = (TextView) findViewById(R.id.batteryDetection);
        audioDetection = (TextView) findViewById(R.id.audioDetection);
        storeDetection = (TextView) findViewById(R.id.storeDetection);
        lightDetection = (TextView) findViewById(R.id.lightDetection);
        skipTime = (TextView) findViewById(R.id.timeSkip);
        // On tablets the loading block gets extra top margin and the skip countdown a fixed 20sp,
        // independent of the layout values.
        if (ScreenUtil.isTablet(this)) {
            setMargins(findViewById(R.id.fl_detection_loading), 0, 38, 0, 0);
            skipTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        }
        stillRecord = (TextView) findViewById(R.id.stillRecord);
        cancelRecord = (TextView) findViewById(R.id.cancelRecord);
        reDetect = (Button) findViewById(R.id.redetect);
        startDetection = (Button) findViewById(R.id.btn_start_detection);
        flDetectionBefore = (FrameLayout) findViewById(R.id.fl_detection_before);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_locationSmall = (TextView) findViewById(R.id.tv_location_small);
        // The self-check result list starts hidden until results are available.
        rv_certification_res.setVisibility(View.GONE);
        /**录像前视频自检E**************************************************************************************/


        /*****检查录制文件S **/
        recordresultBackgroundImg = (AppCompatImageView) findViewById(R.id.recordresult_background_img);
        recordresultBackgroundContent = (LinearLayoutCompat) findViewById(R.id.recordresult_background_content);
        supplementaryrecordingTv = (AppCompatTextView) findViewById(R.id.certificationmaster_recordresult_supplementaryrecording_tv);
        noSupplementaryrecordingTv = (AppCompatTextView) findViewById(R.id.certificationmaster_recordresult_nosupplementaryrecording_tv);
        certificationmasterRecordresultTipTv = (AppCompatTextView) findViewById(R.id.certificationmaster_recordresult_tip_tv);
        recordResultBackgroundImg = (AppCompatImageView) findViewById(R.id.recordresult_background_img);
        // Called before the preload views below are bound, so it can only rely on the fields
        // assigned above this line.
        switchPauseViewVisible(iv_completeRecord);
        /**查看录制文件**/
        mRl_preload_progress = (RelativeLayout) findViewById(R.id.rl_preLoad_progress);
        mBtnPreLoadRepeat = (Button) findViewById(R.id.btn_preload_repeat);
        mTvPreLoadShowFileError = (TextView) findViewById(R.id.tv_preload_showfile_error);
        mLlPreloadShowFileError = (LinearLayout) findViewById(R.id.ll_preload_showfile_error);
        mPbShowFilePreLoad = (ProgressBar) findViewById(R.id.pb_show_file_preload);
        mTvPreLoadShowFilePregress = (TextView) findViewById(R.id.tv_preload_showfile_progress);
        mTvPreLoadTimeSkip = (TextView) findViewById(R.id.tv_preLoad_timeSkip);
        mLlSkipRepeat = (LinearLayout) findViewById(R.id.ll_skip_repeat);
        mBtnPreLoadSkip = (Button) findViewById(R.id.btn_preload_skip);
        mWbPreLoad = (WebView) findViewById(R.id.wb_preLoad);
    }

    // 显示覆盖层，隐藏预加载进度和预加载页面
    private void joinNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each flag is changed together with the visibility it mirrors: cover shown means
        // rl_corver_flag is true, and preload progress hidden means rl_preLoad_flag is false.
        rl_corver_flag = true;
        iv_back.setVisibility(View.VISIBLE);
        rl_corver.setVisibility(View.VISIBLE);
        mRl_preload_progress.setVisibility(View.GONE);
        rl_preLoad_flag = false;
        // The preload page is hidden as well, so it cannot stay on top of the cover.
        mWbPreLoad.setVisibility(View.GONE);
    }

    private void judgeMI9() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //兼容小米9手机
        if (Build.MODEL.equals("MI 9") && Build.VERSION.RELEASE.equals("9")) {
            DrLogger.d("RECORDING", "新现场 | judgeMI9()，是小米9手机，提醒用户更换手机或升级系统后再进行录制");
            // The switch below treats BUTTON_POSITIVE as continue and BUTTON_NEGATIVE as exit.
            OcftDrDialogUtil.getCommonDialog(this, "小米9双录可能导致画面异常，建议更换手机或升级系统版本后录制", "继续录制", "退出录制", new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6601, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Continuing only closes the dialog. Recording proceeds with no
                            // further check.
                            dialog.dismiss();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            // The listener is told about the exit with code 1000 first, then the
                            // log entry is queued, and finish runs last, so the callback and the
                            // log happen while the activity is still open.
                            onCertificationListener.onCertificationError(NewCertificationActivity.this, 1000);
                            OcftLogHttpUtil.getInstance().addUploadLogData("前端操作异常类", "退出双录", "", "小米9双录可能导致画面异常，建议更换手机或升级系统版本后录制 ,App=示例应用,SDKVersion = 37.0.1");
                            finish("小米9双录可能导致画面异常");
                            break;
                        // Any other button value leaves the dialog and the recording as they are.
                        default:
                            break;
                    }
                }
            });
        }
    }

}
