package com.pingan.aicertification.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.CertificateDetectionResults;
import com.garnonia.base.bean.Command;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.CertificateDetectionResultsManager;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.widget.VoiceTipTxtView;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.activity.adapter.ShowFileNodeAdapter;
import com.pingan.aicertification.activity.adapter.ShowFileTitleAdapter;
import com.pingan.aicertification.bean.DocumentInfo;
import com.pingan.aicertification.control.CallingRecordControl;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.impl.OnCertificationControlListener;
import com.pingan.aicertification.control.impl.OnChronometerListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;
import com.pingan.screendoc.DocWebViewFragment;
import com.pingan.screendoc.KeyBoardHelper;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts one listener class per command kind. The listeners drive the document, broadcast and guide
 * views of a certification recording.
 */
public class NewCertificationActivity extends OcftBaseActivity implements View.OnClickListener,
		OnCertificationControlListener, OnChronometerListener,OnIgnoreListener,OnVoiceSpeechListener,OcftVolumeChangeObserver.VolumeChangeListener{
	private Context mContext;
	/**
	 * 直接播报webView对象
	 */
	private DocWebViewFragment docWebViewFragment;
	private Command mCurrentCommand;
	private LinearLayout pause_content_ll;
	private RelativeLayout show_file_ll;
	private KeyBoardHelper keyBoardHelper;
	private LinearLayout show_file_loading_tip;
	private LinearLayout show_file_error_ll;
	private LinearLayout show_file_error_content_ll;
	private FrameLayout show_file_fl;
	public LinearLayout ll_wordControl;
	private CertificateDetectionResults detectionResults;
	private FrameLayout show_file_web;
	/**
	 * True while a broadcast command is running. It is cleared on stop or when the next command is
	 * chosen.
	 */
	private boolean isNoSound = false;
	private VoiceTipTxtView tv_word_content;
	private ShowFileNodeAdapter fileNodeAdapter;
	private ShowFileTitleAdapter fileTitleAdapter;
	/**
	 * Set by readDocStart from ReadCompletedClick and forced true once the page reports reading
	 * complete.
	 */
	private boolean needReadComplete;
	private LinearLayout pause_after_tip_ll;
	private LinearLayout show_file_background;
	/**
	 * Set true when a broadcast command starts and false when it stops.
	 */
	private boolean broadcastCommandStrat = false;
	/**
	 * Counts retry dialogs for failed broadcasts. It ranges from 0 to 3 and is reset on success or
	 * on moving to the next command.
	 */
	private int retryCount = 0;
	
	/**
	 * 用于判断是否为补录：true--补录，false--正常录制流程
	 */
	private boolean mIsAdditionalRecord;
	
	private Map<String, String> params;
	
	/**
	 * 文本播报的尝试次数
	 */
	private int tryNumber = -1;
	
	
    public class ShowFileControlListener extends BaseControlListener{
        public static ChangeQuickRedirect changeQuickRedirect;

        private ShowFileControlListener() {
        }

        @Override
        public void onCommandStart(final Command currentCommand, final Context context) {
        	// When the result of PatchProxy.f has a true "a", the whole method body is skipped, including
        	// the super call. Every override below repeats this guard with its own numeric id.
        	if(PatchProxy.proxy(new Object[]{currentCommand,context}, this,changeQuickRedirect,false,6750,new Class[]{Command.class,Context.class},Void.TYPE).isSupported) return;
            super.onCommandStart(currentCommand,context);
          	setAiResultRole(currentCommand);
			// The adapters are dropped here and then rebuilt for this command just below.
			fileNodeAdapter = null;
			fileTitleAdapter = null;

			ll_wordControl.setVisibility(View.GONE);

			// Fill in the activity-level detection result only when the command has none, so a
			// result already set by newToOld is kept.
			if(mCurrentCommand.getDetectionResult() == null){
				mCurrentCommand.setDetectionResult(detectionResults);
			}

            ((NewCertificationActivity) mContext).setFileNodeAdapter(currentCommand);
			((NewCertificationActivity) mContext).setFileTitleAdapter(1);
        }

        @Override
        public void onCommandFailed(final Command currentCommand, String errorCode, String errorMessage) {
        	if(PatchProxy.proxy(new Object[]{currentCommand,errorCode,errorMessage}, this,changeQuickRedirect,false,6754,new Class[]{Command.class,String.class,String.class},Void.TYPE).isSupported) return;

            // The failure is reported first, and only then are the views hidden and the file view
            // reset.
            super.onCommandFailed(currentCommand, errorCode, errorMessage);
            ((NewCertificationActivity) mContext).failedShowFile(currentCommand, errorCode, errorMessage);
            hideViewByEnabled();
            resetShowFileView();
        }

        @Override
        public void onCommandProcess(Command currentCommand, final Object pregress) {
        	if(PatchProxy.proxy(new Object[]{currentCommand,pregress}, this,changeQuickRedirect,false,6752,new Class[]{Command.class,Object.class},Void.TYPE).isSupported) return;

            super.onCommandProcess(currentCommand, pregress);

            if (pause_after_tip_ll.getVisibility() == View.VISIBLE) {
                pause_after_tip_ll.setVisibility(View.GONE);
            }
            if(pregress != null && pregress instanceof DocumentInfo) {
                // Clear the read callback before removing the old fragment so that it can no
                // longer report into the next document. Setting the field to null lets a later
                // String progress create a fresh fragment.
                if(docWebViewFragment != null){ //webview正在播放，先停止
					docWebViewFragment.setReadCompleteInf(null);
                    getSupportFragmentManager().beginTransaction().remove(docWebViewFragment).commit();//删除webview界面
                    docWebViewFragment = null;
                }
                resetShowFileView();

                ((NewCertificationActivity) mContext).prepareShowFile(currentCommand);

                DocumentInfo documentInfo = (DocumentInfo) pregress;
                ((NewCertificationActivity) mContext).submitShowFileRole(currentCommand, documentInfo);

                if (!TextUtils.isEmpty(documentInfo.getTip())) {
                    PAFFToast.showCenter(documentInfo.getTip());
                }

                // White while a document is shown. Stop and success switch back to the speech
                // drawable.
                show_file_ll.setBackgroundColor(Color.WHITE);
            } else if (mContext != null && pregress != null && pregress instanceof String){
				String webViewUrl = CommonConstants.getH5Url();
				if(show_file_web != null){
					// INVISIBLE rather than GONE, so the tip keeps its layout space while the page
					// loads.
					pause_after_tip_ll.setVisibility(View.INVISIBLE);
					show_file_background.setVisibility(View.VISIBLE);
					// For occupational commands the progress string is itself the page URL.
					// Otherwise it is passed as JS parameters and the page loads the H5 URL from
					// CommonConstants.
					if (currentCommand.isOccupational()){
						webViewUrl = (String) pregress;
					} else {
						currentCommand.setJsParams((String) pregress);
					}
				    currentCommand.setWebviewUrl(webViewUrl);
					DrLogger.d("COMMON", ">>>>>>>>>>webView加载："+webViewUrl);
					docWebViewFragment = DocWebViewFragment.newInstance(currentCommand);
					docWebViewFragment.setReadCompleteInf(new DocWebViewFragment.ReadCompleteInf() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void newToOld(String s) {
							if(PatchProxy.proxy(new Object[]{s}, this,changeQuickRedirect,false,6759,new Class[]{String.class},Void.TYPE).isSupported) return;

							try{
								// A missing or unparsable detection payload is only logged, and
								// the command keeps its previous detection result. Any exception
								// is caught here, not just JSON errors.
								CertificateDetectionResults certificateDetectionResults = CertificateDetectionResultsManager.getCertificateDetectionResults(s,currentCommand,params.get("businessNo"));
								mCurrentCommand.setDetectionResult(certificateDetectionResults);
							}catch (Exception e){
								DrLogger.e("RECORDING", "解析异常");
							}
						}

						@Override
						public void readDocStart() {
							if(PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,false,6757,new Class[]{},Void.TYPE).isSupported) return;

							((NewCertificationActivity) ShowFileControlListener.this.mContext).prepareShowFile(currentCommand);
							// This is true only when ReadCompletedClick is "0". Otherwise it stays
							// false until readComplete() sets it.
							needReadComplete = "0".equals(currentCommand.getReadCompletedClick());
							show_file_background.setVisibility(View.GONE);
							show_file_ll.setVisibility(View.VISIBLE);
							show_file_loading_tip.setVisibility(View.GONE);
							show_file_fl.setVisibility(View.GONE);
							show_file_web.setVisibility(View.VISIBLE);
							show_file_error_ll.setVisibility(View.GONE);
							show_file_error_content_ll.setVisibility(View.GONE);
                            updateShowFileState(currentCommand, true);
							controlAudioPlayer(true);
						}

						@Override
						public void readAbnormal(String s) {
							if(PatchProxy.proxy(new Object[]{s}, this,changeQuickRedirect,false,6758,new Class[]{String.class},Void.TYPE).isSupported) return;

							try {
								JSONObject obj = new JSONObject(s);
								// 获得结果
								String resultsType = obj.getString("resultsType");

								// failedType and failedReason stay null when absent, and
								// documentType falls back to "". A missing resultsType throws, so
								// nothing is recorded.
								String failedType = null;
								if(obj.has("failedType")){
                                    failedType = obj.getString("failedType");
                                }

								String failedReason = null;
								if(obj.has("failedReason")){
                                    failedReason = obj.getString("failedReason");
                                }

								String documentType = "";
								if(obj.has("documentType")){
                                    documentType = obj.getString("documentType");
                                }

                                // The result is stamped with the current audio time from the
                                // chronometer and stored under the current chapter and command
                                // index.
                                QualityResult.CmdAiResult audioProQualityInsResultInfo = QualityResultControl.getInstance().createDocumentFixedDetection(
									CertificationChronometer.getInstance().getAudioTime() ,
									resultsType, failedType, failedReason,documentType);
								//添加结果到文档结果集中
								QualityResultControl.getInstance().updateCmdAiResult(
										mCurrentCommand.getChapterIndex(), mCurrentCommand.getCommandIndex(),
										audioProQualityInsResultInfo);
							} catch (JSONException e) {
								DrLogger.e("RECORDING","解析异常");
							}
						}

						@Override
						public void onNextAndCheck(boolean isNext) {
							if(PatchProxy.proxy(new Object[]{new Byte(isNext ? (byte) 1 : (byte) 0)}, this,changeQuickRedirect,false,6760,new Class[]{boolean.class},Void.TYPE).isSupported) return;

							// true cancels this command with code "03". false resumes the paused
							// command.
							if(isNext){
								// 取消该语句
								CommandControl.getInstance().cancelThisCommand("03");
							}else{
								// 继续往下
								CommandControl.getInstance().resumeCommand(null);
							}
						}

						@Override
						public void readComplete() {
							if(PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,false,6756,new Class[]{},Void.TYPE).isSupported) return;

							needReadComplete = true;
							controlAudioPlayer(true);
						}
					});
					// replace() puts the fragment into show_file_web under the tag
					// "webviewFragment", so at most one web fragment sits in that container.
					getSupportFragmentManager().beginTransaction().replace(R.id.show_file_web, docWebViewFragment, "webviewFragment").commit();
					// The helper is created once per activity. Only its listener is replaced for
					// each document.
					if(keyBoardHelper == null){
                        keyBoardHelper = new KeyBoardHelper(NewCertificationActivity.this);
                    }
					keyBoardHelper.setOnKeyBoardChangeListener(new KeyBoardHelper.OnKeyBoardChangeListener() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void OnKeyBoardChange(boolean isShow, int keyboardHeight) {
							if(PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0),keyboardHeight}, this,changeQuickRedirect,false,6761,new Class[]{boolean.class,int.class},Void.TYPE).isSupported) return;

							// The pause controls are hidden while the soft keyboard is up and
							// shown again when it closes.
							if(isShow){
								pause_content_ll.setVisibility(View.GONE);
							}else{
								pause_content_ll.setVisibility(View.VISIBLE);
							}
						}
					});
				}
			}
		}

		@Override
		public void onCommandStop(Command currentCommand) {
			if(PatchProxy.proxy(new Object[]{currentCommand}, this,changeQuickRedirect,false,6755,new Class[]{Command.class},Void.TYPE).isSupported) return;

			super.onCommandStop(currentCommand);
			((NewCertificationActivity) mContext).vibratorDeviceHint();
			((NewCertificationActivity) mContext).lightDeviceHint();
			hideViewByEnabled();
            show_file_ll.setBackgroundResource(R.drawable.dr_bg_speech_recognition);

            resetShowFileView();

        }

        @Override
        public void onCommandSuccess(Command currentCommand) {
        	if(PatchProxy.proxy(new Object[]{currentCommand}, this,changeQuickRedirect,false,6751,new Class[]{Command.class},Void.TYPE).isSupported) return;

			super.onCommandSuccess(currentCommand);

			// Put back the initial value -1 and pass it to CallingRecordControl, so the next
			// command starts a fresh attempt count.
			tryNumber = -1;
			CallingRecordControl.getInstance(NewCertificationActivity.this).setTryNumber(tryNumber);

			((NewCertificationActivity) mContext).vibratorDeviceHint();
			((NewCertificationActivity) mContext).lightDeviceHint();
			hideViewByEnabled();
			show_file_ll.setBackgroundResource(R.drawable.dr_bg_speech_recognition);

        }

        @Override
        public void onCommandProcess(Command currentCommand, float pregress) {
        	if(PatchProxy.proxy(new Object[]{currentCommand,pregress}, this,changeQuickRedirect,false,6753,new Class[]{Command.class,float.class},Void.TYPE).isSupported) return;

            super.onCommandProcess(currentCommand, pregress);
            // Exact float comparison: 100 ends the loading state and 1 enables the controls. Every
            // other value is ignored.
            if(pregress == 100){
                fileNodeAdapter.setLoadingState(false);
            }else if(pregress == 1){
                setControlEnabled(true);
            }
        }
    }

    public class  BroadcastControlListener extends BaseControlListener{
        public static ChangeQuickRedirect changeQuickRedirect;

        private BroadcastControlListener() {
        }

        @Override
        public void onCommandStart(final Command currentCommand, Context context) {
        	if(PatchProxy.proxy(new Object[]{currentCommand,context}, this,changeQuickRedirect,false,6735,new Class[]{Command.class,Context.class},Void.TYPE).isSupported) return;

            super.onCommandStart(currentCommand, context);
            // Visibility and movement changes are posted to the UI thread.
            // setControlEnabled(false) below runs directly, so it may run before this Runnable.
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                	if(PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,false,6743,new Class[]{},Void.TYPE).isSupported) return;

                    setVisibilityUI(View.VISIBLE);
                    // Both flags stay true until stop resets them. Success resets neither.
                    isNoSound = true;
                    broadcastCommandStrat = true;
                    // YBMovementMethod swallows touches so the text cannot be scrolled while it is
                    // spoken. Fail, stop and success restore ScrollingMovementMethod.
                    tv_word_content.setMovementMethod(new YBMovementMethod());
                }
            });
			setControlEnabled(false);

        }

        @Override
        public void onCommandFailed(Command currentCommand, String errorCode, String exception) {
        	if(PatchProxy.proxy(new Object[]{currentCommand,errorCode,exception}, this,changeQuickRedirect,false,6736,new Class[]{Command.class,String.class,String.class},Void.TYPE).isSupported) return;

            super.onCommandFailed(currentCommand, errorCode, exception);
            tv_word_content.setMovementMethod(ScrollingMovementMethod.getInstance());
			// On the first chapter of a normal recording, with the flag set to "1", no dialog
			// appears. Speak status 1 is set on CommandControl instead.
			if(!mIsAdditionalRecord && currentCommand.getChapterIndex() == 0 && TextUtils.equals("1", CommonConstants.ASR_TTS_EXCEPTIONON)){
				RecordTrack.recordError("语音播报异常首环节强控");
				CommandControl.getInstance().setSpeakStatus(1);
			}else{
				// The retry label is passed only while retryCount is below 3. For example,
				// failures one to three offer retry, and from the fourth on the second label is
				// null. Success and nextCommand both reset the count to 0.
				if(retryCount < 3){
					retryCount++;
					exceptionShowDialog("取消","重试",exception, nextCommand, tryListener);
				}else{
					exceptionShowDialog("取消",null,exception, nextCommand, tryListener);
				}
			}
        }

        public DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
            	if(PatchProxy.proxy(new Object[]{dialog,which}, this,changeQuickRedirect,false,6741,new Class[]{DialogInterface.class,int.class},Void.TYPE).isSupported) return;

                dialog.dismiss();

                ((NewCertificationActivity)BroadcastControlListener.this.mContext).cancelCommandExit("取消录制");

            }
        };

        public DialogInterface.OnClickListener nextCommand = new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
            	if(PatchProxy.proxy(new Object[]{dialog,which}, this,changeQuickRedirect,false,6742,new Class[]{DialogInterface.class,int.class},Void.TYPE).isSupported) return;

                dialog.dismiss();
                isNoSound = false;
				retryCount = 0;
				// During a call or ringing the command is not advanced. The choice is stored
				// instead, with 1 for next here and 0 for retry in tryListener.
				if(!CallingRecordControl.getInstance(NewCertificationActivity.this).isCallOrRing()) {
					CommandControl.getInstance().execNextCommand();
				}else{
					CallingRecordControl.getInstance(NewCertificationActivity.this).setCallingBtnClick(1);
				}
            }
        };

		public DialogInterface.OnClickListener tryListener = new DialogInterface.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(PatchProxy.proxy(new Object[]{dialog,which}, this,changeQuickRedirect,false,6740,new Class[]{DialogInterface.class,int.class},Void.TYPE).isSupported) return;

				dialog.dismiss();
				if(!CallingRecordControl.getInstance(NewCertificationActivity.this).isCallOrRing()) {
					CommandControl.getInstance().execFromCurrentCommand();
				}else{
					CallingRecordControl.getInstance(NewCertificationActivity.this).setCallingBtnClick(0);
				}
			}
		};

        @Override
        public void onCommandStop(Command currentCommand) {
        	if(PatchProxy.proxy(new Object[]{currentCommand}, this,changeQuickRedirect,false,6738,new Class[]{Command.class},Void.TYPE).isSupported) return;

            super.onCommandStop(currentCommand);
            setVisibilityUI(View.GONE);
            isNoSound = false;
            broadcastCommandStrat = false;
            // Drop any pending message 2 so that it does not fire after the broadcast has stopped.
            if(mHandler.hasMessages(2)){
                mHandler.removeMessages(2);
            }
            tv_word_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        @Override
        public void onCommandSuccess(Command currentCommand) {
        	if(PatchProxy.proxy(new Object[]{currentCommand}, this,changeQuickRedirect,false,6737,new Class[]{Command.class},Void.TYPE).isSupported) return;

            super.onCommandSuccess(currentCommand);
            setVisibilityUI(View.GONE);
            retryCount = 0;
            tv_word_content.setMovementMethod(ScrollingMovementMethod.getInstance());


        }

        @Override
        public void onCommandProcess(Command currentCommand, float percentage) {
        	if(PatchProxy.proxy(new Object[]{currentCommand,percentage}, this,changeQuickRedirect,false,6739,new Class[]{Command.class,float.class},Void.TYPE).isSupported) return;

            super.onCommandProcess(currentCommand, percentage);
            ((NewCertificationActivity) mContext).controlSpeakUI(currentCommand, percentage);
        }
    }
    /**
     * Adds no behaviour of its own and relies entirely on BaseControlListener.
     */
    public class ShowTipControlListener extends BaseControlListener{
        private ShowTipControlListener() {
        }
    }

    public class  TipRecordGuideControlListener extends BaseControlListener{
        public static ChangeQuickRedirect changeQuickRedirect;

        private TipRecordGuideControlListener() {
        }

        @Override
        public void onCommandFailed(final Command currentCommand, String errorCode, String errorMessage) {
        	if(PatchProxy.proxy(new Object[]{currentCommand,errorCode,errorMessage}, this,changeQuickRedirect,false,6776,new Class[]{Command.class,String.class,String.class},Void.TYPE).isSupported) return;

            super.onCommandFailed(currentCommand, errorCode, errorMessage);
            // Failure and success both restore the recording view and the word control. Only
            // failure shows a toast.
            setRecVisibility();
            ll_wordControl.setVisibility(View.VISIBLE);
            PAFFToast.showCenter("语音播报失败");
        }

        @Override
        public void onCommandSuccess(Command currentCommand) {
        	if(PatchProxy.proxy(new Object[]{currentCommand}, this,changeQuickRedirect,false,6777,new Class[]{Command.class},Void.TYPE).isSupported) return;

            super.onCommandSuccess(currentCommand);
            setRecVisibility();
            ll_wordControl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 拦截触摸事件，播报期间文本不可滚动
     */
    public class YBMovementMethod extends ScrollingMovementMethod {
        public static ChangeQuickRedirect changeQuickRedirect;

        private YBMovementMethod() {
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            // Always returns true, so every touch is consumed and nothing scrolls.
            return true;
        }
    }

}
