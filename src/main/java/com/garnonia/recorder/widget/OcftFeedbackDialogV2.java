/*
 * Shows a full-screen feedback dialog where the user picks one score from a horizontal row,
 * toggles one or more tags for that score in a two-column grid, optionally types a comment, and
 * sends it as a signed HTTP request. The constructor must call setParams before initView, because
 * initView writes the business number and insurer name into the header. The caller fills the score
 * options through setScoreData. Picking a score swaps TagAdapter's data, and both adapters report
 * clicks through Event so that check can enable or grey out the submit button. When a submission
 * fails or is rejected, checkSubmit runs again until a retry counter reaches three; after that a
 * log entry is uploaded and the dialog closes.
 */
package com.garnonia.recorder.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.bean.DrFinishUploadBean;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.ProposeBean;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.util.PaRecoredDisplayUtil;
import com.garnonia.sdkbuilder.R;
import com.pingan.insurance.DesensitizationUtil;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import org.jetbrains.annotations.NotNull;

/**
 * Handles clicks for the close view and for the two consolidation views. Most methods below first
 * ask PatchDispatcher and return its result instead when the dispatcher reports the call handled.
 */
public class OcftFeedbackDialogV2 extends OcftDrCommonDialog implements View.OnClickListener{
	public static PatchChange changeQuickRedirect;


	private EditText etPropose;
	private Button btnSubmit;
	private TextView tvClose, tvConsolidation, tvBusinessNo, tvInsurerName, tv_score_tip, tv_propose_tip;

	public PaRecoredRecordListBean bean;
	/**
	 * Counts retries of the current submission. Only a successful result code resets it to zero.
	 */
	private int submitTimes = 0;


	private String businessNo, insurerName, companyNo, key;
	/**
	 * Comment length limit, parsed from the selected score's view length limit. It stays 0 until a
	 * score with a numeric limit is chosen. While it is 0 the comment box is disabled, and any
	 * typed text fails the length test in checkSubmit.
	 */
	private int maxLength = 0;
	/**
	 * initView gives this same list object to scoreAdapter.mData, so setScoreData refills it in
	 * place and the adapter sees the new items without being reassigned.
	 */
	public List<ProposeBean.Data> mScore = new ArrayList<>();
	public ScoreAdapter scoreAdapter = new ScoreAdapter();
	public List<String> mPropose = new ArrayList<>();
	public TagAdapter tagAdapter = new TagAdapter();

	public OcftFeedbackDialogV2(Context context) {
		super(context);
	}

	public OcftFeedbackDialogV2(Context context, int theme, Map<String, Object> param, PaRecoredRecordListBean bean) {
		super(context, theme);
		this.bean = bean;
		// Must run before initView, which formats businessNo and insurerName into the header
		// views.
		setParams(param);
		initView();
	}

