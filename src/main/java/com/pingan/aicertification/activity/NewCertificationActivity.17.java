package com.pingan.aicertification.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.telravo.common.manager.ShowFilePreLoadManager;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.dialogfgt.VoiceTxtSizeDialogFgt;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.result.EnvironmentDetection;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.FastClickUtil;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.utils.SPUtils;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.base.widget.OcftSignView;
import com.garnonia.base.widget.VoiceTipTxtView;
import com.garnonia.sdkbuilder.R;
import com.pingan.ai.tts.ISynthesizerControlListener;
import com.pingan.ai.tts.VoiceCodeCompatHelper;
import com.pingan.aicertification.control.CallingRecordControl;
import com.pingan.aicertification.control.CertificationControl;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.PASynthesizerControl;
import com.pingan.aicertification.control.TTSFactory;
import com.pingan.aicertification.control.impl.OnCertificationControlListener;
import com.pingan.aicertification.control.impl.OnChronometerListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Recording screen for the certification flow. One click handler drives the cover, the failure
 * panel (pass, retry, ignore), the speech-speed dialog, the detection steps and file preloading.
 */
public class NewCertificationActivity extends OcftBaseActivity implements
		View.OnClickListener, OnCertificationControlListener, OnChronometerListener, OnIgnoreListener, OnVoiceSpeechListener, OcftVolumeChangeObserver.VolumeChangeListener {
	private TextView retry;
	private TextView cancelRecord;
	private TextView ignore;
	public OcftDrCommonDialog dialog;
	private Button btn_startRecord;
	private LinearLayout errorContentLL;
	private TextView tv_cancel;
	private boolean isRecording;//是否正在录制
	private VoiceTipTxtView tv_word_content;
	private ImageView iv_back;
	private String tips;
	private TextView check_pass;
	public CertificationControl control;
	private Command currentFailureCommand;
	private float currentVol;//当前音量
	private TextView stillRecord;
	public List<Map<String, String>> environmentResultList = new ArrayList();
	private TextView speed_setting;
	private OcftSignView ocftSignView;
	private RecyclerView show_file_title_rv;
	private TextView show_file_ignore;
	private TextView show_file_retry;
	private TextView show_file_check_pass;
	private DrawerLayout show_file_dl;
	private ImageView drag_iv;
	private RelativeLayout rl_corver;
	private LinearLayout pause_content_ll;
	private ShowFilePreLoadManager mShowFilePreLoadManager;
	private LinearLayout mLlPreloadShowFileError;
	private ProgressBar mPbShowFilePreLoad;
	private LinearLayout mLlSkipRepeat;
	private TextView mTvPreLoadShowFilePregress;
	private Context mContext;
	private ImageView change_camera;
	private TextView retrySignViewTV;
	private EnvironmentDetection environmentDetection;
	private TextView cancel_continue_record, cancel_identify;
	private boolean isVolDetect = true;//音量探测功能开关（默认开启）
	private int tryNumber = -1;
	private boolean checkPassClicked;
	private boolean ignoreClicked;
	private boolean retryClicked;


	@Override
	public void onClick(View v) {
		// Drops repeated taps on the same view within the fast-click window, so no branch below
		// runs twice from one double tap.
		if (FastClickUtil.isFastClick(v)){
			return;
		}
		int id = v.getId();
		if (id == R.id.tv_right) {
			rl_corver.setVisibility(View.GONE);
			btn_startRecord.setVisibility(View.VISIBLE);
			change_camera.setVisibility(View.VISIBLE);
		} else if (id == R.id.tv_left) {
			rl_corver.setVisibility(View.GONE);
			btn_startRecord.setVisibility(View.VISIBLE);
			change_camera.setVisibility(View.VISIBLE);
		} else if (id == R.id.iv_back) {
			// While recording, leaving asks for confirmation first. It goes back directly only
			// when nothing is being recorded.
			if (isRecording){
				tips = "将退出视频录制，且不保存录制数据?";
				showCertificationDialog(0,"点击左上角退出按钮");
				return;
			}
			onBackEvent(false);
		} else if (id == R.id.change_camera) {
			control.changeCamera();
		} else if (id == R.id.narrow_camera_view) {
			additionalRecord(true);
		} else if (id == R.id.cancel_continue_record) {// 不再录制
			tips = "将退出视频录制，且不保存录制数据?";
			showCertificationDialog(0, "点击取消录制");
		} else if (id == R.id.tv_cancel) {
			CommandControl.getInstance().cancelThisCommand("05");
			errorContentLL.setVisibility(View.GONE);
		} else if (id == R.id.check_pass || id == R.id.show_file_check_pass) {
			// Pass, retry and ignore exclude each other for a failure. Once pass or ignore is
			// chosen, every other choice does nothing.
			if (checkPassClicked){
				return;
			}
			if (retryClicked){
				return;
			}
			if (ignoreClicked){
				return;
			}
			checkPassClicked = true;
			// On the file-display panel, when the command's screen documents allow the manual
			// flow, it takes over with code "01". The pass flag stays set.
			if (v.getId()==R.id.show_file_check_pass && CommonConstants.canShowManual(currentFailureCommand.getScreenDocuments())){
				showManual("01");
				return;
			}
			String pmsTextTips = currentFailureCommand.getPmsTextTips();
			if (pmsTextTips != null && pmsTextTips.length() > 0) {
				PAFFToast.showCenter(pmsTextTips);
			}
			String pmsVoiceTips = currentFailureCommand.getPmsVoiceTips();
			String pmfVoiceTipsTtsUrl =  currentFailureCommand.getPmfVoiceTipsTtsUrl();
			if (pmsVoiceTips != null && pmsVoiceTips.length() > 0) {
				// The fifth startSpeaking argument tells the prompts apart: 0 for pass, 1 for
				// retry, 2 for ignore. The failure listener then finishes the step after speaking.
				PASynthesizerControl.getInstance().setControlListener(failureHandleListener);
				TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
				PASynthesizerControl.getInstance().startSpeaking(pmsVoiceTips, pmfVoiceTipsTtsUrl,CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE,"",0,0);

			} else {
				// With no voice tip, the views are restored and the command is force-passed at
				// once.
				tv_word_content.setVisibility(View.VISIBLE);
				errorContentLL.setVisibility(View.GONE);//隐藏失败弹框新建的View
				endSuspendView();//结束悬浮窗并展示原生控件
				reShowCameraSurfaceView();//重新展示原始的相机识别的SurfaceView
				CommandControl.getInstance().forcePassThisCommand();
			}
		} else if (id == R.id.retry || id == R.id.show_file_retry) {
			if (ignoreClicked) {
				return;
			}
			if (checkPassClicked){
				return;
			}

			// Runs before the retry flag check, so every accepted retry tap lowers the count,
			// including the second one.
			tryNumMinusOne();
			// A second retry tap skips the tip. It detaches the failure listener and re-executes
			// the command directly.
			if (retryClicked){
				PASynthesizerControl.getInstance().setControlListener(null);
				CommandControl.getInstance().reExecCurrentCommand();
				errorContentLL.setVisibility(View.GONE);
				return;
			}
			retryClicked = true;
			String retryTextTips = currentFailureCommand.getRetryTextTips();
			if (retryTextTips != null && retryTextTips.length() > 0) {
				PAFFToast.showCenter(retryTextTips);
			}

			String retryVoiceTips = currentFailureCommand.getRetryVoiceTips();
			String retryVoiceTipsTtsUrl = currentFailureCommand.getRetryVoiceTipsTtsUrl();
			if (retryVoiceTips != null && retryVoiceTips.length() > 0) {
				PASynthesizerControl.getInstance().setControlListener(failureHandleListener);
				TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
				PASynthesizerControl.getInstance().startSpeaking(retryVoiceTips, retryVoiceTipsTtsUrl,CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE,"",1,0);
			} else {
				tv_word_content.setVisibility(View.GONE);//隐藏原生布局
				CommandControl.getInstance().reExecCurrentCommand();
				errorContentLL.setVisibility(View.GONE);//隐藏失败弹框
			}
		} else if (id == R.id.ignore || id == R.id.show_file_ignore) {
			if (checkPassClicked) {
				return;
			}

			if (retryClicked){
				return;
			}

			if (ignoreClicked){
				return;
			}

			// Ignoring resets the try count to -1 and pushes it to the call record before the
			// manual branch can return.
			tryNumber = -1;
			CallingRecordControl.getInstance(this).setTryNumber(tryNumber);
			ignoreClicked = true;
			// Same manual hand-off as pass, but with code "02".
			if (v.getId()==R.id.show_file_ignore && CommonConstants.canShowManual(currentFailureCommand.getScreenDocuments())){
				showManual("02");
				return;
			}
			String pmfVoiceTips = currentFailureCommand.getPmfVoiceTips();
			String pmfVoiceTipsTtsUrl = currentFailureCommand.getPmfVoiceTipsTtsUrl();
			if (pmfVoiceTips != null && pmfVoiceTips.length() > 0) {
				PASynthesizerControl.getInstance().setControlListener(failureHandleListener);
				TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
				PASynthesizerControl.getInstance().startSpeaking(pmfVoiceTips, pmfVoiceTipsTtsUrl,CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE,"",2,0);

			}else {
				tv_word_content.setVisibility(View.VISIBLE);//显示原生布局
				errorContentLL.setVisibility(View.GONE);//隐藏失败弹框新建的View
				endSuspendView();//结束悬浮窗并展示原生控件
				reShowCameraSurfaceView();//重新展示原始的相机识别的SurfaceView
				CommandControl.getInstance().cancelThisCommand("02");
			}
		} else if (id == R.id.speed_setting) {
			View view = View.inflate(this, R.layout.ai_dialog_speed_setting, null);
			final TextView manSpeed = view.findViewById(R.id.man_speed);
			final TextView womenSpeed = view.findViewById(R.id.women_speed);
			final TextView pitchTV = view.findViewById(R.id.pitchTV);
			// One-element arrays let the anonymous listeners below change values that stay visible
			// to the dialog's save handler.
			final String[] manSpeedValue = new String[1];
			final String[] womenSpeedValue = new String[1];
			final SeekBar manSeekBar = view.findViewById(R.id.man_seekBar);
			// This replaces the shared synthesizer's listener for the preview. Failures are posted
			// to the UI thread before the toast is shown.
			PASynthesizerControl.getInstance(mContext).setControlListener(new ISynthesizerControlListener() {
				@Override
				public void onSpeakBegin(int errorCode) {

				}

				@Override
				public void onSpeakProgress(float percent, int currentPos) {

				}

				@Override
				public void onSpeakFailed(int errorCode, int source) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							PAFFToast.showCenter("试听播报语音失败");
						}
					});

				}

				@Override
				public boolean onCompleted(int source) {
					return false;
				}

				@Override
				public void onSpeakSuccess(int errorCode) {

				}

				@Override
				public void onSpeakBeginFirst(int errorCode) {
					PaLogger.e("NewCertificationActivity speakBeginFirst*****");

				}

				@Override
				public boolean onPreError(int errorCode, int source) {
					return false;
				}
			});
			// Progress is the speed offset by 500, so the range is -500 to FAST_SPEECH_MAN.
			// Progress 500 shows as 0, and progress 300 shows as -200.
			manSeekBar.setMax(CommonConstants.FAST_SPEECH_MAN + 500);
			manSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					manSpeed.setText("男生播报（" + (progress - 500) + "）");

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					manSpeedValue[0] = "" + (seekBar.getProgress() - 500);
					// Previews always use this fixed voice code, whatever voice the flow uses.
					TTSFactory.setVoiceCode("10012S");
					PASynthesizerControl.getInstance(mContext).startSpeaking("您现在听到的是语速值为" + (seekBar.getProgress() - 500) + "的语音播报试听样本", "", VoiceCodeCompatHelper.getManVoiceCode(), manSpeedValue[0], 0, 0);
				}
			});
			SeekBar womenSeekBar = view.findViewById(R.id.women_seekBar);
			womenSeekBar.setMax(CommonConstants.FAST_SPEECH_WOMAN + 500);
			womenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					womenSpeed.setText("女生播报（" + (progress - 500) + "）");
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					womenSpeedValue[0] = "" + (seekBar.getProgress() - 500);
					TTSFactory.setVoiceCode("10012S");
					PASynthesizerControl.getInstance(mContext).startSpeaking("您现在听到的是语速值为" + (seekBar.getProgress() - 500) + "的语音播报试听样本", "", VoiceCodeCompatHelper.getWomanVoiceCode(), womenSpeedValue[0], 0, 0);
				}
			});
			SeekBar pitchSeekBar = view.findViewById(R.id.pitch_seekBar);
			pitchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Displayed pitch is progress divided by 10; for example, progress 15 shows as
					// 1.5.
					pitchTV.setText("播报音色（" + (seekBar.getProgress() * 1.0 / 10) + "）");
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					PASynthesizerControl.getInstance(mContext).startSpeaking("您现在听到的是音色值为" + (seekBar.getProgress() * 1.0 / 10) + "的语音播报试听样本", "", "" + (seekBar.getProgress() * 1.0 / 10), "", 0, 0);
				}
			});
			// An empty stored value means no saved speed, so the bar starts at progress 500 (speed
			// 0).
			if ("".equals(SPUtils.getInstance(this, "pa_recorded").getString(CommonConstants.MAN_PLAY_SPEED))) {
				manSeekBar.setProgress(500);
			} else {
				int defaultSpeed = CommonConstants.FAST_SPEECH_MAN;
				int progress = Integer.parseInt(SPUtils.getInstance(this, "pa_recorded").getString(CommonConstants.MAN_PLAY_SPEED));
				// A saved -500 maps to progress 0. If the bar already sits at 0, setProgress fires
				// no change callback, so the label is written here instead.
				if (-500 == progress) {
					manSpeed.setText("男生播报（-500）");
				}
				// A saved speed above FAST_SPEECH_MAN is clamped to it before the 500 offset. A
				// saved 200 becomes progress 700.
				manSeekBar.setProgress((progress > defaultSpeed ? defaultSpeed : progress) + 500);
			}
			// Seeded from the loaded position, so saving without touching the bar still stores the
			// current speed.
			manSpeedValue[0] = "" + (manSeekBar.getProgress() - 500);
			if ("".equals(SPUtils.getInstance(this, "pa_recorded").getString(CommonConstants.WOMAN_PALY_SPEED))) {
				womenSeekBar.setProgress(500);
			} else {
				int defaultSpeed = CommonConstants.FAST_SPEECH_WOMAN;
				int progress = Integer.parseInt(SPUtils.getInstance(this, "pa_recorded").getString(CommonConstants.WOMAN_PALY_SPEED));
				if (-500 == progress) {
					womenSpeed.setText("女生播报（-500）");
				}
				womenSeekBar.setProgress((progress > defaultSpeed ? defaultSpeed : progress) + 500);
			}
			womenSpeedValue[0] = "" + (womenSeekBar.getProgress() - 500);
			// A local dialog that shadows the field of the same name.
			OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this).setTitle("语音播报速度").setContentView(view).setPositiveButton("保存设置", new DialogInterface.OnClickListener() {//保存设置
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Stops any running preview before the new speeds are applied.
					PASynthesizerControl.getInstance().stopSpeaking();
					if (manSpeedValue[0] != null) {
						// setSpeakSpeed takes the woman's speed first and the man's second. Each
						// call passes null for the side it does not set.
						PASynthesizerControl.setSpeakSpeed(null, "" + manSpeedValue[0]);
						SPUtils.getInstance(NewCertificationActivity.this, "pa_recorded").put(CommonConstants.MAN_PLAY_SPEED, manSpeedValue[0]);
					}
					if (womenSpeedValue[0] != null) {
						PASynthesizerControl.setSpeakSpeed("" + womenSpeedValue[0], null);
						SPUtils.getInstance(NewCertificationActivity.this, "pa_recorded").put(CommonConstants.WOMAN_PALY_SPEED, womenSpeedValue[0]);
					}
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					PASynthesizerControl.getInstance().stopSpeaking();
					dialog.dismiss();
				}
			}).create();
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Tablets get a fixed width. Phones get 60% of the screen width, so 1080px gives
			// 648px.
			if (ScreenUtil.isTablet(this)) {
				dialog.getWindow().setLayout(getResources().getDimensionPixelOffset(R.dimen.ocft_dp_500), ViewGroup.LayoutParams.WRAP_CONTENT);
			} else {
				dialog.getWindow().setLayout((int) (dm.widthPixels * 0.6), ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			// Only the two buttons can close the dialog, and both stop the preview.
			dialog.setCancelable(false);
			dialog.show();
		} else if (id == R.id.setting_yuying_size) {//播报文字大小设置
			VoiceTxtSizeDialogFgt voiceTxtSizeDialogFgt = new VoiceTxtSizeDialogFgt();
			voiceTxtSizeDialogFgt.setOnSizeSaveListener(tv_word_content);
			voiceTxtSizeDialogFgt.show(getSupportFragmentManager(), "android");
		} else if (id == R.id.btn_start_identify) {//开始验证
			identifyVerificationStart();
		} else if (id == R.id.btn_re_identify) {//重新验证->identifyVerificationStart()
			identifyVerificationStart();
		} else if (id == R.id.stillRecord_identify) {//继续认证
			identifyVerificationConfirm();
		} else if (id == R.id.cancel_identify) {//不再录制
			finish("证件检测取消录制");
		} else if (id == R.id.btn_start_detection) {
			environmentDetection();
		} else if (id == R.id.redetect) {
			// Earlier results are cleared so a rerun does not add to them.
			if (environmentResultList!=null && environmentResultList.size()>0){
				environmentResultList.clear();
			}
			environmentDetection();
		} else if (id == R.id.btn_start_detection) {//开始
			environmentDetection();
		} else if (id == R.id.stillRecord) {//环境检测界面的继续录制按钮
			// When volume detection passed, recording preparation continues. Otherwise the
			// low-volume dialog is shown with the last measured volume.
			if (isVolDetect){
				finishDetectionPrepareRecord();
			}else {
				showVoiceNoPassDialog(currentVol);
			}
		} else if (id == R.id.cancelRecord) {
			finish("环境检测取消录制");
		} else if (id == R.id.drag_iv) {
			if (show_file_dl.isDrawerOpen(show_file_title_rv)) {
				show_file_dl.closeDrawer(show_file_title_rv);
			} else {
				show_file_dl.openDrawer(show_file_title_rv);
			}
		} else if (id == R.id.pause_content_ll) {
			show_file_dl.closeDrawer(show_file_title_rv);
		} else if (id == R.id.retrySignViewTV) {
			ocftSignView.clear();
		} else if (id == R.id.btn_preload_repeat) {
			// Restarting the preload resets the error panel and progress display to 0% before new
			// progress arrives.
			mShowFilePreLoadManager.showFilePreLoadStart();
			mLlSkipRepeat.setVisibility(View.GONE);
			mLlPreloadShowFileError.setVisibility(View.GONE);
			mPbShowFilePreLoad.setProgress(0);
			mTvPreLoadShowFilePregress.setText("0%");
		} else if (id == R.id.btn_preload_skip) {
			joinNext();
		}
	}
}
