/*
 * Shows one row per document title and maps between document rows and a flat index that counts
 * images across all documents in order. A row click turns its row index into the flat index of
 * that document's first image and passes it to the registered OnClickListener.
 * setSelectCurrentPosition does the reverse and finds the document that holds a given image index.
 * Both paths set selectPosition and redraw the whole list, so one row is drawn highlighted at a
 * time. Each patched method first offers the call to PatchProxy and runs its own body only when
 * the proxy reports it unsupported.
 */
package com.pingan.aicertification.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.bean.DocumentInfo;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ShowFileTitleAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * The adapter's own list: the constructor adds the caller's items into it, so adding to or
     * removing from the caller's list later does not change the rows.
     */
    private List<DocumentInfo> mDatas = new ArrayList<>();
    private ShowFileTitleAdapter.OnClickListener mOnClickListener;
    /**
     * Row index drawn highlighted; as an int field it starts at 0, so the first row is highlighted
     * until a click or setSelectCurrentPosition changes it.
     */
    private int selectPosition;

    public interface OnClickListener {
        void onClick(View v, int pos);
    }

    public ShowFileTitleAdapter(Context context, List<DocumentInfo> documentTitleList) {
        this.mContext = context;
        this.mDatas.addAll(documentTitleList);
    }

    /**
     * New titles go after the existing rows, and every row is then redrawn rather than only the
     * inserted range.
     */
    public void appendTitleData(List<DocumentInfo> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 6813, new Class[]{List.class}, Void.TYPE).isSupported) return;
        if (mDatas == null) {
            this.mDatas = datas;
        } else {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6817, new Class[0], Integer.TYPE);
        if (patchResult.isSupported)
            return ((Integer) patchResult.result).intValue();
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6818, new Class[]{RecyclerView.ViewHolder.class,
                Integer.TYPE}, Void.TYPE).isSupported) return;
        // The cast holds because onCreateViewHolder only ever builds FileTitleViewHolder
        // instances.
        onBindViewHolder((ShowFileTitleAdapter.FileTitleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 6819, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (patchResult.isSupported)
            return (RecyclerView.ViewHolder) patchResult.result;
        return createFileTitleViewHolder(parent, viewType);
    }

    public class FileTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView show_file_title_tv;

        public FileTitleViewHolder(View itemView) {
            super(itemView);
            show_file_title_tv = itemView.findViewById(R.id.show_file_title_tv);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Finds the row whose image range holds the flat image index by adding up image counts until
     * the total reaches position + 1. With counts [3, 2, 4] and position 4, the totals are 3
     * (below 5) and then 5 (reaches 5), so row 1 is selected. A position at or past the total
     * image count leaves the selection and the display unchanged. Every document's image list must
     * be non-null.
     */
    public void setSelectCurrentPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6816, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;

        int itemSize = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            itemSize = itemSize + mDatas.get(i).getImageList().size();
            if (itemSize >= (position + 1)) {
                selectPosition = i;
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void onBindViewHolder(ShowFileTitleAdapter.FileTitleViewHolder holder,
                                 int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6815, new Class[]{ShowFileTitleAdapter.FileTitleViewHolder.class,
                Integer.TYPE}, Void.TYPE).isSupported) return;
        // The adapter position indexes mDatas directly, so rows follow list order.
        holder.show_file_title_tv.setText(mDatas.get(position).getDocumentTitle());
        // The selected row gets a light gray background and every other row gets white, so a
        // recycled view never keeps an old highlight.
        if (selectPosition == position) {
            holder.show_file_title_tv.setBackgroundColor(Color.parseColor("#C0C0C0"));
        } else {
            holder.show_file_title_tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // A new listener is attached on each bind so that the position it captures matches the row
        // the view now shows.
        holder.show_file_title_tv.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMultiClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6820, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                int itemPosition = 0;
                // Adds up the image counts of all rows above this one. With counts [3, 2, 4], a
                // click on row 2 gives 5, the first image of the third document, and
                // setSelectCurrentPosition(5) maps back to row 2 because the totals 3 and 5 stay
                // below 6 and 9 reaches it.
                for (int i = 0; i < position; i++) {
                    itemPosition = itemPosition + mDatas.get(i).getImageList().size();
                }
                // The listener receives the flat image index, not the row index, and it runs
                // before the highlight moves. A listener must be set before any row is clicked.
                mOnClickListener.onClick(v, itemPosition);
                selectPosition = position;
                notifyDataSetChanged();
            }
        });

    }

    public ShowFileTitleAdapter.FileTitleViewHolder createFileTitleViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6814, new Class[]{ViewGroup.class, Integer.TYPE}, ShowFileTitleAdapter.FileTitleViewHolder.class);
        if (patchResult.isSupported)
            return (ShowFileTitleAdapter.FileTitleViewHolder) patchResult.result;
        // Inflating with the parent but without attaching gives the item the parent's layout
        // params, and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.ai_layout_show_file_title_item, parent, false);
        ShowFileTitleAdapter.FileTitleViewHolder vh = new ShowFileTitleAdapter.FileTitleViewHolder(view);
        return vh;
    }
}