	/**
	 * Builds the dialog with the custom dialog style but does not show it. The caller still has to
	 * call show and setScoreData.
	 */
	public static OcftFeedbackDialogV2 showFeedBackDialog(Context context, Map<String, Object> param, PaRecoredRecordListBean bean) {
		PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{context, param, bean}, null, changeQuickRedirect, true, 5986, new Class[]{Context.class, Map.class, PaRecoredRecordListBean.class}, OcftFeedbackDialogV2.class);
		if (patchResult.handled) {
			return (OcftFeedbackDialogV2) patchResult.result;
		}
		OcftFeedbackDialogV2 builder = new OcftFeedbackDialogV2(context, R.style.ocft_dr_custom_dialog, param, bean);
		return builder;
	}

	private void initView() {
		if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 5987, new Class[0], Void.TYPE).handled) {
			return;
		}
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.recored_feedback_v2, null);
		btnSubmit = layout.findViewById(R.id.btn_submit);
		etPropose = layout.findViewById(R.id.et_propose);
		tvConsolidation = layout.findViewById(R.id.tv_consolidation);
		tvBusinessNo = layout.findViewById(R.id.tv_business_no);
		tvInsurerName = layout.findViewById(R.id.tv_insurer_name);
		tv_score_tip = layout.findViewById(R.id.tv_score_tip);
		tv_propose_tip = layout.findViewById(R.id.tv_propose_tip);
		// Each prompt ends in an asterisk, which setSymbolColor colors to mark the field as
		// required.
		setSymbolColor(tv_score_tip, "请打分 *");
		setSymbolColor(tv_propose_tip, "请评价 *");
		tvBusinessNo.setText(String.format("条形码：%s", businessNo));
		// The insurer name is shown only after it passes through
		// DesensitizationUtil.desensitizeName.
		tvInsurerName.setText(String.format("投保人：%s", DesensitizationUtil.desensitizeName(insurerName)));
		tvClose = layout.findViewById(R.id.tv_close);
		tvClose.setOnClickListener(this);

		addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
		RecyclerView rvPoint = layout.findViewById(R.id.rv_point);
		scoreAdapter.mData = mScore;
		rvPoint.setAdapter(scoreAdapter);
		LinearLayoutManager manager = new LinearLayoutManager(getContext());
		manager.setOrientation(RecyclerView.HORIZONTAL);
		rvPoint.setLayoutManager(manager);
		// When a score is picked, this loads that score's tags, hint and comment limit. It clears
		// any tags checked under the previous score and then re-evaluates the submit button.
		scoreAdapter.setEvent(new OcftFeedbackDialogV2.Event() {
			public static PatchChange changeQuickRedirect;

			@Override
			public void onSelect(int position) {
				if (PatchDispatcher.dispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6002, new Class[]{Integer.TYPE}, Void.TYPE).handled) {
					return;
				}
				tagAdapter.mData = mScore.get(position).getTagList();
				etPropose.setHint(mScore.get(position).getContent());
				try {
					// If the limit is not numeric, the exception is only printed, so maxLength and
					// the comment box's enabled state keep their previous values.
					maxLength = Integer.parseInt(mScore.get(position).getViewLengthLimit());
					etPropose.setEnabled(maxLength > 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Checked tags belong to the previous score's list, so they are cleared before
				// check runs. Check therefore always greys the button right after a score change.
				tagAdapter.reset();
				check();
			}
		});
		RecyclerView rvPropose = layout.findViewById(R.id.rv_propose);
		rvPropose.setLayoutManager(new GridLayoutManager(getContext(), 2));
		rvPropose.setAdapter(tagAdapter);
		final int px = PaRecoredDisplayUtil.dip2px(4f);
		// Spaces the two-column tag grid. Even positions, in the left column, get a right inset
		// and odd positions get a left inset. For example, positions 0 and 1 leave 2 × 4dp between
		// the columns, and every cell gets a 4dp bottom inset.
		rvPropose.addItemDecoration(new RecyclerView.ItemDecoration() {
			public static PatchChange changeQuickRedirect;

			@Override
			public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
				if (PatchDispatcher.dispatch(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 6003, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).handled) {
					return;
				}
				super.getItemOffsets(outRect, view, parent, state);
				if (parent.getChildAdapterPosition(view) % 2 == 0) {
					outRect.right = px;
				} else {
					outRect.left = px;
				}
				outRect.bottom = px;
			}
		});

		// Selecting a tag only needs the button state refreshed. The toggle itself has already
		// been applied inside TagAdapter.
		tagAdapter.setEvent(new Event() {
			public static PatchChange changeQuickRedirect;

			@Override
			public void onSelect(int position) {
				if (PatchDispatcher.dispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6004, new Class[]{Integer.TYPE}, Void.TYPE).handled) {
					return;
				}
				check();
			}
		});
		// Android does not deliver clicks to a disabled view. So the listeners attached just below
		// only open the merged-business list when the record is consolidated.
		if (isConsolidation()) {
			tvConsolidation.setVisibility(View.VISIBLE);
			tvConsolidation.setEnabled(true);
			tvBusinessNo.setEnabled(true);
		} else {
			tvConsolidation.setVisibility(View.GONE);
			tvConsolidation.setEnabled(false);
			tvBusinessNo.setEnabled(false);
		}
		tvConsolidation.setOnClickListener(this);
		tvBusinessNo.setOnClickListener(this);
		btnSubmit.setOnClickListener(new ocftDrMultiClickListener() {
			public static PatchChange changeQuickRedirect;

			@Override
			public void onMultiClick(View v) {
				if (PatchDispatcher.dispatch(new Object[]{v}, this, changeQuickRedirect, false, 6005, new Class[]{View.class}, Void.TYPE).handled) {
					return;
				}
				// checkSubmit repeats the full validation, so a click that arrives while the
				// button is still enabled cannot skip the rules in check.
				checkSubmit();
			}
		});
	}

	private boolean isConsolidation() {
		PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 5991, new Class[0], Boolean.TYPE);
		if (patchResult.handled) {
			return ((Boolean) patchResult.result).booleanValue();
		}
		boolean isConsolidation = false;
		// Only the exact string "Y" counts as consolidated. A null bean, a null flag or any other
		// value gives false.
		if (bean != null && "Y".equals(bean.getIsConsolidation())) {
			isConsolidation = true;
		}
		return isConsolidation;
	}

	private void setParams(Map<String, Object> param) {
		if (PatchDispatcher.dispatch(new Object[]{param}, this, changeQuickRedirect, false, 5989, new Class[]{Map.class}, Void.TYPE).handled) {
			return;
		}
		businessNo = (String) param.get("businessNo");
		insurerName = (String) param.get("insurerName");
		companyNo = (String) param.get("companyNo");
		key = (String) param.get("key");
	}

	private void setSymbolColor(TextView view, String content) {
		if (PatchDispatcher.dispatch(new Object[]{view, content}, this, changeQuickRedirect, false, 5988, new Class[]{TextView.class, String.class}, Void.TYPE).handled) {
			return;
		}
		SpannableString string = new SpannableString(content);
		// Colors only the last character. For example, "请打分 *" has length 5, so the span covers
		// [4, 5), which is the asterisk. The content must not be empty, or the start index would
		// be -1.
		string.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), content.length() - 1, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		view.setText(string);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling super, which bypasses Dialog's own key
		// handling. The dialog is closed through tv_close or by the submission outcome.
		return false;
	}

	@Override
	public void onClick(View view) {
		if (PatchDispatcher.dispatch(new Object[]{view}, this, changeQuickRedirect, false, 5995, new Class[]{View.class}, Void.TYPE).handled) {
			return;
		}
		int viewId = view.getId();
		// The close view dismisses the dialog. The business number and consolidation views both
		// open the list of merged business numbers.
		if (R.id.tv_close == viewId) {
			OcftFeedbackDialogV2.this.dismiss();
		} else if (R.id.tv_business_no == viewId || R.id.tv_consolidation == viewId) {
			showConsolidationDialog(bean);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchDispatcher.dispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5993, new Class[]{Bundle.class}, Void.TYPE).handled) {
			return;
		}
		super.onCreate(savedInstanceState);
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Anchors the window to the bottom, sizes it to match the parent both ways, and removes
		// the decor view's padding so the layout can fill the screen edge to edge.
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setAttributes(lp);
	}

	@Override
	public void onDetachedFromWindow() {
		if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 5996, new Class[0], Void.TYPE).handled) {
			return;
		}
		super.onDetachedFromWindow();
		// Clearing mScore also empties scoreAdapter.mData, since they are the same list. Setting
		// mScore to null makes later setScoreData calls do nothing.
		mScore.clear();
		mScore = null;
		mPropose.clear();
		mPropose = null;
		// Cancels an in-flight submit request so that its callbacks do not act on a dialog that
		// has already been detached.
		if (submitTask != null)
			submitTask.cancel(true);
	}

	public void setScoreData(List<ProposeBean.Data> data) {
		if (PatchDispatcher.dispatch(new Object[]{data}, this, changeQuickRedirect, false, 5990, new Class[]{List.class}, Void.TYPE).handled) {
			return;
		}
		// Does nothing once onDetachedFromWindow has set mScore to null.
		if (mScore != null && scoreAdapter != null) {
			mScore.clear();
			mScore.addAll(data);
			scoreAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void show() {
		if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 5994, new Class[0], Void.TYPE).handled) {
			return;
		}
		super.show();
	}

	private boolean check() {
		PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 5997, new Class[0], Boolean.TYPE);
		if (patchResult.handled) {
			return ((Boolean) patchResult.result).booleanValue();
		}
		// The form is complete only when a score is selected, at least one tag is checked and
		// score data exists. The comment text is not required here; checkSubmit checks only its
		// length.
		if (scoreAdapter.selIndex >= 0 && tagAdapter.checkeds.size() > 0 &&
				(scoreAdapter.mData != null && !scoreAdapter.mData.isEmpty())) {
			btnSubmit.setTextColor(Color.parseColor("#FFFFFF"));
			btnSubmit.setBackgroundResource(R.drawable.parecored_shape_btn_fill_bg);
			// While a request is in flight, the button stays disabled even when the form is
			// complete, so a second request cannot start.
			btnSubmit.setEnabled(!submitting);
			return true;
		}
		btnSubmit.setTextColor(Color.parseColor("#999999"));
		btnSubmit.setBackgroundColor(Color.parseColor("#EDEDED"));
		btnSubmit.setEnabled(false);
		return false;
	}

	private void showConsolidationDialog(PaRecoredRecordListBean bean) {
		if (PatchDispatcher.dispatch(new Object[]{bean}, this, changeQuickRedirect, false, 5992, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).handled) {
			return;
		}
		// The bean is non-null on this path, because the views that call this method only receive
		// clicks when isConsolidation found a non-null bean.
		OcftMergeBusinessDialog.Builder builder = new OcftMergeBusinessDialog.Builder(getContext());
		builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
			public static PatchChange changeQuickRedirect;

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (PatchDispatcher.dispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6006, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).handled) {
					return;
				}
				dialog.dismiss();
			}
		}, bean.getConsolidationBusinessNoList()).create().show();
	}

	/**
	 * Handle to the running request, kept so that onDetachedFromWindow can cancel it.
	 */
	public Future<?> submitTask = null;

	/**
	 * True from the moment a request is sent until its callback runs. check reads it to keep the
	 * button disabled.
	 */
	private boolean submitting = false;

	private void checkSubmit() {
		if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 5998, new Class[0], Void.TYPE).handled) {
			return;
		}

		// A hidden dialog sends nothing. This also ends the retry chain once the dialog has been
		// dismissed.
		if (!isShowing())
			return;
		if (!check()) {
			return;
		}

		// For example, with a limit of 200, a 201-character comment shows a toast naming 200 and
		// sends nothing.
		if (maxLength < etPropose.getText().toString().length()) {
			PAFFToast.showCenter(String.format("反馈意见不能超过%s个字", maxLength));
			return;
		}
		// The button is disabled and the flag set before sending, so a repeated click cannot queue
		// another request.
		btnSubmit.setEnabled(false);
		submitting = true;
		PaRecoredRunnable pd = new PaRecoredRunnable(DrApiManager.getSubmitFeedbackUrl(), getSubmitParam(), new PaRecoredHttpCallBack<DrFinishUploadBean>() {

			public static PatchChange changeQuickRedirect;


			@Override
			public void onFailure(int statusCode, String message) {
				if (PatchDispatcher.dispatch(new Object[]{new Integer(statusCode), message}, this, changeQuickRedirect, false, 6007, new Class[]{Integer.TYPE, String.class}, Void.TYPE).handled) {
					return;
				}
				super.onFailure(statusCode, message);
				submitting = false;
				// Retry trace: a first failure moves submitTimes from 0 to 1 and resends, and
				// later failures take it to 2 and then 3. The fourth failure finds 3 >= 3, logs
				// the failure, uploads the log and dismisses. At most four requests are sent.
				if (submitTimes >= 3) {
					OcftLogHttpUtil.getInstance().addUploadLogData("前端操作异常类", "意见反馈失败", TimeUtil.getTimeStr());
					OcftLogHttpUtil.getInstance().uploadLogData();
					OcftFeedbackDialogV2.this.dismiss();
				} else {
					submitTimes++;
					// submitting was set back to false above, so check can re-enable the button
					// before checkSubmit disables it again and resends.
					checkSubmit();
				}
			}

			@Override
			public void onSuccess(DrFinishUploadBean bean) {
				if (PatchDispatcher.dispatch(new Object[]{bean}, this, changeQuickRedirect, false, 6008, new Class[]{DrFinishUploadBean.class}, Void.TYPE).handled) {
					return;
				}
				super.onSuccess(bean);
				submitting = false;
				// Only result code "00000" counts as accepted. Any other code is treated like a
				// failure and uses the same retry counter.
				if ("00000".equals(bean.getResultCode())) {
					submitTimes = 0;
					OcftFeedbackDialogV2.this.dismiss();
				} else {
					if (submitTimes >= 3) {
						OcftLogHttpUtil.getInstance().addUploadLogData("前端操作异常类", "意见反馈失败", TimeUtil.getTimeStr());
						OcftLogHttpUtil.getInstance().uploadLogData();
						OcftFeedbackDialogV2.this.dismiss();
					} else {
						submitTimes++;
						checkSubmit();
					}
				}
			}
		});

		// Kept as a Future so that detaching the dialog can cancel the request.
		submitTask = PaRecoredHttpManager.getInstance().execute(pd);
	}

	private Map<String, Object> getSubmitParam() {
		PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 5999, new Class[0], Map.class);
		if (patchResult.handled) {
			return (Map) patchResult.result;
		}
		PaRecordedInputParams inputParam = PaRecordedSDK.getInstance().getInputParams();
		Map<String, Object> map = new HashMap<>();
		map.put("appId", inputParam.getAppId());
		map.put("businessNo", businessNo);
		map.put("companyNo", companyNo);
		map.put("key", key);
		// Score, tags, comment and token are added only when they are non-empty, so absent values
		// are left out of the request rather than sent empty.
		if (!TextUtils.isEmpty(scoreAdapter.getCheckScoreId())) {
			map.put("scoreId", scoreAdapter.getCheckScoreId());
		}
		String tagIds = tagAdapter.getTagIds();
		if (!TextUtils.isEmpty(tagIds)) {
			map.put("tagIds", tagIds);
		}
		if (!TextUtils.isEmpty(etPropose.getText().toString())) {
			map.put("view", etPropose.getText().toString());
		}
		if (!TextUtils.isEmpty(inputParam.getToken())) {
			map.put("token", inputParam.getToken());
		}
		// The signature is computed with getSceKey over every entry already in the map. It must be
		// added last, because any key put after it would not be covered.
		String paramStr = PaRecoredSignUtil.generateParamStr(map, inputParam.getSceKey());
		map.put("sign", paramStr);
		return map;
	}

	public static class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.ScoreViewHolder> {
		public static PatchChange changeQuickRedirect;

		public List<ProposeBean.Data> mData;
		/**
		 * Index of the selected score, or -1 while none is chosen. It is set only by an item
		 * click.
		 */
		public int selIndex = -1;

		private ScoreAdapter() {
		}

		public String getCheckScoreId() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6013, new Class[0], String.class);
			if (patchResult.handled) {
				return (String) patchResult.result;
			}
			// Returns null when nothing is selected or there are no scores, and getSubmitParam
			// then leaves scoreId out.
			if (mData != null && -1 != selIndex && !mData.isEmpty()) {
				return mData.get(selIndex).getScoreId();
			} else {
				return null;
			}
		}

		@Override
		public int getItemCount() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6012, new Class[0], Integer.TYPE);
			if (patchResult.handled) {
				return ((Integer) patchResult.result).intValue();
			}
			return mData != null ? mData.size() : 0;
		}

		public Event event;

		public void setEvent(Event event) {
			this.event = event;
		}

		@NotNull
		@Override
		public ScoreViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6010, new Class[]{ViewGroup.class, Integer.TYPE}, ScoreViewHolder.class);
			if (patchResult.handled) {
				return (ScoreViewHolder) patchResult.result;
			}
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.recorded_item_point, parent, false);
			ScoreViewHolder holder = new ScoreViewHolder(view);
			ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
			float margin = PaRecoredDisplayUtil.dip2pxFloat(3);
			// Fits eleven items with ten gaps of 3dp. For example, a 1080px parent with 9px gaps
			// gives (1080 − 90) / 11 = 90px per item. The parent's measured width is read when the
			// holder is created.
			int wd = (int) ((parent.getMeasuredWidth() - 10f * (margin + 0)) / 11);
			lp.width = wd;
			lp.height = (int) parent.getResources().getDimension(R.dimen.ocft_dp_36);
			return holder;
		}

		@Override
		public void onBindViewHolder(@NotNull ScoreViewHolder holder, final int position) {
			if (PatchDispatcher.dispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6011, new Class[]{ScoreViewHolder.class, Integer.TYPE}, Void.TYPE).handled) {
				return;
			}
			final int selColor = Color.parseColor("#ffffff");
			final int unselColor = Color.parseColor("#333333");
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				public static PatchChange changeQuickRedirect;

				@Override
				public void onClick(View v) {
					if (PatchDispatcher.dispatch(new Object[]{v}, this, changeQuickRedirect, false, 6016, new Class[]{View.class}, Void.TYPE).handled) {
						return;
					}
					// event.onSelect runs before selIndex is updated, so the check it triggers
					// still sees the old index. Because the tags are reset in the same call, the
					// button ends up disabled either way. A full rebind repaints both the old and
					// the new highlight.
					if (selIndex != position) {
						notifyDataSetChanged();
					}
					if (event != null) {
						event.onSelect(position);
					}
					ScoreAdapter.this.selIndex = position;

				}
			});
			// The score is set as text directly, and the selected position gets the filled
			// background with white text.
			holder.tvPoint.setText(mData.get(position).getScore());
			if (selIndex == position) {
				holder.tvPoint.setTextColor(selColor);
				holder.itemView.setBackgroundResource(R.drawable.parecored_shape_btn_fill_bg);
			} else {
				holder.tvPoint.setTextColor(unselColor);
				holder.itemView.setBackgroundResource(R.drawable.parecored_item_unsel);
			}
		}

		public static class ScoreViewHolder extends RecyclerView.ViewHolder {

			public TextView tvPoint;

			public ScoreViewHolder(@NotNull View itemView) {
				super(itemView);
				tvPoint = itemView.findViewById(R.id.tv_point);
			}
		}

	}

	public static class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {
		public static PatchChange changeQuickRedirect;

		public List<ProposeBean.Data.TagList> mData;
		public HashSet<ProposeBean.Data.TagList> checkeds = new HashSet<>();

		private TagAdapter() {
		}

		public int getItemCount() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6019, new Class[0], Integer.TYPE);
			if (patchResult.handled) {
				return ((Integer) patchResult.result).intValue();
			}
			return mData != null ? mData.size() : 0;
		}

		public String getTagIds() {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6021, new Class[0], String.class);
			if (patchResult.handled) {
				return (String) patchResult.result;
			}
			// Returns null when no tag is checked. Otherwise the ids are joined with commas in
			// HashSet iteration order and the trailing comma is removed; for example, ids a and b
			// become "a,b" or "b,a".
			if (checkeds != null && checkeds.size() > 0) {
				StringBuilder builder = new StringBuilder();
				for (ProposeBean.Data.TagList item : checkeds) {
					builder.append(item.getTagId());
					builder.append(",");
				}
				if (builder.toString().endsWith(",")) {
					return builder.substring(0, builder.length() - 1);
				} else {
					return builder.toString();
				}
			}
			return null;
		}

		public void reset() {
			if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6020, new Class[0], Void.TYPE).handled) {
				return;
			}
			checkeds.clear();
			notifyDataSetChanged();
		}

		public Event event;

		public void setEvent(Event event) {
			this.event = event;
		}

		@Override
		public void onBindViewHolder(@NotNull TagViewHolder holder, final int position) {
			if (PatchDispatcher.dispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6018, new Class[]{TagViewHolder.class, Integer.TYPE}, Void.TYPE).handled) {
				return;
			}
			holder.textView.setText(mData.get(position).getTagName());
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				public static PatchChange changeQuickRedirect;

				@Override
				public void onClick(View v) {
					if (PatchDispatcher.dispatch(new Object[]{v}, this, changeQuickRedirect, false, 6024, new Class[]{View.class}, Void.TYPE).handled) {
						return;
					}
					// Toggles the tag's membership. The checked set is kept across rebinds and is
					// emptied only by reset.
					if (checkeds.contains(mData.get(position))) {
						checkeds.remove(mData.get(position));
					} else {
						checkeds.add(mData.get(position));
					}
					notifyDataSetChanged();
					// Called without a null check, so initView's setEvent must have run before any
					// tag can be clicked.
					event.onSelect(position);
				}
			});
			if (checkeds.contains(mData.get(position))) {
				holder.itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.parecored_item_propose_sel));
			} else {
				holder.itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.parecored_item_unsel));
			}
		}

		@NotNull
		@Override
		public TagViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
			PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6017, new Class[]{ViewGroup.class, Integer.TYPE}, TagViewHolder.class);
			if (patchResult.handled) {
				return (TagViewHolder) patchResult.result;
			}
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.recorded_item_point, parent, false);
			// Reuses the score item layout but replaces its sizing with full cell width and a
			// fixed height of 32dp.
			view.setLayoutParams(
					new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							PaRecoredDisplayUtil.dip2px(32)
					));
			TagViewHolder holder = new TagViewHolder(view);

			return holder;
		}

		public static class TagViewHolder extends RecyclerView.ViewHolder {
			public TextView textView;

			public TagViewHolder(@NotNull View itemView) {
				super(itemView);
				ViewGroup vg = itemView.findViewById(R.id.ll_container);
				textView = itemView.findViewById(R.id.tv_point);
				// Long tag names stay on one line and are cut off with an ellipsis at the end.
				textView.setSingleLine();
				textView.setEllipsize(TextUtils.TruncateAt.END);
				textView.setTextSize(12f);
				textView.setTextColor(Color.parseColor("#333333"));
			}
		}
	}

	/**
	 * Callback used by both adapters to report a clicked position back to the dialog.
	 */
	public interface Event {
		void onSelect(int position);
	}

}
