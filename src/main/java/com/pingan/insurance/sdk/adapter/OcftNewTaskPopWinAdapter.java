/*
 * Shows a list of strings in a RecyclerView, one TextView row per string, and reports a tap on a
 * row's text together with that row's string. RecyclerView calls onCreateViewHolder, which hands
 * off to onCreateTaskViewHolder to inflate the row layout and wrap it in a
 * NewTaskPopWinViewHolder. onBindViewHolder casts the holder and hands off to the typed overload,
 * which fills the text and attaches the click handler. Each of these methods first calls
 * PatchProxy.proxy with its own numeric id and, when the result reports isSupported, returns that
 * result and skips its own body. The listener is read at bind time, so it must be set before rows
 * are bound for their taps to be reported.
 */
package com.pingan.insurance.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.List;

public class OcftNewTaskPopWinAdapter extends RecyclerView.Adapter {
    /**
     * Shared by the PatchProxy.proxy calls in this adapter's own methods; the click callback and
     * the view holder each declare their own field of this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	
    /**
     * The caller's list, kept by reference rather than copied; its size drives getItemCount and
     * its entries are read by position at bind time.
     */
    private List<String> mDatas;
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    public OcftNewTaskPopWinAdapter(Context context, List<String> options) {
        mContext = context;
        mDatas = options;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8200, new Class[0], int.class);
        if(result.isSupported){
			return (Integer) result.result;
		}
        // A null list counts as empty, so RecyclerView never asks to bind a row.
        if (mDatas == null) return 0;
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if(PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 8201,
				new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported){
			return;
		}
        // Holders come from onCreateTaskViewHolder, so the cast to NewTaskPopWinViewHolder matches
        // what this adapter creates.
        onBindViewHolder((NewTaskPopWinViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(position)}, this, changeQuickRedirect, false, 8202,
				new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
		if(result.isSupported){
			return (RecyclerView.ViewHolder) result.result;
		}
        // RecyclerView passes the view type as the second argument; it is forwarded but does not
        // change which layout is inflated.
        return onCreateTaskViewHolder(viewGroup, position);
    }

    /**
     * Receives the tapped TextView and the string bound to that row.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, String name);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void onBindViewHolder(NewTaskPopWinViewHolder holder, final int position) {
		if(PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 8199,
				new Class[]{NewTaskPopWinViewHolder.class, int.class}, void.class).isSupported){
			return;
		}
        // position lies in 0 to getItemCount()-1; the string is captured as final so the click
        // handler reports the value bound here.
        final String curData = mDatas.get(position);
        holder.showDataTv.setText(curData);
		
        // Only rows bound while a listener is set get a click handler; with no listener the text
        // is shown but taps are not reported.
        if (mItemClickListener != null) {
            holder.showDataTv.setOnClickListener(new ocftDrMultiClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onMultiClick(View v) {
					if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8203, new Class[]{View.class},
							void.class).isSupported){
						return;
					}
                    // Reads mItemClickListener when the tap happens, not when the row was bound.
                    mItemClickListener.onItemClick(v, curData);
                }
            });
        }
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class NewTaskPopWinViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
		
        private TextView showDataTv;

        public NewTaskPopWinViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain R.id.tv_show_data, else showDataTv stays null and
            // binding fails on setText.
            showDataTv = itemView.findViewById(R.id.tv_show_data);
        }
    }

    public NewTaskPopWinViewHolder onCreateTaskViewHolder(ViewGroup parent, int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, false, 8198,
				new Class[]{ViewGroup.class, int.class}, NewTaskPopWinViewHolder.class);
		if(result.isSupported){
			return (NewTaskPopWinViewHolder) result.result;
		}
        // Inflated with no parent, so the row is not attached here; RecyclerView adds it to the
        // list itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.newtask_popwin_adapter_layout, null);
        return new NewTaskPopWinViewHolder(view);
    }
}
