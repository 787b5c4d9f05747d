/*
 * Shows ChangeConsolidationBusinessThreeBean rows in a RecyclerView, each with a check box, and
 * reports whether every row is checked. The adapter keeps its own list: setData copies the given
 * items in, a row click flips that bean's check flag and rebinds only that holder, and
 * changAllData sets or clears every flag and redraws. After setData and after each row click,
 * isCheckAll is recomputed and passed to OnCheckAllListener; changAllData does not call the
 * listener.
 */
package com.garnonia.recorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.recorder.bean.ChangeConsolidationBusinessThreeBean;
import com.garnonia.sdkbuilder.R;
import com.pingan.insurance.DesensitizationUtil;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ChangeConsolidationBusinessThreeAdapter extends RecyclerView.Adapter<ChangeConsolidationBusinessThreeAdapter.TestViewHolder> {
    private static final String TAG = ChangeConsolidationBusinessThreeAdapter.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and never reassigned; setData replaces its contents, and the beans it holds are the
     * same objects the caller passed in.
     */
    private final List<ChangeConsolidationBusinessThreeBean> mDataList = new ArrayList();
    /**
     * Used only by onCreateViewHolder to get a LayoutInflater.
     */
    private final Context mContext;

    /**
     * Optional; each call site checks it for null before use.
     */
    private OnCheckAllListener mOnCheckAllListener;

    public static class TestViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Public so onBindViewHolder can attach the row click handler.
         */
        public LinearLayout mLlChangeConsolidationitem;
        private TextView mTvApplicationName;
        private TextView mTvBusinessNo;
        private TextView mTvMainInsurantName;
        private TextView mTvProductName;
        private ImageView mIvSelect;

        public TestViewHolder(View itemView) {
            super(itemView);
            this.mLlChangeConsolidationitem = (LinearLayout) itemView.findViewById(R.id.ll_change_consolidation_item);
            this.mTvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
            this.mTvBusinessNo = (TextView) itemView.findViewById(R.id.tv_business_no);
            this.mTvApplicationName = (TextView) itemView.findViewById(R.id.tv_application_name);
            this.mTvMainInsurantName = (TextView) itemView.findViewById(R.id.tv_main_insurant_name);
            this.mIvSelect = (ImageView) itemView.findViewById(R.id.iv_select);
        }

        /**
         * Rebinding after a toggle refreshes this row's text and icon directly, without a notify
         * call on the adapter.
         */
        public void bindViewData(ChangeConsolidationBusinessThreeBean bean) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4308, new Class[]{ChangeConsolidationBusinessThreeBean.class}, Void.TYPE);
            if (patchResult.isSupported) {
                return;
            }
            this.mTvProductName.setText(bean.getProductName());
            this.mTvBusinessNo.setText(bean.getBusinessNo());
            this.mTvApplicationName.setText(DesensitizationUtil.desensitizeName(bean.getApplicationName()));
            this.mTvMainInsurantName.setText(DesensitizationUtil.desensitizeName(bean.getMainInsurantName()));
            // The three-box drawables mark checked and unchecked rows.
            this.mIvSelect.setBackgroundResource(bean.isCheck() ? R.drawable.select_three_box : R.drawable.un_select_three_box);
        }
    }

    public ChangeConsolidationBusinessThreeAdapter(Context context) {
        this.mContext = context;
    }

    private boolean isCheckAll() {
        // When patchResult.isSupported is true, patchResult.result is used and the loop is skipped. Every guarded
        // method in this file works the same way.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4301, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // Null entries are skipped and the loop stops at the first unchecked bean, so an empty or
        // all-null list counts as all checked. Example: checked, null gives true; checked,
        // unchecked gives false.
        for (ChangeConsolidationBusinessThreeBean bean : mDataList) {
            if (bean != null && !bean.isCheck()) {
                return false;
            }
        }
        return true;
    }

    /**
     * true checks and false unchecks every non-null bean, and the redraw then shows the new icons;
     * the check-all listener is not called here.
     */
    public void changAllData(boolean isAllChange) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Byte(isAllChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4303, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        if (isAllChange) {
            for (ChangeConsolidationBusinessThreeBean bean : mDataList) {
                if (bean != null) {
                    bean.setCheck(true);
                }
            }
        } else {
            for (ChangeConsolidationBusinessThreeBean bean2 : mDataList) {
                if (bean2 != null) {
                    bean2.setCheck(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list; changes made through it reach the screen only after a notify
     * call.
     */
    public List<ChangeConsolidationBusinessThreeBean> getData() {
        return this.mDataList;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4302, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        }
        return this.mDataList.size();
    }

    /**
     * A null argument is ignored, which leaves the previous rows, their check state and the screen
     * unchanged.
     */
    public void setData(List<ChangeConsolidationBusinessThreeBean> mList) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{mList}, this, changeQuickRedirect, false, 4298, new Class[]{List.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        if (mList != null) {
            // Clearing and then copying means later changes to the caller's list do not alter the
            // rows, though the bean objects are shared.
            this.mDataList.clear();
            this.mDataList.addAll(mList);
            if (this.mOnCheckAllListener != null) {
                // The listener is told the all-checked state for the new data before the rows are
                // redrawn.
                this.mOnCheckAllListener.onCheckAll(isCheckAll());
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{parent, new Integer(position)}, this, changeQuickRedirect, false, 4299, new Class[]{ViewGroup.class, Integer.TYPE}, TestViewHolder.class);
        if (patchResult.isSupported) {
            return (TestViewHolder) patchResult.result;
        }
        // Inflates with the parent for layout parameters but without attaching, since RecyclerView
        // adds the view itself.
        return new TestViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.change_consolidation_three_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final TestViewHolder holder, int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4300, new Class[]{TestViewHolder.class, Integer.TYPE}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        // A position outside the list, or a null bean, leaves the holder as it was.
        if (position >= 0 && position < this.mDataList.size()) {
            final ChangeConsolidationBusinessThreeBean bean = this.mDataList.get(position);
            if (bean != null) {
                holder.bindViewData(bean);
                // A new handler is installed on every bind so that a reused holder acts on the
                // bean it now shows.
                holder.mLlChangeConsolidationitem.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4307, new Class[]{View.class}, Void.TYPE);
                        if (patchResult.isSupported) {
                            return;
                        }
                        // Flip the flag, then redraw only this row from the bean.
                        bean.setCheck(!bean.isCheck());
                        holder.bindViewData(bean);
                        if (ChangeConsolidationBusinessThreeAdapter.this.mOnCheckAllListener != null) {
                            // The all-checked state is recomputed over the whole list after every
                            // click, so unchecking one row of three reports false at once.
                            ChangeConsolidationBusinessThreeAdapter.this.mOnCheckAllListener.onCheckAll(ChangeConsolidationBusinessThreeAdapter.this.isCheckAll());
                        }
                    }
                });
            }
        }
    }

    public void setOnCheckAllListener(OnCheckAllListener onCheckAllListener) {
        this.mOnCheckAllListener = onCheckAllListener;
    }

    /**
     * Receives true when every non-null bean is checked, otherwise false.
     */
    public interface OnCheckAllListener{
        void onCheckAll(boolean isCheckAll);
    }
}
