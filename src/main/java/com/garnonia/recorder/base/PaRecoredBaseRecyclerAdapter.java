/*
 * Generic RecyclerView adapter base that shows mListData items followed by an optional footer row.
 * getItemCount adds one slot when a footer holder is set, and getItemViewType marks that last slot
 * as TYPE_FOOTER. onCreateViewHolder inflates either the footer layout through the
 * PaRecoredIFooterViewHolder or the subclass item layout, and puts a click listener on item views
 * that reports the holder's adapter position. onBindViewHolder passes normal rows to the subclass
 * onBind with their data, and makes a footer span the full row in a staggered grid. setData swaps
 * the list by reference, and callers must notify the adapter of changes themselves.
 */
package com.garnonia.recorder.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 列表Adapter基类，支持添加尾部。
 */
 @SuppressWarnings("unchecked")
public abstract class PaRecoredBaseRecyclerAdapter<T, VH extends PaRecoredBaseRecyclerViewHolder> extends RecyclerView.Adapter {
    private static final String TAG = PaRecoredBaseRecyclerAdapter.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context mContext;
    /**
     * setData and the two-argument constructor replace this list with the caller's own instance
     * rather than copying it.
     */
    public List<T> mListData = new ArrayList<>();
    private View mHeaderView;
    private View mFooterView;
    /**
     * true 表示加载更多条目已经显示
     */
    private boolean isLoadMoreFooterShow;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;
    /**
     * When non-null, a footer row is appended after the data.
     */
    private PaRecoredIFooterViewHolder<VH> mFooterViewHolder;
    private int mTotalCount;

    /**
     * mListData stays the empty list from its initializer until setData is called.
     */
    public PaRecoredBaseRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public PaRecoredBaseRecyclerAdapter(Context context, List<T> dataList) {
        this.mContext = context;
        mListData = dataList;
    }

    /**
     * mContext stays null here, and onCreateViewHolder_2 inflates views from mContext, so it must
     * be assigned before any view is created.
     */
    public PaRecoredBaseRecyclerAdapter() {
    }

    /**
     * 绑定
     *
     * @param holder
     * @param data
     * @param position
     */
    public abstract void onBind(VH holder, T data, int position);

    /**
     * holder
     *
     * @param view
     * @return
     */
    public abstract VH getViewHolder(View view);

    /**
     * item布局
     *
     * @return
     */
    public abstract int getItemLayout();

    public abstract void onItemClick(View view, int position);

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4591,
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Example: 5 items with a footer set gives 6, with positions 0 to 4 for data and 5 for the
        // footer.
        return mListData.size() + (mFooterViewHolder != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 4588, new Class[]{int.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        // Only the final slot is a footer, and only while a footer holder is set; with no footer
        // every position is TYPE_NORMAL.
        if (position == getItemCount() - 1 && mFooterViewHolder != null) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    public boolean isFooterLastPosition(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 4592, new Class[]{int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Compares against the count that includes the footer slot, if there is one.
        if (position == getItemCount() - 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4593,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // Routes to the typed overload; the cast is checked against
        // PaRecoredBaseRecyclerViewHolder, which is what VH erases to.
        onBindViewHolder((VH) holder, position);
    }


    /**
     * @param holder   列表项或尾部的holder
     * @param position 条目位置
     */
    public void onBindViewHolder(VH holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4590,
                new Class[]{PaRecoredBaseRecyclerViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        if (getItemViewType(position) == TYPE_NORMAL) {
            // Normal positions index straight into mListData, because the footer, if any, comes
            // after the last item.
            onBind(holder, mListData.get(position), position);
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Full span makes the footer take the whole row in a staggered grid; other layout
            // params are left untouched.
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                //如果不是网格布局 就不需要设置
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(isFooterLastPosition(position));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 4594, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        return onCreateViewHolder_2(parent, viewType);
    }
    public VH onCreateViewHolder_2(final ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 4589, new Class[]{ViewGroup.class, int.class},
                PaRecoredBaseRecyclerViewHolder.class);
        if (proxyResult.isSupported) {
            return (VH) proxyResult.result;
        }
        // The footer layout is used only when a footer holder exists and returns a non-zero
        // resource id; otherwise a TYPE_FOOTER request falls through and gets an ordinary item
        // view.
        if (viewType == TYPE_FOOTER && mFooterViewHolder != null && mFooterViewHolder.getFooterResId() != 0) {
            View footerView = LayoutInflater.from(mContext).inflate(mFooterViewHolder.getFooterResId(), parent, false);
            return mFooterViewHolder.addFooterView(footerView);
        }
        // The subclass supplies the item layout and wraps the inflated view in its own holder
        // type.
        final VH holder = getViewHolder(LayoutInflater.from(mContext).inflate(getItemLayout(), parent, false));
        // If the subclass returns a null holder, it is returned as is with no listener attached.
        if (holder != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4595,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // The position is read at click time, so it reflects moves; it is
                    // RecyclerView.NO_POSITION if the holder is no longer bound.
                    onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
        return holder;
    }

    public void setData(List<T> data) {
        // Stores the reference only; no notify call is made here.
        mListData = data;
    }

    public void setFooterViewHolder(PaRecoredIFooterViewHolder<VH> footerViewHolder) {
        mFooterViewHolder = footerViewHolder;
    }
}
