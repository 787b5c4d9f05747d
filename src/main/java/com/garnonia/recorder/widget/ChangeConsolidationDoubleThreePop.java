/*
 * Shows a bottom popup that lets the user tick ConsolidationDouble items and returns the ticked
 * ones through a PopCallBack. setData copies each source item into a
 * ChangeConsolidationBusinessThreeBean row for the adapter. getCheckData maps the adapter's checks
 * back onto the source items by business number. The header "all" control and the adapter's
 * OnCheckAllListener keep mAllCheckState in step from both sides. Showing dims the activity to
 * alpha 0.6, and dismiss restores it and clears the activity, popup and attribute references; as
 * elsewhere, PatchProxy.proxy is consulted first and its result is used when isSupported.
 */
package com.garnonia.recorder.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.recorder.adapter.ChangeConsolidationBusinessThreeAdapter;
import com.garnonia.recorder.bean.ChangeConsolidationBusinessThreeBean;
import com.garnonia.recorder.bean.ConsolidationDouble;
import com.garnonia.recorder.bean.ProductInfo;
import com.garnonia.recorder.callback.PopCallBack;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ChangeConsolidationDoubleThreePop implements View.OnClickListener, ChangeConsolidationBusinessThreeAdapter.OnCheckAllListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WindowManager.LayoutParams lp;
    private ImageView mIvClose, mIvChangeAll;
    private TextView mTvChangeAll;
    private Button mBtnSure;
    private RecyclerView mRvChangeConsolidationList;
    private Activity act;
    private View contentView;
    private PopupWindow popWind;
    private ChangeConsolidationBusinessThreeAdapter mBusinessAdapter;
    private PopCallBack<List<ConsolidationDouble>> callBack;
    /**
     * Original items from setData; the adapter's rows are copies, so checks reach these objects
     * only through getCheckData.
     */
    private List<ConsolidationDouble> mSourceList;
    /**
     * Mirrors whether every row is checked; it is updated both by header taps and by onCheckAll
     * from the adapter.
     */
    private boolean mAllCheckState = false;


    /**
     * initViews must run first: it inflates contentView and reads lp, which initPopWindow and the
     * dismiss listener use, and it finds the RecyclerView that initData configures.
     */
    public ChangeConsolidationDoubleThreePop(final Activity act) {
        this.act = act;
        initViews();
        initPopWindow();
        initData();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5921, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvChangeConsolidationList.setLayoutManager(linearLayoutManager);
        // The adapter is created empty; rows arrive only through setData.
        mBusinessAdapter = new ChangeConsolidationBusinessThreeAdapter(act);
        mBusinessAdapter.setOnCheckAllListener(this);
        mRvChangeConsolidationList.setAdapter(mBusinessAdapter);
    }

    private void initPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        popWind = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWind.setBackgroundDrawable(new ColorDrawable());
        popWind.setOutsideTouchable(true);
        popWind.setAnimationStyle(R.style.Animation_Bottom_Rising);
        popWind.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5929, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                lp.alpha = 1f;
                act.getWindow()
                        .setAttributes(lp);
            }
        });
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lp = act.getWindow()
                .getAttributes();
        contentView = LayoutInflater.from(act)
                .inflate(R.layout.change_consolidation_double_three, null);
        mIvClose = (ImageView) contentView.findViewById(R.id.iv_change_close);
        mRvChangeConsolidationList = (RecyclerView) contentView.findViewById(R.id.rv_change_consolidation_busniess);
        mIvChangeAll = (ImageView) contentView.findViewById(R.id.iv_change_all);
        mTvChangeAll = (TextView) contentView.findViewById(R.id.tv_change_all);
        mBtnSure = (Button) contentView.findViewById(R.id.btn_sure);
        mIvClose.setOnClickListener(this);
        mIvChangeAll.setOnClickListener(this);
        mTvChangeAll.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);

    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null checks let a repeat call pass through, since the first call clears act, popWind
        // and lp at its end.
        if (null != lp) {
            lp.alpha = 1f;
        }
        if (null != act) {
            act.getWindow()
                    .setAttributes(lp);
        }

        if (null != popWind) {
            popWind.dismiss();
        }
        // The references are cleared only after the alpha is restored and the popup closed, so
        // those steps still see them.
        act = null;
        popWind = null;
        lp = null;
    }


    @Override
    public void onCheckAll(boolean isCheckAll) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCheckAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5926, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Called by the adapter when row changes make all rows checked or not. Storing the value
        // means the next header tap flips from the real state: after the user ticks every row by
        // hand, the state becomes true, and a header tap then unchecks all rows.
        mAllCheckState = isCheckAll;
        int resId = isCheckAll ? R.drawable.ocft_check_three : R.drawable.ocft_un_check_three;
        mIvChangeAll.setBackgroundResource(resId);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5925, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_change_all || id == R.id.tv_change_all) {
            // The header flips the stored state, redraws its own icon, then asks the adapter to
            // apply the same value to every row.
            mAllCheckState = !mAllCheckState;
            int resId = mAllCheckState ? R.drawable.ocft_check_three : R.drawable.ocft_un_check_three;
            mIvChangeAll.setBackgroundResource(resId);
            mBusinessAdapter.changAllData(mAllCheckState);
        } else if (id == R.id.btn_sure) {
            if (callBack != null) {
                callBack.onSuccess(getCheckData());
            }
        } else if (id == R.id.iv_change_close) {
            // The close icon goes through dismiss, so the window alpha is restored along with
            // closing.
            dismiss();
        }
    }

    private List<ConsolidationDouble> getCheckData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5927, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<ConsolidationDouble> mList = new ArrayList<>();
        List<ChangeConsolidationBusinessThreeBean> mBeans = mBusinessAdapter.getData();
        // With no source list or no rows the result is empty. Each source item is matched to rows
        // by business number. A matched item's change flag is overwritten from the row's check,
        // and only checked items are added, in source order. Source items with no matching row
        // keep their old flag and are left out, and rows with an empty number never match.
        if (mSourceList != null && mBeans != null) {
            for (ConsolidationDouble mode : mSourceList) {
                if (mode == null) {
                    continue;
                }
                for (ChangeConsolidationBusinessThreeBean bean : mBeans) {
                    String no = bean.getBusinessNo();
                    if (!TextUtils.isEmpty(no) && no.equals(mode.getBusinessNo())) {
                        if (bean.isCheck()) {
                            mode.setChange(true);
                            mList.add(mode);
                        } else {
                            mode.setChange(false);
                        }
                    }
                }
            }
        }
        return mList;
    }

    public void setCallBack(PopCallBack<List<ConsolidationDouble>> callBack) {
        this.callBack = callBack;
    }

    public void showAtLocation(View parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 5924, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is dimmed or shown while the activity is finishing.
        if (act.isFinishing()) {
            return;
        }
        // Dims the activity behind the popup to 0.6; onDismiss and dismiss set it back to 1.
        lp.alpha = 0.6f;
        act.getWindow()
                .setAttributes(lp);
        popWind.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setData(List<ConsolidationDouble> mList) {
        if (PatchProxy.proxy(new Object[]{mList}, this, changeQuickRedirect, false, 5922, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mSourceList = mList;
        // A null list leaves the adapter's existing rows untouched while mSourceList becomes null,
        // so getCheckData then returns an empty list.
        if (mSourceList != null) {
            List<ChangeConsolidationBusinessThreeBean> beanList = new ArrayList<>();
            for (ConsolidationDouble bean : mSourceList) {
                // Null entries get no row, so they can never be returned as checked.
                if (bean != null) {
                    ChangeConsolidationBusinessThreeBean mBean = new ChangeConsolidationBusinessThreeBean();
                    mBean.setProductName(getProductName(bean));
                    mBean.setBusinessNo(bean.getBusinessNo());
                    mBean.setApplicationName(bean.getApplicationName());
                    mBean.setMainInsurantName(bean.getMainInsurantName());
                    // Each row starts checked when its source item already has its change flag
                    // set.
                    mBean.setCheck(bean.isChange());
                    beanList.add(mBean);
                }
            }
            mBusinessAdapter.setData(beanList);
        }
    }

    private String getProductName(ConsolidationDouble bean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5923, new Class[]{ConsolidationDouble.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Returns the name of the first product whose isFirstMain is "Y". A null product list
            // throws on size() and is caught, so a null list, an empty list and a list with no "Y"
            // entry all fall through to the fixed fallback text.
            List<ProductInfo> productList = bean.getProductList();
            for (int i = 0; i < productList.size(); i++) {
                if ("Y".equals(productList.get(i)
                        .getIsFirstMain())) {
                    return productList.get(i)
                            .getProductName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "没有产品";

    }
}
