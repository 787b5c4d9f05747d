/*
 * Lists the node names from CertificationManager as checkbox rows and records which rows are
 * ticked in checkStatus, which callers read through getCheckStatus. The row count is fixed when
 * the adapter is built. Each row reads the node name and the node result at the same position, so
 * both lists need at least itemCount entries. A row shows its loop business number under the name
 * only when that number is non-empty. Patched methods let PatchProxy take the call first.
 */
package com.pingan.aicertification.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.telravo.common.buriedpoint.RecordTrack;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.manager.CertificationManager;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplementaryRecordAdapter extends RecyclerView.Adapter{
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Maps a row index to its ticked state. The constructor fills every index from 0 to itemCount
     * - 1 with false, so the lookup in bind never gets null and unboxing it cannot throw.
     */
    private Map<Integer, Boolean> checkStatus = new HashMap<>();
    /**
     * Snapshot of the node-name count taken at construction; later changes to that list do not
     * change the number of rows.
     */
    private int itemCount;
    private List<QualityResult.NodeResult> nodeResultList;

    public SupplementaryRecordAdapter(Context context) {
        itemCount = CertificationManager.getInstance().getNodeNames().size();
        this.mContext = context;
        nodeResultList = QualityResultControl.getInstance().getPointList();
        checkStatus.clear();
        for (int i = 0; i < itemCount; i++) {
            checkStatus.put(i, false);
        }
    }

    /**
     * Returns the live map, so a caller that changes it alters what rows show the next time they
     * are bound.
     */
    public Map<Integer, Boolean> getCheckStatus() {
        return checkStatus;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6823, new Class[]{RecyclerView.ViewHolder.class,
                Integer.TYPE}, Void.TYPE).isSupported) return;
        onBindViewHolder((SupplementaryNodeHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 6824, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (patchResult.isSupported)
            return (RecyclerView.ViewHolder) patchResult.result;
        return createSupplementaryNodeHolder(parent, viewType);
    }


    public void onBindViewHolder(SupplementaryNodeHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 6822, new Class[]{SupplementaryNodeHolder.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        holder.cb_node_name.setText(CertificationManager.getInstance().getNodeNames().get(position));
        // The old listener is removed before setChecked. Otherwise a recycled holder's listener
        // would fire and write this row's state under the key of the row the view showed before.
        holder.cb_node_name.setOnCheckedChangeListener(null);
        holder.cb_node_name.setChecked(checkStatus.get(position));
        // The listener captures this bind's position, so each tick or untick is stored under the
        // row the view currently shows.
        holder.cb_node_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6825, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported)
                    return;
                // Only ticking records a tracking event; unticking just updates the map.
                if (isChecked) {
                    RecordTrack.recordEvent("选择补充录制环节");
                }
                checkStatus.put(position, isChecked);
            }
        });
        // TextUtils.isEmpty treats both null and an empty string as absent, so either one hides
        // the loop text.
        if (!TextUtils.isEmpty(nodeResultList.get(position).getBusinessNoForLoop())) {
            holder.loop_node_info.setVisibility(View.VISIBLE);
            holder.loop_node_info.setText("【循环环节】" + nodeResultList.get(position).getBusinessNoForLoop());
        } else {
            // GONE removes the view from the layout entirely and also clears text left visible by
            // a recycled row.
            holder.loop_node_info.setVisibility(View.GONE);
        }
    }

    public SupplementaryNodeHolder createSupplementaryNodeHolder(ViewGroup parent, int viewType) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6821, new Class[]{ViewGroup.class, Integer.TYPE}, SupplementaryNodeHolder.class);
        if (patchResult.isSupported)
            return (SupplementaryNodeHolder) patchResult.result;
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.supplementary_node_item, parent, false);
        SupplementaryNodeHolder vh = new SupplementaryNodeHolder(view);
        return vh;
    }
}
