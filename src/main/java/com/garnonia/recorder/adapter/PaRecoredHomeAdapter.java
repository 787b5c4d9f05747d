/*
 * Binds each row of a RecyclerView list of recording records, picking one of two item layouts by
 * device type and rebuilding the row's buttons, labels, progress bar and failed-check panel from
 * the record's status string. onBind first attaches click handlers that forward to two listeners
 * set by the caller. It then hides the failed-check panel, lets showState hand the status to one
 * show* method, and fills the text fields through the holder's initData. Upload rows read a
 * per-record task from a map held by the upload singleton, creating and storing one when none
 * exists, and show its size, speed and percentage. uploadFinish redraws a row after an upload, or
 * removes it when the new status is empty. Most methods first call the patch proxy and return its
 * result at once when that result reports isSupported.
 */
package com.garnonia.recorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.recorder.activity.DrNewQualityDetails2Activity;
import com.garnonia.recorder.base.DrQualityNopassAdapter;
import com.garnonia.recorder.base.PaRecoredBaseRecyclerAdapter;
import com.garnonia.recorder.base.PaRecoredBaseRecyclerViewHolder;
import com.garnonia.recorder.bean.DrHistoryRecordBean;
import com.garnonia.recorder.bean.OcftDrExtendCheckListBean;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.http.PaRecordedHttpUploadFile;
import com.garnonia.recorder.model.DrUploadTaskModel;
import com.garnonia.recorder.util.PaRecoredDisplayUtil;
import com.garnonia.recorder.util.PaRecoredFileUtil;
import com.garnonia.recorder.widget.layoutmanager.PaRecoredMyLinearLayoutManager;
import com.garnonia.sdkbuilder.R;
import com.pingan.insurance.DesensitizationUtil;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.List;

/**
 * Items must be PaRecoredRecordListBean and holders must be TestViewHolder, because the generic
 * onBind casts both without checking.
 */
public class PaRecoredHomeAdapter extends PaRecoredBaseRecyclerAdapter {
    private static final String TAG = "PaRecoredHomeAdapter";
    /**
     * Static hook passed to every proxy check in this adapter; the nested holder and each
     * anonymous click listener declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives clicks from the left and right buttons, the info area, the icon, the policy number
     * and the progress link. The handlers read this field when a click happens, not when a row
     * binds, so a listener set after binding still gets the clicks.
     */
    private OnClickListener mOnClickListener;
    /**
     * Receives only play-icon clicks; read at click time like the general listener.
     */
    private OnClickPlayListener mOnClickPlayListener;

    /**
     * Takes an initial list through the base adapter; its elements must be
     * PaRecoredRecordListBean, since onBind casts each one.
     */
    public PaRecoredHomeAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * Starts with no list; rows appear after setData hands one in.
     */
    public PaRecoredHomeAdapter(Context ctx) {
        super(ctx);
    }

    /*============================================ 重要 ==========================================================*/
    @Override
    public int getItemLayout() {
        // When the proxy reports the call supported, its boxed result is unboxed and returned in
        // place of the layout choice below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4347, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A tablet gets its own row layout. Both layouts must contain every id that TestViewHolder
        // looks up, because the show* methods call methods on those views without null checks.
        if (ScreenUtil.isTablet(mContext)) {
            return R.layout.parecored_item_home_tablet;
        } else {
            return R.layout.parecored_item_home;
        }
    }

    @Override
    public TestViewHolder getViewHolder(View itemView) {
        // Same proxy short-circuit as above; otherwise every new row view is wrapped in a
        // TestViewHolder that looks up its child views once.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 4348, new Class[]{View.class}, TestViewHolder.class);
        if (result.isSupported) {
            return (TestViewHolder) result.result;
        }
        return new TestViewHolder(itemView);
    }

