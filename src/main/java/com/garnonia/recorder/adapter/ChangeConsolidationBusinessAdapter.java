/*
 * Shows ConsolidationDouble rows through the module's base recycler adapter, which this class
 * feeds with a layout resource and a holder factory. Each bind fills the row from its bean and
 * installs a row click that forwards view, holder, position and bean to the play listener. The row
 * shows a check icon and background chosen by isChange(), the masked applicant and main insured
 * names, and the business number. getProductName picks the product name shown on each row.
 */
package com.garnonia.recorder.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnonia.recorder.base.PaRecoredBaseRecyclerAdapter;
import com.garnonia.recorder.base.PaRecoredBaseRecyclerViewHolder;
import com.garnonia.recorder.bean.ConsolidationDouble;
import com.garnonia.recorder.bean.ProductInfo;
import com.garnonia.sdkbuilder.R;
import com.pingan.insurance.DesensitizationUtil;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.List;

public class ChangeConsolidationBusinessAdapter extends PaRecoredBaseRecyclerAdapter<ConsolidationDouble, ChangeConsolidationBusinessAdapter.TestViewHolder> {

    private static final String TAG = ChangeConsolidationBusinessAdapter.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnClickListener mOnClickListener;
    /**
     * Receives every row click installed in onBind; it has to be set before a row can be tapped,
     * because the click handler calls it directly.
     */
    private OnClickPlayListener mOnClickPlayListener;

    public ChangeConsolidationBusinessAdapter(Context context) {
        super(context);
    }

    public ChangeConsolidationBusinessAdapter(Context context, List listData) {
        super(context, listData);
    }

    @Override
    public int getItemLayout() {
        // Layout resource whose view ids TestViewHolder looks up.
        return R.layout.change_consolidation_item;
    }

    @Override
    public TestViewHolder getViewHolder(View itemLayoutView) {
        // When patchResult.isSupported is true, patchResult.result is returned and the normal body is skipped.
        // Every guarded method in this file follows the same pattern.
        PatchProxyResult patchResult = PatchProxy.proxy(
                new Object[]{itemLayoutView}, this, changeQuickRedirect, false, 4289, new Class[]{View.class}, TestViewHolder.class);
        if (patchResult.isSupported) {
            return (TestViewHolder) patchResult.result;
        }
        return new TestViewHolder(itemLayoutView);
    }

    @Override
    public void onBind(final TestViewHolder holder, final ConsolidationDouble bean, int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(
                new Object[]{holder, bean, new Integer(position)}, this, changeQuickRedirect, false, 4290, new Class[]{TestViewHolder.class, ConsolidationDouble.class, Integer.TYPE}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        // Rows are reused, so each bind fills the views first and then replaces the click listener
        // with one that captures this bind's holder, position and bean.
        holder.initData(bean);
        holder.mLlChangeConsolidationitem.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                PatchProxyResult patchResult = PatchProxy.proxy(
                        new Object[]{view}, this, changeQuickRedirect, false, 4296, new Class[]{View.class}, Void.TYPE);
                if (patchResult.isSupported) {
                    return;
                }
                // The qualified this reaches the outer adapter's listener field from inside the
                // anonymous click handler.
                ChangeConsolidationBusinessAdapter.this.mOnClickPlayListener.onPlayClick(view, holder, position, bean);
            }
        });
    }

    @Override
    public void onItemClick(View itemView, int position) {
    }

    @Override
    public void setData(List<ConsolidationDouble> list) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4291, new Class[]{List.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        super.setData(list);
        // A full redraw after the base list is replaced rebinds every row, so the positions
        // captured by the click handlers match the new list.
        notifyDataSetChanged();
    }

    public List<ConsolidationDouble> getData() {
        // Hands back the base adapter's list field itself, not a copy.
        return this.mListData;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void setOnClickPlayListener(OnClickPlayListener onClickPlayListener) {
        this.mOnClickPlayListener = onClickPlayListener;
    }

    /**
     * Static nested holder, so it keeps no reference to the adapter; it reaches getProductName
     * through the outer class name.
     */
    public static class TestViewHolder extends PaRecoredBaseRecyclerViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final TextView mTvApplicationName;
        private final TextView mTvBusinessNo;
        /**
         * Public so onBind can attach the row click handler.
         */
        public final LinearLayout mLlChangeConsolidationitem;
        private final TextView mTvMainInsurantName;
        private final TextView mTvProductName;
        public final ImageView mIvSelect;

        public TestViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            this.mTvProductName = (TextView) itemLayoutView.findViewById(R.id.tv_product_name);
            this.mTvApplicationName = (TextView) itemLayoutView.findViewById(R.id.tv_application_name);
            this.mTvMainInsurantName = (TextView) itemLayoutView.findViewById(R.id.tv_main_insurant_name);
            this.mTvBusinessNo = (TextView) itemLayoutView.findViewById(R.id.tv_business_no);
            this.mIvSelect = (ImageView) itemLayoutView.findViewById(R.id.iv_select);
            this.mLlChangeConsolidationitem = (LinearLayout) itemLayoutView.findViewById(R.id.ll_change_consolidation_item);
        }

        public void initData(ConsolidationDouble object) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4297, new Class[]{ConsolidationDouble.class}, Void.TYPE);
            if (patchResult.isSupported) {
                return;
            }
            // isChange() drives both the check icon and the row background, so a row with
            // isChange() true gets select_box and the selected background together.
            this.mIvSelect.setBackgroundResource(object.isChange() ? R.drawable.select_box : R.drawable.un_select_box);
            this.mLlChangeConsolidationitem.setBackgroundResource(object.isChange() ? R.drawable.change_consolidation_item_select_bg : R.drawable.change_consolidation_item_unselect_bg);
            this.mTvProductName.setText(ChangeConsolidationBusinessAdapter.getProductName(object));
            // Applicant and main insured names pass through DesensitizationUtil before display;
            // the business number below is shown as it is.
            this.mTvApplicationName.setText(DesensitizationUtil.desensitizeName(object.getApplicationName()));
            this.mTvMainInsurantName.setText(DesensitizationUtil.desensitizeName(object.getMainInsurantName()));
            this.mTvBusinessNo.setText(object.getBusinessNo());
        }
    }

    /**
     * Walks the product list and returns the name of the first product whose isFirstMain is
     * exactly "Y". For products A with "N", B with "Y" and C with "Y", the result is B's name.
     */
    private static String getProductName(ConsolidationDouble consolidationDouble) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{consolidationDouble}, null, changeQuickRedirect, true, 4292, new Class[]{ConsolidationDouble.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // A null product list or a null entry throws inside this block; the exception is printed
        // and the method falls through to the fallback text.
        try {
            List<ProductInfo> mList = consolidationDouble.getProductList();
            for (int i = 0; i < mList.size(); i++) {
                // Putting the literal first means a null flag compares as false and does not
                // throw.
                if ("Y".equals(mList.get(i).getIsFirstMain())) {
                    return mList.get(i).getProductName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned for an empty list, for a list with no "Y" entry, or after a caught exception.
        return "没有产品";
    }

    public interface OnClickListener {
        void onClick(View view, TestViewHolder testViewHolder, int i, ConsolidationDouble consolidationDouble);
    }

    /**
     * Called from the row click handler installed in onBind, with the clicked view, its holder,
     * its bound position and its bean.
     */
    public interface OnClickPlayListener {
        void onPlayClick(View view, TestViewHolder testViewHolder, int i, ConsolidationDouble consolidationDouble);
    }
}
