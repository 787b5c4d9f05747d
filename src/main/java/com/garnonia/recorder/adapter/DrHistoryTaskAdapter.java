/*
 * Shows a RecyclerView list of history records, one DrHistoryRecordBean per row, with the upload
 * time plus play and delete icons that appear when a matching .mp4 file exists in the app file
 * directory. onCreateViewHolder builds rows through createHistoryTaskHolder, and the typed
 * onBindViewHolder fills them from mDatas. Clicks on play, delete, check-quality and the row
 * layout all go to one OnItemClickListener, and long presses on the row go to an
 * OnItemLongClickListener. Handlers are attached only while a row is bound, so a listener set
 * later reaches only rows bound after that. Row separators are styled by position so the first and
 * last rows differ from the rest.
 */
package com.garnonia.recorder.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.FileUtil;
import com.garnonia.recorder.adapter.viewholder.DrHistoryTaskHolder;
import com.garnonia.recorder.bean.DrHistoryRecordBean;
import com.garnonia.recorder.logic.DrManager;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class DrHistoryTaskAdapter extends RecyclerView.Adapter {
    /**
     * Each overriding or public method below first passes its arguments to PatchProxy.f. When the
     * result's a flag is set, its b value is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows in adapter order, set by the constructor or setDatas; it may be null, and getItemCount
     * then reports zero rows so no bind reads from it.
     */
    private List<DrHistoryRecordBean> mDatas;
    /**
     * Used to get the LayoutInflater that builds each new row.
     */
    private Context mContext;
    /**
     * When null at bind time, no click handlers are attached to the row's play, delete,
     * check-quality or layout views.
     */
    private OnItemClickListener mItemClickListener;
    /**
     * When null at bind time, the row layout gets no long-press handler.
     */
    private OnItemLongClickListener mItemLongClickListener;

    /**
     * mDatas ends up referencing the passed list itself, null included, so later changes the
     * caller makes to that list show up on the next bind.
     */
    public DrHistoryTaskAdapter(Context context, List<DrHistoryRecordBean> list) {
        this.mDatas = new LinkedList();
        this.mContext = context;
        this.mDatas = list;
    }

    /**
     * Only swaps the reference; rows already on screen change once the caller triggers a notify
     * call on the adapter.
     */
    public void setDatas(List<DrHistoryRecordBean> datas) {
        this.mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Row creation is handed to createHistoryTaskHolder, which builds a DrHistoryTaskHolder;
        // the cast in onBindViewHolder depends on that.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 4313, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        return proxyResult.isSupported ? (RecyclerView.ViewHolder) proxyResult.result : createHistoryTaskHolder(viewGroup, i);
    }

    public DrHistoryTaskHolder createHistoryTaskHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 4309, new Class[]{ViewGroup.class, Integer.TYPE}, DrHistoryTaskHolder.class);
        // Inflating with a null parent means the layout root's layout_ attributes aren't resolved
        // against the RecyclerView.
        return proxyResult.isSupported ? (DrHistoryTaskHolder) proxyResult.result : new DrHistoryTaskHolder(LayoutInflater.from(this.mContext).inflate(R.layout.dr_task_history_item, (ViewGroup) null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (!PatchProxy.proxy(new Object[]{viewHolder, new Integer(i)}, this, changeQuickRedirect, false, 4312, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Forwards to the typed overload; the cast holds for holders built by
            // createHistoryTaskHolder.
            onBindViewHolder((DrHistoryTaskHolder) viewHolder, i);
        }
    }


    /**
     * Every handler attached here captures i, so a callback reports the position the row had when
     * it was bound, not its current one.
     */
    public void onBindViewHolder(final DrHistoryTaskHolder drHistoryTaskHolder, final int i) {
        if (!PatchProxy.proxy(new Object[]{drHistoryTaskHolder, new Integer(i)}, this, changeQuickRedirect, false, 4310, new Class[]{DrHistoryTaskHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            DrHistoryRecordBean drHistoryRecordBean = this.mDatas.get(i);
            drHistoryTaskHolder.mUploadTime.setText(drHistoryRecordBean.getUploadTime());
            // The path is the app file directory, a separator, the record key and .mp4; for key k1
            // it checks <dir>/k1.mp4. Play and delete are visible only when that file exists and
            // are hidden with GONE otherwise.
            if (FileUtil.fileIsExists(DeviceUtil.getAppFileDirectory(DrManager.getInstance().getAppContext()).getAbsolutePath() + File.separator + drHistoryRecordBean.getKey() + ".mp4")) {
                drHistoryTaskHolder.mPlayVideoImg.setVisibility(View.VISIBLE);
                drHistoryTaskHolder.mDeleteImg.setVisibility(View.VISIBLE);
                if (this.mItemClickListener != null) {
                    drHistoryTaskHolder.mPlayVideoImg.setOnClickListener(new View.OnClickListener() {
                       public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4314, new Class[]{View.class}, Void.TYPE).isSupported) {
                                // Play and delete report to the same onItemClick, so the listener
                                // tells them apart by the clicked view it receives.
                                DrHistoryTaskAdapter.this.mItemClickListener.onItemClick(view, i, drHistoryTaskHolder);
                            }
                        }
                    });
                    drHistoryTaskHolder.mDeleteImg.setOnClickListener(new View.OnClickListener() {
                       public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4315, new Class[]{View.class}, Void.TYPE).isSupported) {
                                DrHistoryTaskAdapter.this.mItemClickListener.onItemClick(view, i, drHistoryTaskHolder);
                            }
                        }
                    });
                }
            } else {
                drHistoryTaskHolder.mPlayVideoImg.setVisibility(View.GONE);
                drHistoryTaskHolder.mDeleteImg.setVisibility(View.GONE);
            }
            // The check-quality button and the whole row layout also report through onItemClick,
            // whether or not the video file exists.
            if (this.mItemClickListener != null) {
                drHistoryTaskHolder.mCheckQualityBtn.setOnClickListener(new View.OnClickListener() {
                   public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4316, new Class[]{View.class}, Void.TYPE).isSupported) {
                            DrHistoryTaskAdapter.this.mItemClickListener.onItemClick(view, i, drHistoryTaskHolder);
                        }
                    }
                });
                drHistoryTaskHolder.rlLayout.setOnClickListener(new View.OnClickListener() {
                   public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4317, new Class[]{View.class}, Void.TYPE).isSupported) {
                            DrHistoryTaskAdapter.this.mItemClickListener.onItemClick(view, i, drHistoryTaskHolder);
                        }
                    }
                });
            }
            if (this.mItemLongClickListener != null) {
                drHistoryTaskHolder.rlLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onLongClick(View view) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4318, new Class[]{View.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        DrHistoryTaskAdapter.this.mItemLongClickListener.onItemLongClick(view, i, drHistoryTaskHolder);
                        // Returning true consumes the long press, so the row's click handler does
                        // not fire for the same touch.
                        return true;
                    }
                });
            }
            // With three rows, only position 2 hides its bottom separator; the visible branch is
            // needed because a recycled holder may have hidden it.
            if (i == this.mDatas.size() - 1) {
                drHistoryTaskHolder.lineBottom.setVisibility(View.GONE);
            } else {
                drHistoryTaskHolder.lineBottom.setVisibility(View.VISIBLE);
            }
            // The top separator is white on the first row and grey #EEEEEE elsewhere; both
            // branches set it since holders move between positions.
            if (i == 0) {
                drHistoryTaskHolder.lineTop.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                drHistoryTaskHolder.lineTop.setBackgroundColor(Color.parseColor("#EEEEEE"));
            }
        }
    }



    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4311, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A null list counts as zero rows, which keeps onBindViewHolder from ever calling get on a
        // null mDatas.
        List<DrHistoryRecordBean> list = this.mDatas;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Affects only rows bound after this call.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Receives the clicked view, the row position captured at bind time and that row's holder.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int i, DrHistoryTaskHolder drHistoryTaskHolder);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int i, DrHistoryTaskHolder drHistoryTaskHolder);
    }

}