    @Override
    public void onBind(PaRecoredBaseRecyclerViewHolder holder, Object item, int position) {
        // Base-class entry point; after the proxy check it only narrows the types and hands off to
        // the typed overload.
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4373, new Class[]{PaRecoredBaseRecyclerViewHolder.class, Object.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Throws ClassCastException if the list holds another item type or the holder did not come
        // from getViewHolder.
        onBind((TestViewHolder) holder, (PaRecoredRecordListBean) item, position);
    }

    /**
     * Rebinds a reused holder. The handlers created here capture this holder, item and position.
     * The position stays fixed until the row is bound again, which is why uploadFinish notifies
     * the changed range after a removal.
     */
    public void onBind(TestViewHolder holder, final PaRecoredRecordListBean item, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4349, new Class[]{TestViewHolder.class, PaRecoredRecordListBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Left button: the only handler here that checks the general listener for null before
        // forwarding. The caller tells the buttons apart by the view it receives.
        holder.mLeftBtn.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMultiClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4375, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PaLogger.d("onClick: ");
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v, holder, position, item);
                }
            }
        });
        // The play icon goes to the separate play listener so callers can handle playback apart
        // from the other actions.
        holder.mIvPlay.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMultiClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4376, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PaLogger.d("onClick: ");
                if (mOnClickPlayListener != null) {
                    mOnClickPlayListener.onPlayClick(v, holder, position, item);
                }
            }
        });
        // The right button forwards the same four values to the general listener; the caller reads
        // which view was clicked from v.
        holder.mRightBtn.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMultiClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4377, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                mOnClickListener.onClick(v, holder, position, item);
            }
        });
        // The info area, icon, policy number and progress link below all forward to the general
        // listener, each passing its own view.
        holder.mItemInfo.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMultiClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4378, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                mOnClickListener.onClick(v, holder, position, item);
            }
        });
        holder.mItemIcon.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMultiClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4379, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                mOnClickListener.onClick(v, holder, position, item);
            }
        });

        holder.mTvPolicyNo.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMultiClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4380, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                mOnClickListener.onClick(v, holder, position, item);
            }
        });
        holder.mSeeProgress.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMultiClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4381, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                mOnClickListener.onClick(v, holder, position, item);
            }
        });
        // Holders are reused, so the failed-check panel is hidden before every bind. Only the
        // paths that call showQualityNopassDetails or showQualityNopassGoDetail (statuses "04" and
        // "15") make it visible again.
        holder.mQulaityNopassRl.setVisibility(View.GONE);
        // showState sets visibility and labels that depend on status; initData then fills the
        // fields that depend on the record alone.
        showState(holder, item);
        holder.initData(item);
    }

    /**
     * Replaces the listener used by all rows, including rows already on screen, since the handlers
     * look the field up on each click.
     */
    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * Same rule as setOnClickListener, for the play icon only.
     */
    public void setOnClickPlayListener(OnClickPlayListener mOnClickPlayListener) {
        this.mOnClickPlayListener = mOnClickPlayListener;
    }

    /**
     * view tells the caller which child was tapped; holder and position are the values captured
     * when the row was last bound.
     */
    public interface OnClickListener {

        void onClick(View view, TestViewHolder holder, int position, PaRecoredRecordListBean item);
    }

    /**
     * Called only from the play icon's handler, with the values captured at bind time.
     */
    public interface OnClickPlayListener {
        void onPlayClick(View view, TestViewHolder holder, int position, PaRecoredRecordListBean item);
    }

    /**
     * Resets the views that only some states turn on, then calls exactly one state method chosen
     * by the status string, then sets the corner badge. A status outside the listed values leaves
     * the row with just the resets and whatever the earlier binding of this holder left.
     */
    private void showState(TestViewHolder holder, final PaRecoredRecordListBean item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 4350, new Class[]{TestViewHolder.class, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.d(TAG, "showState status:" + item.getStatus() + ", getBusinessNo:" + item.getBusinessNo());
        // Each comparison below starts from the literal, so a null status matches no branch and
        // throws nothing.
        String status = item.getStatus();
        String firstCheckStatus = item.getFirstCheckStatus();
        // These four views are turned on only by particular states or by hasAddress, so they are
        // hidden first to clear what a previous record bound to this holder may have shown.
        holder.mIvNoPass.setVisibility(View.GONE);
        holder.mTvNoPassContent.setVisibility(View.GONE);
        holder.mTvCheckTime.setVisibility(View.GONE);
        holder.mSeeProgress.setVisibility(View.GONE);
        // The newest record time is shown by default; only the wait-record state hides it again.
        holder.mTvNewRecordTime.setVisibility(View.VISIBLE);
        //录制完成时间
        holder.mTvNewRecordTime.setText("最新录制完成时间：" + item.getRecordEndTime());
        // Dispatch table: "01" wait record, "02" upload (then split by the task's own status),
        // "03" pass, "04" failed check, "05" finished upload, "06" no check needed, "07" first
        // check or waiting check, "08" default pass, "10" waiting assignment, "11" waiting trial,
        // "15" instant record. For example, "07" with firstCheckStatus "A" goes to
        // showIsFirstCheckStatus, and "07" with an empty or null firstCheckStatus goes to
        // showWaitQualityView.
        if ("01".equals(status)) {
            showWaitRecordView(holder);
        } else if ("02".equals(status)) {
            showUploadTaskView(holder, item);
        } else if ("03".equals(status)) {
            showQualityPassView(holder);
        } else if ("04".equals(status)) {
            showQualityNoPassView(holder, item);
        } else if ("05".equals(status)) {
            showFinishUploadView(holder, false);
        } else if ("06".equals(status)) {
            showNoNeedQualityView(holder);
        } else if ("07".equals(status)) {
            //首检
            if (!TextUtils.isEmpty(firstCheckStatus)) {
                showIsFirstCheckStatus(holder, firstCheckStatus, false);
            } else {
                showWaitQualityView(holder, false);
            }
        } else if ("08".equals(status)) {
            showDefaultPassView(holder);
        } else if ("10".equals(status)) {
            showWaitDistribution(holder, false);
        } else if ("11".equals(status)) {
            showWaitTrial(holder, false);
        } else if ("15".equals(status)) {
            showInstantRecord(holder, item);
        }
        // Runs after the dispatch for every status, so the badge is shown for "15" and hidden for
        // all others, including statuses that matched no branch.
        holder.mSubscript.setVisibility("15".equals(status) ? View.VISIBLE : View.GONE);
    }

    /*====================================== 等待录制UI ============================================*/
    private void showWaitRecordView(TestViewHolder holder) {
        // Shows the left button alone with the start-recording label. It hides the play icon,
        // right button, progress area and newest-record time, because no recording exists yet.
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 4354, new Class[]{TestViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.mRecordingState.setText(R.string.ocft_state_wait_record);
        holder.mRecordingState.setTextColor(Color.parseColor("#ff6601"));
        holder.mIvPlay.setVisibility(View.GONE);
        holder.mItemLine.setVisibility(View.VISIBLE);
        holder.mViewCircleLeft.setVisibility(View.VISIBLE);
        holder.mViewCircleRight.setVisibility(View.VISIBLE);
        holder.mLlHandle.setVisibility(View.VISIBLE);
        holder.mLeftBtn.setVisibility(View.VISIBLE);
        holder.mLeftBtn.setText("开始录制");
        holder.mRightBtn.setVisibility(View.GONE);
        holder.mRlProgress.setVisibility(View.GONE);

        // Undoes the default set in showState; this is the only state that hides the record time.
        holder.mTvNewRecordTime.setVisibility(View.GONE);
    }

    /*===================================== 上传UI =====================================================*/
    private void showUploadTaskView(TestViewHolder holder, PaRecoredRecordListBean item) {
        // Looks up or creates the upload task for this record's business number, then picks one of
        // four views from the task's upload status rather than the record's status.
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 4353, new Class[]{TestViewHolder.class, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // getDrUploadTaskModel creates a task when none is stored, so the calls on it below get an
        // object, unless the proxy branch supplies null.
        DrUploadTaskModel uploadTaskModel = getDrUploadTaskModel(item.getBusinessNo());
        PaLogger.d("showUploadTaskView UploadTaskModel status : " + uploadTaskModel.getUploadStatus());
        // "99" shows uploading, "22" paused and "100" the finished-upload view. Any other value,
        // including null, falls to the wait-upload view, since each comparison calls
        // equalsIgnoreCase on the literal.
        if ("99".equalsIgnoreCase(uploadTaskModel.getUploadStatus())) {
            //上传中
            showUploadingView(holder, item, uploadTaskModel);
        } else if ("22".equalsIgnoreCase(uploadTaskModel.getUploadStatus())) {
            //上传暂停
            showPauseStatusView(holder, item, uploadTaskModel);
        } else if ("100".equalsIgnoreCase(uploadTaskModel.getUploadStatus())) {
            showFinishUploadStatusView(holder, item, uploadTaskModel);
        } else {
            //等待上传
            showWaitUploadView(holder, item, uploadTaskModel);
        }

        // Only the exact string "1" shows the exceed marker; null or any other value hides it.
        if ("1".equals(item.getExceedType())) {
            holder.mItemHomeIvExceed.setVisibility(View.VISIBLE);
        } else {
            holder.mItemHomeIvExceed.setVisibility(View.GONE);
        }
    }


    /**
     * 获取上传task信息
     */
    private DrUploadTaskModel getDrUploadTaskModel(String businessNo) {
        // Proxy short-circuit; otherwise returns the task stored for businessNo, creating it when
        // it is missing.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{businessNo}, this, changeQuickRedirect, false, 4352, new Class[]{String.class}, DrUploadTaskModel.class);
        if (result.isSupported) {
            return (DrUploadTaskModel) result.result;
        } else {
            // Looks the task up in the map owned by the upload singleton. A missing task is
            // created and put back, so later binds and the upload code share one instance per
            // business number. Example: the first bind of "B1" stores a new task, and the next
            // bind of "B1" gets the same object back.
            DrUploadTaskModel task = PaRecordedHttpUploadFile.getInstance().getUploadModelMap().get(businessNo);
            if (task == null) {
                task = new DrUploadTaskModel(businessNo);
                PaRecordedHttpUploadFile.getInstance().getUploadModelMap().put(businessNo, task);
            }

            return task;
        }
    }

    /**
     * Hides the progress area and shows the play icon and the action area. The left button's mode
     * depends on whether the task has been started.
     */
    private void showWaitUploadView(TestViewHolder holder, PaRecoredRecordListBean item, DrUploadTaskModel uploadTaskModel) {
        if (PatchProxy.proxy(new Object[]{holder, item, uploadTaskModel}, this, changeQuickRedirect, false, 4355, new Class[]{TestViewHolder.class, PaRecoredRecordListBean.class, DrUploadTaskModel.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.mRlProgress.setVisibility(View.GONE);
        holder.mIvPlay.setVisibility(View.VISIBLE);
        holder.mLlHandle.setVisibility(View.VISIBLE);
        holder.mLeftBtn.setVisibility(View.VISIBLE);
        holder.mItemLine.setVisibility(View.VISIBLE);
        holder.mViewCircleLeft.setVisibility(View.VISIBLE);
        holder.mViewCircleRight.setVisibility(View.VISIBLE);
        holder.mRecordingState.setText(R.string.ocft_state_wait_upload);
        holder.mRecordingState.setTextColor(Color.parseColor("#ff6601"));
        // An unstarted task gets an enabled start-upload button and a re-record right button. A
        // started task that is still queued gets a disabled waiting label in grey, and the right
        // button is hidden so the recording cannot be replaced mid-queue.
        if (!uploadTaskModel.isStarted()) {
            PaLogger.d("showWaitUploadView UploadTaskModel not start");
            holder.mLeftBtn.setText("开始上传");
            holder.mLeftBtn.setVisibility(View.VISIBLE);
            holder.mLeftBtn.setEnabled(true);
            holder.mLeftBtn.setTextColor(Color.parseColor("#0089FF"));
            holder.mRightBtn.setVisibility(View.VISIBLE);
            holder.mRightBtn.setText("重新录制");
        } else {
            PaLogger.d("showWaitUploadView UploadTaskModel started");
            holder.mLeftBtn.setEnabled(false);
            holder.mLeftBtn.setText("等待上传中...");
            holder.mLeftBtn.setTextColor(Color.parseColor("#999999"));
            holder.mLeftBtn.setVisibility(View.VISIBLE);
            holder.mRightBtn.setVisibility(View.GONE);

        }
    }

    /**
     * Fills the upload line of a row: total file size of the two recordings, current speed and a
     * whole-number percentage for the bar and label.
     */
    private void showProgressRelativeLayout(TestViewHolder holder, PaRecoredRecordListBean item, DrUploadTaskModel uploadTaskModel) {
        if (PatchProxy.proxy(new Object[]{holder, item, uploadTaskModel}, this, changeQuickRedirect, false, 4368, new Class[]{TestViewHolder.class, PaRecoredRecordListBean.class, DrUploadTaskModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Size is the sum of the main recording and the screen recording, read from their source
        // paths.
        long screenVideoLenByte = PaRecoredFileUtil.getFileSpace(item.getSourcePath()) + PaRecoredFileUtil.getFileSpace(item.getScreenVideoSourcePath());
        String fileLength = "";
        // Thresholds are strict: a total above 1048576 bytes is shown in M, above 1024 in K,
        // otherwise in B. Exactly 1048576 bytes fails the first test and shows as "1024.0K".
        if ((screenVideoLenByte - 1024 * 1024) > 0) {
            // Scales by 100, rounds to a whole number, then multiplies by 0.01 to keep two
            // decimals. Example: 3670016 bytes is 3.5 MiB, giving 350 and then "3.5M"; 1536 bytes
            // gives 1.5 KiB, 150 and then "1.5K".
            float value = (float) (Math.round(screenVideoLenByte * 1.0f / 1024 / 1024 * 100) * 0.01);  //round()表示进行四舍五入，保留两位小数点
            fileLength = value + "M";//大于1024 kb
        } else if ((screenVideoLenByte - 1024) > 0) {  //大于1024B
            float value = (float) (Math.round(screenVideoLenByte * 1.0f / 1024 * 100) * 0.01);
            fileLength = value + "K";
        } else {
            float value = (float) (Math.round(screenVideoLenByte * 1.0f * 100) * 0.01);
            fileLength = value + "B";
        }
        // The speed comes preformatted from the task; null or empty becomes "0kb/s" so the format
        // string always gets a value.
        String uploadTime = uploadTaskModel.getUploadSpeed(); //120kb/s
        if (TextUtils.isEmpty(uploadTime)) {
            uploadTime = "0kb/s";
        }
        // A paused task ("22") hides both size lines. Any other status shows the upload_info
        // string, with the size as the first argument and the speed as the second.
        if ("22".equalsIgnoreCase(uploadTaskModel.getUploadStatus())) {
            holder.mProgressSize.setVisibility(View.GONE);
            holder.mProgressUploadSize.setVisibility(View.GONE);
        } else {
            holder.mProgressSize.setVisibility(View.VISIBLE);
            String uploadStr = mContext.getResources().getString(R.string.upload_info, fileLength, uploadTime);
            holder.mProgressSize.setText(uploadStr);
        }

        // The value from getUploadedSizeUI is cast to int, which drops the fraction: 57.9 shows as
        // 57 on the bar and as "57%".
        int uploadedSize = (int) (uploadTaskModel.getUploadedSizeUI(item) * 1.0f);
        holder.mProgressBar.setProgress(uploadedSize);
        holder.mProgressValue.setText(uploadedSize + "%");
    }

    /**
     * 上传暂停状态
     */
    private void showPauseStatusView(TestViewHolder holder, PaRecoredRecordListBean item, DrUploadTaskModel model) {
        // Paused upload: progress area visible and right button hidden. The left button offers
        // resume when the task is not started, and a disabled waiting label when it is.
        if (PatchProxy.proxy(new Object[]{holder, item, model}, this, changeQuickRedirect, false, 4356, new Class[]{TestViewHolder.class, PaRecoredRecordListBean.class, DrUploadTaskModel.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.mRecordingState.setText(R.string.ocft_state_wait_upload);
        holder.mRecordingState.setTextColor(Color.parseColor("#ff6601"));
        holder.mRlProgress.setVisibility(View.VISIBLE);
        holder.mProgressValue.setVisibility(View.VISIBLE);
        holder.mIvPlay.setVisibility(View.VISIBLE);
        holder.mItemLine.setVisibility(View.VISIBLE);
        holder.mViewCircleLeft.setVisibility(View.VISIBLE);
        holder.mViewCircleRight.setVisibility(View.VISIBLE);
        holder.mLlHandle.setVisibility(View.VISIBLE);
        holder.mRightBtn.setVisibility(View.GONE);
        // Same split as the wait-upload view, with the resume label in place of start; the right
        // button stays hidden in both branches.
        if (!model.isStarted()) {
            PaLogger.d("showPauseStatusView UploadTaskModel not start");
            //未启动
            holder.mLeftBtn.setVisibility(View.VISIBLE);
            holder.mLeftBtn.setText("继续上传");
            holder.mLeftBtn.setEnabled(true);
            holder.mLeftBtn.setTextColor(Color.parseColor("#0089FF"));
        } else {
            PaLogger.d("showPauseStatusView UploadTaskModel started");
            //启动了
            holder.mLeftBtn.setEnabled(false);
            holder.mLeftBtn.setText("等待上传中...");
            holder.mLeftBtn.setTextColor(Color.parseColor("#999999"));
            holder.mLeftBtn.setVisibility(View.VISIBLE);


        }
        // Runs last so the size, speed and percentage reflect the current task values; for status
        // "22" it also hides the size lines.
        showProgressRelativeLayout(holder, item, model);
    }

    /**
     * 上传完成后等待处理的状态
     */
    private void showFinishUploadStatusView(TestViewHolder holder, PaRecoredRecordListBean item, DrUploadTaskModel model) {
        // Used when the task's upload status is "100". It sets the same views as the paused state,
        // including the resume or waiting left button, and then refreshes the progress line, where
        // the size lines stay visible.
        if (PatchProxy.proxy(new Object[]{holder, item, model}, this, changeQuickRedirect, false, 4357, new Class[]{TestViewHolder.class, PaRecoredRecordListBean.class, DrUploadTaskModel.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.mRecordingState.setText(R.string.ocft_state_wait_upload);
        holder.mRecordingState.setTextColor(Color.parseColor("#ff6601"));
        holder.mRlProgress.setVisibility(View.VISIBLE);
        holder.mProgressValue.setVisibility(View.VISIBLE);
        holder.mIvPlay.setVisibility(View.VISIBLE);
        holder.mItemLine.setVisibility(View.VISIBLE);
        holder.mViewCircleLeft.setVisibility(View.VISIBLE);
        holder.mViewCircleRight.setVisibility(View.VISIBLE);
        holder.mLlHandle.setVisibility(View.VISIBLE);
        holder.mRightBtn.setVisibility(View.GONE);
        if (!model.isStarted()) {
            PaLogger.d("showPauseStatusView UploadTaskModel not start");
            holder.mLeftBtn.setVisibility(View.VISIBLE);
            holder.mLeftBtn.setText("继续上传");
            holder.mLeftBtn.setEnabled(true);
            holder.mLeftBtn.setTextColor(Color.parseColor("#0089FF"));
        } else {
            PaLogger.d("showPauseStatusView UploadTaskModel started");
            holder.mLeftBtn.setEnabled(false);
            holder.mLeftBtn.setText("等待上传中...");
            holder.mLeftBtn.setTextColor(Color.parseColor("#999999"));
            holder.mLeftBtn.setVisibility(View.VISIBLE);
        }
        showProgressRelativeLayout(holder, item, model);
    }

    /**
     * 上传中状态
     */
    private void showUploadingView(TestViewHolder holder, PaRecoredRecordListBean item, DrUploadTaskModel model) {
        // Active upload: progress area visible and right button hidden. The left button becomes a
        // pause control once the task can accept it.
        if (PatchProxy.proxy(new Object[]{holder, item, model}, this, changeQuickRedirect, false, 4367, new Class[]{TestViewHolder.class, PaRecoredRecordListBean.class, DrUploadTaskModel.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.mRecordingState.setText(R.string.ocft_state_uploading);
        holder.mRecordingState.setTextColor(Color.parseColor("#ff6601"));
        holder.mRlProgress.setVisibility(View.VISIBLE);
        holder.mIvPlay.setVisibility(View.VISIBLE);
        holder.mItemLine.setVisibility(View.VISIBLE);
        holder.mViewCircleLeft.setVisibility(View.VISIBLE);
        holder.mViewCircleRight.setVisibility(View.VISIBLE);
        holder.mLlHandle.setVisibility(View.VISIBLE);
        // The waiting label is shown only when the task is not initialized and its screen upload
        // status is neither "51" nor "50". Example: an uninitialized task with screen status "50"
        // still gets the enabled pause button.
        if (!model.isinitialized() && !"51".equals(model.getScreenUploadStatus()) && !"50".equals(model.getScreenUploadStatus())) {
            PaLogger.d("showUploadingView UploadTaskModel not initialized");
            holder.mLeftBtn.setEnabled(false);
            holder.mLeftBtn.setText("等待上传中...");
            holder.mLeftBtn.setTextColor(Color.parseColor("#999999"));
            holder.mLeftBtn.setVisibility(View.VISIBLE);
        } else {
            //初始化完成
            PaLogger.d("showUploadingView UploadTaskModel initialized");
            holder.mLeftBtn.setVisibility(View.VISIBLE);
            holder.mLeftBtn.setText("暂停");
            holder.mLeftBtn.setEnabled(true);
            holder.mLeftBtn.setTextColor(Color.parseColor("#0089FF"));

        }
        // Set after both branches, so an uploading row never offers re-record.
        holder.mRightBtn.setVisibility(View.GONE);
        showProgressRelativeLayout(holder, item, model);
    }


    /**
     * 处理等待质检状态
     */
    private void showWaitQualityView(TestViewHolder holder, boolean hasAddress) {
        // Waiting for check: only the play icon and the state label stay. hasAddress adds back the
        // circles, the divider and the progress link that showState hid.
        if (PatchProxy.proxy(new Object[]{holder, new Byte(hasAddress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4363, new Class[]{TestViewHolder.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        } else {
            holder.mRlProgress.setVisibility(View.GONE);
            holder.mIvPlay.setVisibility(View.VISIBLE);
            holder.mItemLine.setVisibility(View.GONE);
            holder.mLlHandle.setVisibility(View.GONE);
            holder.mLeftBtn.setVisibility(View.GONE);
            holder.mViewCircleLeft.setVisibility(View.GONE);
            holder.mViewCircleRight.setVisibility(View.GONE);
            if (hasAddress) {
                holder.mViewCircleLeft.setVisibility(View.VISIBLE);
                holder.mViewCircleRight.setVisibility(View.VISIBLE);
                holder.mItemLine.setVisibility(View.VISIBLE);
                holder.mSeeProgress.setVisibility(View.VISIBLE);
            }

            holder.mRecordingState.setText(R.string.ocft_state_quality_ing);
            holder.mRecordingState.setTextColor(Color.parseColor("#ff6601"));
            // The cast needs the policy number's parent to be a RelativeLayout in both layouts.
            // The 20dp bottom margin fills the space left when the action area is hidden.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mTvPolicyNo.getLayoutParams();
            layoutParams.bottomMargin = PaRecoredDisplayUtil.dip2px(20.0f);
            holder.mTvPolicyNo.setLayoutParams(layoutParams);
        }
    }

    /**
     * 等待电核
     */
    private void showWaitTrial(TestViewHolder holder, boolean hasAddress) {
        // Same layout as the waiting-check row, including the same state string; reached from
        // status "11".
        if (PatchProxy.proxy(new Object[]{holder, new Byte(hasAddress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4366, new Class[]{TestViewHolder.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.mRlProgress.setVisibility(View.GONE);
        holder.mIvPlay.setVisibility(View.VISIBLE);
        holder.mItemLine.setVisibility(View.GONE);
        holder.mLlHandle.setVisibility(View.GONE);
        holder.mLeftBtn.setVisibility(View.GONE);
        holder.mViewCircleLeft.setVisibility(View.GONE);
        holder.mViewCircleRight.setVisibility(View.GONE);
        if (hasAddress) {
            holder.mViewCircleLeft.setVisibility(View.VISIBLE);
            holder.mViewCircleRight.setVisibility(View.VISIBLE);
            holder.mItemLine.setVisibility(View.VISIBLE);
            holder.mSeeProgress.setVisibility(View.VISIBLE);
        }

        holder.mRecordingState.setText(R.string.ocft_state_quality_ing);
        holder.mRecordingState.setTextColor(Color.parseColor("#ff6601"));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mTvPolicyNo.getLayoutParams();
        layoutParams.bottomMargin = PaRecoredDisplayUtil.dip2px(20.0f);
        holder.mTvPolicyNo.setLayoutParams(layoutParams);
    }

    /**
     * 等待分配状态
     */
    private void showWaitDistribution(TestViewHolder holder, boolean hasAddress) {
        // Same layout as the waiting-check row, including the same state string; reached from
        // status "10".
        if (PatchProxy.proxy(new Object[]{holder, new Byte(hasAddress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4365, new Class[]{TestViewHolder.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.mRlProgress.setVisibility(View.GONE);
        holder.mIvPlay.setVisibility(View.VISIBLE);
        holder.mItemLine.setVisibility(View.GONE);
        holder.mLlHandle.setVisibility(View.GONE);
        holder.mLeftBtn.setVisibility(View.GONE);
        holder.mViewCircleLeft.setVisibility(View.GONE);
        holder.mViewCircleRight.setVisibility(View.GONE);
        if (hasAddress) {
            holder.mViewCircleLeft.setVisibility(View.VISIBLE);
            holder.mViewCircleRight.setVisibility(View.VISIBLE);
            holder.mItemLine.setVisibility(View.VISIBLE);
            holder.mSeeProgress.setVisibility(View.VISIBLE);
        }

        holder.mRecordingState.setText(R.string.ocft_state_quality_ing);
        holder.mRecordingState.setTextColor(Color.parseColor("#ff6601"));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mTvPolicyNo.getLayoutParams();
        layoutParams.bottomMargin = PaRecoredDisplayUtil.dip2px(20.0f);
        holder.mTvPolicyNo.setLayoutParams(layoutParams);
    }

    /**
     * 处理质检通过状态
     */
    private void showQualityPassView(TestViewHolder holder) {
        // Passed check: no actions and no progress, only the play icon and the pass label, in its
        // own colour.
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 4358, new Class[]{TestViewHolder.class}, Void.TYPE).isSupported) {
            return;
        } else {
            holder.mRlProgress.setVisibility(View.GONE);
            holder.mIvPlay.setVisibility(View.VISIBLE);
            holder.mItemLine.setVisibility(View.GONE);
            holder.mLlHandle.setVisibility(View.GONE);
            holder.mLeftBtn.setVisibility(View.GONE);
            holder.mViewCircleLeft.setVisibility(View.GONE);
            holder.mViewCircleRight.setVisibility(View.GONE);
            holder.mRecordingState.setText(R.string.ocft_state_quality_pass);
            holder.mRecordingState.setTextColor(Color.parseColor("#7ED321"));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mTvPolicyNo.getLayoutParams();
            layoutParams.bottomMargin = PaRecoredDisplayUtil.dip2px(20.0f);
            holder.mTvPolicyNo.setLayoutParams(layoutParams);
        }
    }

    /**
     * 上传成功状态
     */
    private void showFinishUploadView(TestViewHolder holder, boolean hasAddress) {
        // Finished upload from status "05": no actions, with the play icon and the finished-upload
        // label. hasAddress works as in the waiting-check row.
        if (PatchProxy.proxy(new Object[]{holder, new Byte(hasAddress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4361, new Class[]{TestViewHolder.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        } else {
            holder.mRlProgress.setVisibility(View.GONE);
            holder.mIvPlay.setVisibility(View.VISIBLE);
            holder.mItemLine.setVisibility(View.GONE);
            holder.mLlHandle.setVisibility(View.GONE);
            holder.mLeftBtn.setVisibility(View.GONE);
            holder.mViewCircleLeft.setVisibility(View.GONE);
            holder.mViewCircleRight.setVisibility(View.GONE);
            if (hasAddress) {
                holder.mViewCircleLeft.setVisibility(View.VISIBLE);
                holder.mViewCircleRight.setVisibility(View.VISIBLE);
                holder.mItemLine.setVisibility(View.VISIBLE);
                holder.mSeeProgress.setVisibility(View.VISIBLE);
            }
            holder.mRecordingState.setText(R.string.ocft_state_finish_upload);
            holder.mRecordingState.setTextColor(Color.parseColor("#ff6601"));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mTvPolicyNo.getLayoutParams();
            layoutParams.bottomMargin = PaRecoredDisplayUtil.dip2px(20.0f);
            holder.mTvPolicyNo.setLayoutParams(layoutParams);
        }
    }

    /**
     * 无需质检状态
     */
    private void showNoNeedQualityView(TestViewHolder holder) {
        // No check needed, from status "06": the same hidden action area and 20dp margin as the
        // other final states.
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 4362, new Class[]{TestViewHolder.class}, Void.TYPE).isSupported) {
            return;
        } else {
            holder.mRlProgress.setVisibility(View.GONE);
            holder.mIvPlay.setVisibility(View.VISIBLE);
            holder.mItemLine.setVisibility(View.GONE);
            holder.mLlHandle.setVisibility(View.GONE);
            holder.mLeftBtn.setVisibility(View.GONE);
            holder.mViewCircleLeft.setVisibility(View.GONE);
            holder.mViewCircleRight.setVisibility(View.GONE);
            holder.mRecordingState.setText(R.string.ocft_state_noneed_quality);
            holder.mRecordingState.setTextColor(Color.parseColor("#ff6601"));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mTvPolicyNo.getLayoutParams();
            layoutParams.bottomMargin = PaRecoredDisplayUtil.dip2px(20.0f);
            holder.mTvPolicyNo.setLayoutParams(layoutParams);
        }
    }

    /**
     * 默认成功
     */
    private void showDefaultPassView(TestViewHolder holder) {
        // Default pass, from status "08": same layout as the no-check row, with its own label.
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 4364, new Class[]{TestViewHolder.class}, Void.TYPE).isSupported) {
            return;
        } else {
            holder.mRlProgress.setVisibility(View.GONE);
            holder.mIvPlay.setVisibility(View.VISIBLE);
            holder.mItemLine.setVisibility(View.GONE);
            holder.mLlHandle.setVisibility(View.GONE);
            holder.mLeftBtn.setVisibility(View.GONE);
            holder.mViewCircleLeft.setVisibility(View.GONE);
            holder.mViewCircleRight.setVisibility(View.GONE);
            holder.mRecordingState.setText(R.string.ocft_state_default_pass);
            holder.mRecordingState.setTextColor(Color.parseColor("#ff6601"));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mTvPolicyNo.getLayoutParams();
            layoutParams.bottomMargin = PaRecoredDisplayUtil.dip2px(20.0f);
            holder.mTvPolicyNo.setLayoutParams(layoutParams);
        }
    }

    /**
     * 首检中状态
     */
    private void showIsFirstCheckStatus(TestViewHolder holder, String firstCheckStatus, boolean hasAddress) {
        // First check in progress, from status "07" with a non-empty firstCheckStatus. Unlike the
        // other waiting states it also hides the play icon; the value of firstCheckStatus itself
        // is not read here.
        if (PatchProxy.proxy(new Object[]{holder, firstCheckStatus, new Byte(hasAddress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4351, new Class[]{TestViewHolder.class, String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        } else {
            holder.mRlProgress.setVisibility(View.GONE);
            holder.mIvPlay.setVisibility(View.GONE);
            holder.mItemLine.setVisibility(View.GONE);
            holder.mLlHandle.setVisibility(View.GONE);
            holder.mLeftBtn.setVisibility(View.GONE);
            holder.mViewCircleLeft.setVisibility(View.GONE);
            holder.mViewCircleRight.setVisibility(View.GONE);

            if (hasAddress) {
                holder.mViewCircleLeft.setVisibility(View.VISIBLE);
                holder.mViewCircleRight.setVisibility(View.VISIBLE);
                holder.mItemLine.setVisibility(View.VISIBLE);
                holder.mSeeProgress.setVisibility(View.VISIBLE);
            }
            holder.mRecordingState.setText(R.string.ocft_state_quality_ing);
            holder.mRecordingState.setTextColor(Color.parseColor("#ff6601"));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mTvPolicyNo.getLayoutParams();
            layoutParams.bottomMargin = PaRecoredDisplayUtil.dip2px(20.0f);
            holder.mTvPolicyNo.setLayoutParams(layoutParams);
        }
    }

    /*========================================= 质检不通过UI ======================================================*/
    private void showQualityNoPassView(TestViewHolder holder, PaRecoredRecordListBean item) {
        // Failed check from status "04". It shows the re-record left button, the no-pass content
        // and the failed-check panel, and puts the check time in the state label in place of a
        // state string.
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 4359, new Class[]{TestViewHolder.class, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        } else {
            holder.mRlProgress.setVisibility(View.GONE);
            holder.mIvPlay.setVisibility(View.VISIBLE);
            holder.mItemLine.setVisibility(View.VISIBLE);
            holder.mLlHandle.setVisibility(View.VISIBLE);
            holder.mLeftBtn.setVisibility(View.VISIBLE);
            holder.mTvNoPassContent.setVisibility(View.VISIBLE);
            holder.mLeftBtn.setText("重新录制");
            holder.mRightBtn.setVisibility(View.GONE);
            holder.mIvNoPass.setVisibility(View.VISIBLE);
            holder.mViewCircleLeft.setVisibility(View.VISIBLE);
            holder.mViewCircleRight.setVisibility(View.VISIBLE);
            // The check time is placed as-is in the state label, so a null time leaves the label
            // empty.
            String time = item.getCheckTime();

            holder.mRecordingState.setText(time);
            holder.mRecordingState.setTextColor(Color.parseColor("#4A4A4A"));
            holder.mRecordingState.setVisibility(View.VISIBLE);

            holder.mIvNoPass.setVisibility(View.GONE);
            // Only the exact string "Y" switches to the compact panel that opens a detail screen;
            // any other value, including null, shows the expandable inline list.
            if ("Y".equals(item.getAiCmdResultMark())) {
                showQualityNopassGoDetail(holder, item);
            } else {
                showQualityNopassDetails(holder, item);
            }

            // The divider is moved below the failed-check panel with a 30dp gap so the panel sits
            // above the action row. The rule is added to the holder's existing params, so it stays
            // on a reused holder.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mItemLine.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.ocft_dr_quality_nopass);
            layoutParams.topMargin = PaRecoredDisplayUtil.dip2px(30.0f);
            holder.mItemLine.setLayoutParams(layoutParams);

            // Same exceed-marker rule as the upload row: only "1" shows it.
            if ("1".equals(item.getExceedType())) {
                holder.mItemHomeIvExceed.setVisibility(View.VISIBLE);
            } else {
                holder.mItemHomeIvExceed.setVisibility(View.GONE);
            }
        }
    }

    //质检不通过的详情列表
    private void showQualityNopassDetails(TestViewHolder holder, final PaRecoredRecordListBean item) {
        // Fills the expandable failed-check panel with the check explanation and a nested list of
        // check items, and wires the header to toggle that list's details.
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 4370, new Class[]{TestViewHolder.class, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null item leaves the panel as onBind left it, hidden.
        if (item != null) {
            holder.mQulaityNopassRl.setVisibility(View.VISIBLE);
            holder.mNewQulaityNopassBodyRl.setVisibility(View.GONE);
            String explain = item.getCheckView();
            // An empty or null explanation hides its line; otherwise the text is shown.
            if (TextUtils.isEmpty(explain)) {
                holder.mQualityNopassExplainTv.setVisibility(View.GONE);
            } else {
                holder.mQualityNopassExplainTv.setVisibility(View.VISIBLE);
                holder.mQualityNopassExplainTv.setText(explain);
            }

            // A new layout manager and a new adapter are created on every bind, so the nested list
            // always shows this record's items, with details collapsed or expanded as the new
            // adapter starts.
            holder.mNopassDetailsLv.setLayoutManager(new PaRecoredMyLinearLayoutManager(mContext));
            List<OcftDrExtendCheckListBean> listDatas = item.getExtendCheckList();

            // The adapter receives the record's extended check list and check type; how it lays
            // them out is up to DrQualityNopassAdapter.
            final DrQualityNopassAdapter adapter = new DrQualityNopassAdapter(listDatas, item.getCheckType());
            holder.mNopassDetailsLv.setAdapter(adapter);
            holder.mNopassDetailsLv.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            holder.mQulaityNopassBodyRl.setVisibility(View.VISIBLE);
            // The header toggles the adapter's details flag, swaps the arrow drawable to match,
            // and redraws the nested list.
            holder.mQulaityNopassBodyRl.setOnClickListener(new ocftDrMultiClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onMultiClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4383, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // Reads the flag from this row's adapter captured at bind time, so each row
                    // toggles on its own.
                    if (adapter.getShowDetails()) {
                        adapter.setShowDetails(false);
                        holder.mNopassChangeImg.setBackgroundResource(R.drawable.ocft_show_detail_down);
                    } else {
                        adapter.setShowDetails(true);
                        holder.mNopassChangeImg.setBackgroundResource(R.drawable.ocft_show_detail_up);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    //质检不通过时跳转详情页面
    private void showQualityNopassGoDetail(TestViewHolder holder, final PaRecoredRecordListBean item) {
        // Compact failed-check panel: hides the inline list and its header, shows the explanation
        // and a tappable area that opens a detail screen for this record.
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 4369, new Class[]{TestViewHolder.class, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item != null) {
            holder.mQulaityNopassRl.setVisibility(View.VISIBLE);
            holder.mNopassDetailsLv.setVisibility(View.GONE);
            holder.mQulaityNopassBodyRl.setVisibility(View.GONE);
            holder.mNewQulaityNopassBodyRl.setVisibility(View.VISIBLE);
            String explain = item.getCheckView();
            if (TextUtils.isEmpty(explain)) {
                holder.mQualityNopassExplainTv.setVisibility(View.GONE);
            } else {
                holder.mQualityNopassExplainTv.setVisibility(View.VISIBLE);
                holder.mQualityNopassExplainTv.setText(explain);
            }

            // The click builds a history bean holding only the record's point and policy check
            // lists, then starts the detail activity from the adapter's context.
            holder.mNewQulaityNopassBodyRl.setOnClickListener(new ocftDrMultiClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onMultiClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4382, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    DrHistoryRecordBean historyRecordBean = new DrHistoryRecordBean();
                    historyRecordBean.setPointCheckResultList(item.getPointCheckResultList());
                    historyRecordBean.setPolicyCheckResultList(item.getPolicyCheckResultList());
                    Intent intent = new Intent(mContext, DrNewQualityDetails2Activity.class);
                    // Both casts require the record and the history bean to implement Parcelable,
                    // or the click throws ClassCastException.
                    intent.putExtra("keyData", (Parcelable) item);
                    intent.putExtra("history_data", (Parcelable) historyRecordBean);
                    // The extra's value is the same string as its key; the detail activity reads
                    // it under "entry_type".
                    intent.putExtra("entry_type", "entry_type");
                    mContext.startActivity(intent);
                }
            });
        }
    }


    /*========================================= 录制不通过UI ======================================================*/
    public void showInstantRecord(final TestViewHolder holder, final PaRecoredRecordListBean item) {
        // Status "15": shows the failed-check panel as in the "04" state, with a different set of
        // buttons and the go-to-detail text on the panel title.
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 4360, new Class[]{TestViewHolder.class, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.mRlProgress.setVisibility(View.GONE);
        holder.mIvPlay.setVisibility(View.VISIBLE);
        holder.mItemLine.setVisibility(View.VISIBLE);
        holder.mLlHandle.setVisibility(View.VISIBLE);

        holder.mTvNoPassContent.setVisibility(View.VISIBLE);

        //是否才立即重录
        if (TextUtils.equals("Y", item.getIsInstantRepeat())) {
            // When getIsInstantRepeat is exactly "Y", only the right button shows, with the
            // re-record label. Otherwise the left button offers the manual-check label and the
            // right button offers the record-again-now label.
            holder.mLeftBtn.setVisibility(View.GONE);
            holder.mRightBtn.setVisibility(View.VISIBLE);
            holder.mRightBtn.setText("重新录制");
        } else {
            holder.mLeftBtn.setVisibility(View.VISIBLE);
            holder.mLeftBtn.setText("待人工质检");
            holder.mRightBtn.setVisibility(View.VISIBLE);
            holder.mRightBtn.setText("立即重录");
        }
        // Sets the panel title to the go-to-detail text. Only this state sets it, so the text
        // stays on a reused holder.
        holder.mQualityNopassTv.setText(R.string.ocft_quality_nopass_go_detail);
        holder.mRightBtn.setTextColor(Color.parseColor("#0089FF"));

        holder.mIvNoPass.setVisibility(View.VISIBLE);
        holder.mViewCircleLeft.setVisibility(View.VISIBLE);
        holder.mViewCircleRight.setVisibility(View.VISIBLE);
        String time = item.getCheckTime();

        holder.mRecordingState.setText(time);
        holder.mRecordingState.setTextColor(Color.parseColor("#4A4A4A"));
        holder.mRecordingState.setVisibility(View.VISIBLE);

        holder.mIvNoPass.setVisibility(View.GONE);
        // Same AI-mark rule as the "04" state: "Y" opens the detail screen, anything else shows
        // the inline list.
        if ("Y".equals(item.getAiCmdResultMark())) {
            showQualityNopassGoDetail(holder, item);
        } else {
            showQualityNopassDetails(holder, item);
        }

        // Same divider move as the "04" state, below the failed-check panel with a 30dp gap.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mItemLine.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.ocft_dr_quality_nopass);
        layoutParams.topMargin = PaRecoredDisplayUtil.dip2px(30.0f);
        holder.mItemLine.setLayoutParams(layoutParams);

    }

    /**
     * 上传结束后刷新条目，状态为空时移除该条目，返回剩余条目数
     */
    public int uploadFinish(TestViewHolder holder, String status, PaRecoredRecordListBean item) {
        // Returns the number of remaining rows; the proxy result replaces it when supported.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{holder, status, item}, this, changeQuickRedirect, false, 4371, new Class[]{TestViewHolder.class, String.class, PaRecoredRecordListBean.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A non-empty status redraws only this row through showState. The caller is expected to
        // have stored the new status on item, since showState reads the status from the item and
        // not from this argument.
        if (!TextUtils.isEmpty(status)) {
            showState(holder, item);
        } else {
            // Uses the holder's current adapter position rather than the position captured at bind
            // time, then removes that entry from the base list.
            int removedPosition = holder.getAdapterPosition();
            mListData.remove(removedPosition);
            notifyItemRemoved(removedPosition);
            // Rows after the removed one have shifted, so they are marked changed and rebind with
            // new positions. Example: with 5 rows and position 1 removed, the list has 4 and rows
            // 1 to 3 are notified, which is mListData.size() - removedPosition = 3 items.
            notifyItemRangeChanged(removedPosition, mListData.size() - removedPosition);
        }
        // After a removal this is the shrunken size, so a caller can check for zero to show an
        // empty list.
        return mListData.size();
    }

    /*=================================数据绑定================================*/
    @Override
    public void setData(List list) {
        // Hands the list to the base adapter and then redraws every row, since whole-list
        // replacement gives no finer change information.
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4372, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setData(list);
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int postion) {

    }

    /**
     * Looks up every child view of a row once, then binds the fields that do not depend on status.
     * Both row layouts must contain all these ids with matching widget types.
     */
    public static class TestViewHolder extends PaRecoredBaseRecyclerViewHolder {
        /**
         * Separate hook for the holder's own proxy check in initData.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        //信息区域
        public TextView mLeftBtn, mProgressSize, mProgressUploadSize, mQualityNopassTv, mSubscript;
        private TextView mRightBtn, mTvInsuranceName, mTvCheckTime, mTvDrType, mTvProducName, mTvPolicyNo, mTvNewRecordTime, mItemIcon, good_start;
        public ProgressBar mProgressBar;
        public TextView mProgressValue, mRecordingState;
        private ImageView mIvPlay, mIvNoPass, mNopassChangeImg;
        private LinearLayout mTvNoPassContent, mLlHandle, mNewQulaityNopassBodyRl;
        private View mItemLine, mViewCircleLeft, mViewCircleRight;
        public RelativeLayout mRlProgress;
        private RelativeLayout mItemInfo;

        //详情区域
        private LinearLayout mQulaityNopassRl, mQulaityNopassBodyRl;
        private RecyclerView mNopassDetailsLv;
        private TextView mQualityNopassExplainTv;

        private ImageView mItemHomeIvExceed;

        private TextView mSeeProgress;

        /**
         * Each cast must match the widget type in both layouts, or creating the holder throws
         * ClassCastException.
         */
        public TestViewHolder(View itemView) {
            super(itemView);

            mItemInfo = (RelativeLayout) itemView.findViewById(R.id.item_info_rl);
            mTvInsuranceName = (TextView) itemView.findViewById(R.id.item_policy_holde_name);
            mTvDrType = (TextView) itemView.findViewById(R.id.item_home_dr_type);
            mTvProducName = (TextView) itemView.findViewById(R.id.item_home_product_name);
            mTvPolicyNo = (TextView) itemView.findViewById(R.id.item_home_policy_no);
            mTvNewRecordTime = (TextView) itemView.findViewById(R.id.item_home_newest_record_time);

            mLeftBtn = (TextView) itemView.findViewById(R.id.item_left_btn);

            mProgressBar = (ProgressBar) itemView.findViewById(R.id.item_home_progress);
            mProgressValue = (TextView) itemView.findViewById(R.id.itme_home_progress_data);
            mProgressSize = (TextView) itemView.findViewById(R.id.itme_home_progress_size);
            mProgressUploadSize = (TextView) itemView.findViewById(R.id.itme_home_progress_upload_size);
            mTvNoPassContent = (LinearLayout) itemView.findViewById(R.id.item_home_ll_no_pass_content);
            mRecordingState = (TextView) itemView.findViewById(R.id.item_home_recording_state);

            mRlProgress = (RelativeLayout) itemView.findViewById(R.id.item_ll_progress);

            mIvPlay = (ImageView) itemView.findViewById(R.id.item_home_play);
            mIvNoPass = (ImageView) itemView.findViewById(R.id.item_home_iv_no_pass);

            mItemLine = itemView.findViewById(R.id.item_line);
            mViewCircleLeft = itemView.findViewById(R.id.itme_home_circle_left);
            mViewCircleRight = itemView.findViewById(R.id.itme_home_circle_right);
            mTvCheckTime = (TextView) itemView.findViewById(R.id.tv_check_time);

            mRightBtn = (TextView) itemView.findViewById(R.id.item_right_btn);
            mLlHandle = (LinearLayout) itemView.findViewById(R.id.ll_handle);


            // The id of this panel is also used as the BELOW anchor for the divider in the two
            // failed-check states.
            mQulaityNopassRl = (LinearLayout) itemView.findViewById(R.id.ocft_dr_quality_nopass);
            mNopassChangeImg = (ImageView) itemView.findViewById(R.id.ocft_quality_nopass_btn_icon);
            mNopassDetailsLv = (RecyclerView) itemView.findViewById(R.id.quality_nopass_des);
            mQualityNopassExplainTv = (TextView) itemView.findViewById(R.id.ocft_quality_nopass_explain_tv);
            mQulaityNopassBodyRl = (LinearLayout) itemView.findViewById(R.id.ocft_quality_nopass_body_ll);
            mNewQulaityNopassBodyRl = (LinearLayout) itemView.findViewById(R.id.ocft_quality_nopass_body_ll_new);
            mSubscript = (TextView) itemView.findViewById(R.id.item_subscript);

            mQualityNopassTv = (TextView) itemView.findViewById(R.id.ocft_quality_nopass_tv);
            mItemIcon = (TextView) itemView.findViewById(R.id.item_home_icon);
            good_start = (TextView) itemView.findViewById(R.id.good_start);
            mItemHomeIvExceed = (ImageView) itemView.findViewById(R.id.item_home_iv_exceed);

            mSeeProgress = (TextView) itemView.findViewById(R.id.ocft_tv_see_progress);

        }

        /**
         * Fills the name, the policy number with its clickable look, the good-start tag, the
         * record-mode label and the product name from the record.
         */
        public void initData(PaRecoredRecordListBean item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4384, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // The applicant name is shown in the masked form returned by desensitizeName, never as
            // read from the record.
            mTvInsuranceName.setText(DesensitizationUtil.desensitizeName(item.getApplicationName()));

            // Only "Y" makes the policy number enabled, shows the icon next to it and colours it
            // to mark it as tappable. Any other value disables it and uses the plain text colour.
            if ("Y".equals(item.getIsConsolidation())) {
                mTvPolicyNo.setEnabled(true);
                mItemIcon.setVisibility(View.VISIBLE);
                mTvPolicyNo.setTextColor(Color.parseColor("#FF6600"));
            } else {
                mTvPolicyNo.setEnabled(false);
                mItemIcon.setVisibility(View.GONE);
                mTvPolicyNo.setTextColor(Color.parseColor("#4A4A4A"));
            }

            // TextUtils.equals handles a null flag, so only an exact "Y" shows the tag.
            if (TextUtils.equals("Y", item.getIsGoodStart())) {
                good_start.setVisibility(View.VISIBLE);
            } else {
                good_start.setVisibility(View.GONE);
            }

            // Mode "1" sets the on-site label, and modes "2" and "4" both set the remote label. An
            // empty mode or any other value leaves the text untouched.
            if (!TextUtils.isEmpty(item.getRecordMode())) {
                if (TextUtils.equals(item.getRecordMode(), "1")) {
                    mTvDrType.setText("现场双录");
                } else if (TextUtils.equals(item.getRecordMode(), "2")) {
                    mTvDrType.setText("远程双录");
                }else if (TextUtils.equals(item.getRecordMode(), "4")) {
                    mTvDrType.setText("远程双录");
                }
            }
            // Business number doubles as the shown policy number and as the key of the upload task
            // map.
            mTvProducName.setText(item.getProductName());
            mTvPolicyNo.setText(item.getBusinessNo());

            TextUtils.isEmpty(item.getCheckTime());
            TextUtils.isEmpty(item.getCheckType());
            TextUtils.isEmpty(item.getCheckView());
        }
    }
}
