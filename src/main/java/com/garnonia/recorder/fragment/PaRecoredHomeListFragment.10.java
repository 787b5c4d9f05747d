package com.garnonia.recorder.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.ocftDrAudioVideoUtil;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.PermissionUtil;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.activity.PaRecordedHomeActivity;
import com.garnonia.recorder.activity.PaRecoredHomeListPresenter;
import com.garnonia.recorder.activity.contract.PaRecoredHomeListContract;
import com.garnonia.recorder.adapter.PaRecoredHomeAdapter;
import com.garnonia.recorder.base.PaRecoredBaseListFragment;
import com.garnonia.recorder.base.PaRecoredBaseRecyclerAdapter;
import com.garnonia.recorder.bean.ActionConfigList;
import com.garnonia.recorder.bean.ActionDataItem;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.logic.QualityControl;
import com.garnonia.recorder.network.PaRecoredNetBroadcastReceiver;
import com.garnonia.recorder.network.PaRecoredNetStateChangeObserver;
import com.garnonia.recorder.util.LocationUtil;
import com.garnonia.recorder.util.OcftCommonUtil;
import com.garnonia.sdkbuilder.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PaRecoredHomeListFragment extends PaRecoredBaseListFragment implements PaRecoredNetStateChangeObserver {
	public PaRecordedHomeActivity mHomeActivity;
	public PaRecoredHomeAdapter mHomeAdapter;

	private PaRecoredHomeAdapter.TestViewHolder mHolder;
	public PaRecoredRecordListBean mRecordListBean;
	private boolean bAutoUpdate = true;

	private void startUploadThirdStepWithVoiceCheck(View view, PaRecoredHomeAdapter.TestViewHolder mHolder, PaRecoredRecordListBean mBean) {
		int voiceCheckResultFirst = QualityControl.getInstance().getFileVoiceCheck(mBean.getBusinessNo());
		// Check result 1 means silent throughout and 2 means too quiet for long stretches; both
		// ask for confirmation first. Any other value goes straight to the third upload step.
		// Unlike the first-step check, this one does not look at the audio track.
		if (voiceCheckResultFirst == 1) {
			showThirdStepDialogTip("系统检测视频全程无声音，请确认继续上传?", "确认", "取消", view, mHolder, mBean);
		} else if (voiceCheckResultFirst == 2) {
			showThirdStepDialogTip("该双录视频长时间声音太小，可能会影响质检结果，是否继续上传视频？", "是", "否", view, mHolder, mBean);
		} else {
			startUploadThirdStep(view, mHolder, mBean);
		}
	}

	private void startUploadWithVoiceCheck(View view, PaRecoredHomeAdapter.TestViewHolder mHolder, PaRecoredRecordListBean mBean) {
		int voiceCheckResultFirst = QualityControl.getInstance().getFileVoiceCheck(mBean.getBusinessNo());
		boolean hasVoiceTrack = ocftDrAudioVideoUtil.checkVideoHasVoiceTrack(mBean.getSourcePath());
        // A file with no audio track is treated the same as check result 1 (silent throughout), so
        // the user must confirm before the first upload step starts.
        if (voiceCheckResultFirst == 1 || !hasVoiceTrack) {
            showDialogTip("系统检测视频全程无声音，请确认继续上传?", "确认", "取消", view, mHolder, mBean);
        } else if (voiceCheckResultFirst == 2) {
            showDialogTip("该双录视频长时间声音太小，可能会影响质检结果，是否继续上传视频？", "是", "否", view, mHolder, mBean);
        } else {
            startUploadFirstStep(view, mHolder, mBean);
        }
	}

	/**
	 * 检查定位权限
	 */
	public void checkPermission(int requestCode) {
		String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
		if (!f.b0.a.a_2.a(getActivity(), permissions)) {
			// If getPermissionTime returns true, an explanation dialog is shown before the
			// request. Otherwise recording ends and a rejection dialog is shown.
			if (PermissionUtil.getPermissionTime(getActivity(), permissions)) {
				PermissionUtil.permissionDialog(getActivity(), getString(R.string.apply_loc_permission), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						f.b0.a.a_2.d(PaRecoredHomeListFragment.this).a(requestCode).b(permissions).c();
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PermissionUtil.checkDisagreePermission(getActivity(), permissions);
						dialog.dismiss();
					}
				});
			} else {
				RecordTrack.endRecord("暂未获取到位置权限");
				PermissionUtil.permissionErrorDialog(getActivity(), getString(R.string.permission_loc_reject_tips), false);
			}
		} else {
			// Only request codes 200 and 311 act once permission is held; any other code does
			// nothing.
			if (requestCode == 200) {
				mRecordListBean.setDrLocation(LocationUtil.getAddress(getContext()));
				startDoubleRecordRule();
			} else if (requestCode == 311) {
				getLocationToStartRecord(mRecordListBean);
			}
		}
	}

	@Override
	public void fetchData(boolean isRefresh, int currentPage) {
		PaLogger.d("fetchData isRefresh:" + isRefresh + ", currentPage:" + currentPage);
		Map<String, Object> map = getDoubleRecordDetaInfoParams(currentPage);
		// A null parameter map means no list request is sent.
		if (map != null) {
			// The page-load analytics event is sent only for fragment type "02".
			if (getFramentType().equals("02")) {
				Map<String, Object> money = new HashMap<>();
				money.put("代理人加载时间点", TimeUtil.getTimeStr());
				money.put("手机机型", Build.MODEL);
				money.put("操作系统版本号", Build.VERSION.RELEASE);
				SkyEyeUtil.onEvent(mActivity, "页面加载", "待录制_页面加载", money);
			}
			((PaRecoredHomeListContract.Presenter) mPresenter).getRecordeList(isRefresh, map);
		}
	}

	public void fileNotExist() {
		mHomeAdapter.uploadFinish(mHolder, "100", mRecordListBean);
	}

	public void finshUploadFile() {
		mPullRefreshLayout.proactiveRefreshData();
	}

	@Override
	public PaRecoredBaseRecyclerAdapter getAdapter() {
		mHomeAdapter = new PaRecoredHomeAdapter(mActivity);
		return mHomeAdapter;
	}

	@Override
	public void initData() {
		mPullRefreshLayout.setRefreshLayoutEnabled(true);
		mPullRefreshLayout.proactiveRefreshData();
		mHomeAdapter.setOnClickListener(onClickListener);
		mHomeAdapter.setOnClickPlayListener(onClickPlayListner);
	}

	@Override
	public boolean isAutoRefreshUI() {
		return bAutoUpdate;
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		PaRecoredNetBroadcastReceiver.registerObserver(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// mHomeActivity stays null when the fragment is attached to any other activity.
		if (activity instanceof PaRecordedHomeActivity) {
			mHomeActivity = (PaRecordedHomeActivity) activity;
		}
	}

	private void submitInstantRepeat(final int position, final PaRecoredRecordListBean mBean, final String operateTypeVal) {

		showLoading("正在加载...");
		final PaRecordedInputParams paramsVal = PaRecordedSDK.getInstance().getInputParams();
		Map<String, Object> paramsT = new HashMap<>();
		paramsT.put("appId", paramsVal.getAppId());
		paramsT.put("companyNo", paramsVal.getCompanyNo());
		paramsT.put("businessNo", mBean.getBusinessNo());
		paramsT.put("operateType", operateTypeVal);
		paramsT.put("token", paramsVal.getToken());
		// The signature is computed before "sign" is added, so it covers only the other
		// parameters. Any parameter put into the map after this line is not signed.
		String signT = PaRecoredSignUtil.generateParamStr(paramsT, paramsVal.getSceKey());
		paramsT.put("sign", signT);
		PaRecoredRunnable paRecoredRunnableConfig = new PaRecoredRunnable(DrApiManager.submitInstantRepeat(), paramsT, new PaRecoredHttpCallBack<ActionConfigList>() {
			@Override
			public void onSuccessList(List<ActionConfigList> listData) {
				super.onSuccessList(listData);
			}

			@Override
			public void onSuccess(ActionConfigList data) {
				super.onSuccess(data);
				hideLoading();
				if ("00000".equals(data.getResultCode())) {
					// Type "02" removes the row at the position captured when the request was
					// made. Type "01" marks the bean for instant repeat and then loads its action
					// config with isSkyEye set to true.
					if (TextUtils.equals(operateTypeVal, "02")) {
						mList.remove(position);
						mHomeAdapter.notifyDataSetChanged();
					} else if (TextUtils.equals(operateTypeVal, "01")) {
						mBean.setIsInstantRepeat("Y");
						mHomeAdapter.notifyDataSetChanged();
						getActionConfig(mBean, true);
					}
				} else {
					PAFFToast.showShort(data.getResultMsg());
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				super.onFailure(errorCode, errorMessage);
				hideLoading();
				if (!TextUtils.isEmpty(errorMessage)) {
					PAFFToast.showShort(errorMessage);
				}
			}
		});
		PaRecoredHttpManager.getInstance().execute(paRecoredRunnableConfig);
	}


	public void needPopRiskDialog(PaRecoredRecordListBean bean, boolean isSkyEye) {
		String signPhase = bean.getSignPhase();
		// A blank or non-positive batch number counts as having no batch. A non-numeric value
		// makes Integer.parseInt throw NumberFormatException.
		boolean mBatchNoValue = TextUtils.isEmpty(bean.getBatchNo()) || Integer.parseInt(bean.getBatchNo()) <= 0;
		// Risk tips are fetched only for sign phase "2" with no batch. Every other case goes
		// directly to the action config.
		if ("2".equals(signPhase) && mBatchNoValue) {
			((PaRecoredHomeListContract.Presenter) mPresenter).getRiskTips(bean, isSkyEye);
		} else {
			getActionConfig(bean, isSkyEye);
		}
	}


	/**
	 * 获取行为管控
	 */
	public void getActionConfig(final PaRecoredRecordListBean mBean, final boolean isSkyEye) {
		showLoading("正在加载...");
		RecordTrack.recordEvent("获取行为管控");
		final PaRecordedInputParams paramsVal = PaRecordedSDK.getInstance().getInputParams();
		OcftLogHttpUtil.getInstance().setItemRelIMap(mBean.getBusinessNo());
		Map<String, Object> paramsT = new HashMap<>();
		paramsT.put("appId", paramsVal.getAppId());
		paramsT.put("companyNo", paramsVal.getCompanyNo());
		if (!TextUtils.isEmpty(mBean.getBarCode())) {
			paramsT.put("barCode", mBean.getBarCode());
		}
		paramsT.put("orgCode", paramsVal.getOrgCode());
		paramsT.put("empNo", paramsVal.getEmpNo());

		//pos配置
		if (CommonConstants.isPosType(mBean.getDrType())) {
			paramsT.put("drType", "2");
		} else {
			paramsT.put("drType", "1");
		}

		paramsT.put("channelCode", mBean.getChannelCode());
		paramsT.put("insuranceChannel", mBean.getInsuranceChannel());
		paramsT.put("token", paramsVal.getToken());

		//录与不录控制参数
		if (!TextUtils.isEmpty(mBean.getIsControlRecord())) {
			paramsT.put("isControlRecord", mBean.getIsControlRecord());
		}
		//是否限制暴风录屏录制
		if (!TextUtils.isEmpty(mBean.getIsBaofRecord())) {
			paramsT.put("isBaofRecord", mBean.getIsBaofRecord());
		}
		//是否自录自播 Y是/N否
		if (!TextUtils.isEmpty(mBean.getIsSelfRec())) {
			paramsT.put("isSelfRec", mBean.getIsSelfRec());
		}
		//投保人年龄
		paramsT.put("applicantAge", mBean.getApplicationAge());


		// All optional parameters must be added above this line so that the signature includes
		// them.
		String signT = PaRecoredSignUtil.generateParamStr(paramsT, paramsVal.getSceKey());
		paramsT.put("sign", signT);
		//重置双录权限
		CommonConstants.resetDoubleRecordAuthority();
		// The cache is deleted before the request is sent, whatever the request's outcome.
		if ("Y".equals(mBean.getIsDeleteCache())) {
			deleteCache(mBean);
		}


		PaRecoredRunnable paRecoredRunnableConfig = new PaRecoredRunnable(DrApiManager.getActionConfig(), paramsT, new PaRecoredHttpCallBack<ActionConfigList>() {
			@Override
			public void onSuccessList(List<ActionConfigList> listData) {
				super.onSuccessList(listData);
			}

			@Override
			public void onSuccess(ActionConfigList data) {
				super.onSuccess(data);
				hideLoading();
				CommonConstants.reset();
				// Result codes 10005 and 10006 mean the login has expired. The flow jumps to login
				// and stops without reading any action data.
				if (data != null && ("10006".equals(data.getResultCode()) || "10005".equals(data.getResultCode()))) {
					PaRecoredHomeListPresenter.jumpToLoginForToken(data.getResultCode());
					RecordTrack.endRecord("行为管控接口登录失效");
					recordFailedReason(mBean.getBusinessNo(), data.getResultCode(), data.getResultMsg());
					return;
				}
				// Proceeds only when the result is 00000, isCanDR is "1" and action data is
				// present. Everything else is handled as a config error.
				if (data != null && TextUtils.equals(data.getResultCode(), "00000") && data.getData() != null
						&& data.getData().getIsCanDR().equals("1") && data.getData().getActionData() != null) {
					List<ActionDataItem> actionDataItems = data.getData().getActionData();
					// An empty action list is handled like a failed config.
					if (actionDataItems == null || actionDataItems.size() < 1) {
						PaLogger.i("getActionConfig data null");
						whenActionConfigError(data);
						RecordTrack.endRecord("行为管控数据为空");
						return;
					}

					ActionDataItem actionDataItem;
					String recordMode;
					// Cleared first so the list holds only this response's record modes, joined in
					// order. For example, modes "1" and "2" give "12". Null items are skipped and
					// add nothing.
					OcftCommonUtil.ACTION_CONFIG_LIST = "";
					for (int i = 0; i < actionDataItems.size(); i++) {
						actionDataItem = data.getData().getActionData().get(i);
						if (actionDataItem != null) {
							recordMode = actionDataItem.getRecordMode();
							OcftCommonUtil.ACTION_CONFIG_LIST += recordMode;
							PaLogger.i("getActionConfig onSuccess recordMode" + recordMode);
							// Only mode "1" uses gotoActivity. Any other mode, including null,
							// goes to the C2C/SIP path.
							if ("1".equals(recordMode)) {
								gotoActivity(actionDataItem);
							} else {
								gotoC2COrSipActivity(actionDataItem);
							}
						}
					}
					// Runs once, after every action item has been dispatched.
					gotoRecordPlan(mBean, isSkyEye);
				} else {
					PaLogger.i("getActionConfig fail");
					RecordTrack.endRecord("获取行为管控数据失败");
					whenActionConfigError(data);
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				super.onFailure(errorCode, errorMessage);
				hideLoading();
				if (!TextUtils.isEmpty(errorMessage)) {
					PAFFToast.showShort(errorMessage);
				}
				RecordTrack.endRecord("行为管控接口请求错误");
			}
		});
		PaRecoredHttpManager.getInstance().execute(paRecoredRunnableConfig);
	}

}
