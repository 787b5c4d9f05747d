/*
 * Shows a popup listing ConsolidationDouble items vertically, where each row and a header "all"
 * box toggle each item's change flag, and the confirm button hands the flagged items to a
 * PopCallBack. The constructor inflates the layout, then binds the views, then builds the
 * PopupWindow and then the adapter, in that order. setInitBean then supplies the list, which this
 * class and the adapter both hold and change in place. Showing dims the activity window to alpha
 * 0.7, and dismissal restores 1. Most methods first pass their arguments and a numeric id to
 * PatchProxy.proxy and, when the result reports isSupported, return that result instead of running
 * their own body.
 */
package com.garnonia.recorder.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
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

import com.garnonia.base.bean.RecordRoleBean;
import com.garnonia.recorder.adapter.ChangeConsolidationBusinessAdapter;
import com.garnonia.recorder.bean.ConsolidationDouble;
import com.garnonia.recorder.callback.PopCallBack;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ChangeConsolidationDoublePop implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by setInitBean and read by changeAllBusiness; the same list is handed to the adapter, so
     * flags written through either side are seen by both.
     */
    public List<ConsolidationDouble> consolidationDoubleList;
    private Activity act;
    private Context mContext;
    private ImageView mIvChangeAll;
    private TextView mTvChangeAll;
    private RecyclerView mRvChangeConsolidationList;
    private Button mBtnSure;
    private PopupWindow popWind;
    private View contentView;
    private LayoutInflater inflater;
    /**
     * Live attributes of the host activity window; only alpha is changed here, and each change
     * takes effect once it is passed back through setAttributes.
     */
    private WindowManager.LayoutParams lp;
    private ChangeConsolidationBusinessAdapter mBusinessAdapter;
    /**
     * Screen width in pixels, captured once at construction and used by setWidth as the base for a
     * proportional popup width.
     */
    private int screenWidth;
    private PopCallBack callBack;


    public static final String SP_IS_INVITE = "isinvite";
    public static final String CHANGE_ALL = "01";

    /**
     * Inflation must come before initViews, which looks up child views in contentView, and
     * initViews must come before initData, which wires the RecyclerView found there.
     */
    public ChangeConsolidationDoublePop(final Activity act) {
        this.act = act;
        this.mContext = this.act.getApplicationContext();
        lp = act.getWindow()
                .getAttributes();
        inflater = LayoutInflater.from(act);
        contentView = inflater.inflate(R.layout.change_consolidation_double, null);
        DisplayMetrics dm = act.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        initViews();
        initPopWindow();
        initData();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter starts with whatever consolidationDoubleList holds at construction;
        // setInitBean later replaces its data.
        mBusinessAdapter = new ChangeConsolidationBusinessAdapter(act, consolidationDoubleList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        /* 设置布局管理器 */
        mRvChangeConsolidationList.setLayoutManager(linearLayoutManager);
        mRvChangeConsolidationList.setAdapter(mBusinessAdapter);
        mBusinessAdapter.setOnClickPlayListener(new ChangeConsolidationBusinessAdapter.OnClickPlayListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPlayClick(View view, ChangeConsolidationBusinessAdapter.TestViewHolder holder, int position, ConsolidationDouble mConsolidationDouble) {
                if (PatchProxy.proxy(new Object[]{view, holder, new Integer(position), mConsolidationDouble}, this, changeQuickRedirect, false, 5917, new Class[]{View.class, ChangeConsolidationBusinessAdapter.TestViewHolder.class, Integer.TYPE, ConsolidationDouble.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only taps on the row layout toggle selection; other views reported through this
                // listener are ignored.
                if (view.getId() == R.id.ll_change_consolidation_item) {
                    mConsolidationDouble.setChange(!mConsolidationDouble.isChange());
                    holder.mLlChangeConsolidationitem.setBackgroundResource(mConsolidationDouble.isChange() ? R.drawable.change_consolidation_item_select_bg : R.drawable.change_consolidation_item_unselect_bg);
                    changeImageState(holder.mIvSelect, mConsolidationDouble.isChange());
                    // Recomputes the header box from the adapter's data: it is checked only when
                    // isFlag finds no unselected item. For example, with three items of which two
                    // are selected, selecting the third makes isFlag return false and the header
                    // box shows as checked.
                    ChangeConsolidationDoublePop.this.changeImageState(mIvChangeAll, !isFlag(mBusinessAdapter.getData()));
                }
            }
        });
    }

    private void initPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        popWind = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // close it; the focusable flag passed to the constructor lets the popup take key events
        // such as back.
        popWind.setBackgroundDrawable(new ColorDrawable());
        popWind.setOutsideTouchable(true);
        popWind.setAnimationStyle(R.style.Animation_Bottom_Rising);
        popWind.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5918, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Undoes the 0.7 dimming applied by the show methods, whichever way the popup was
                // closed.
                lp.alpha = 1f;
                act.getWindow()
                        .setAttributes(lp);
            }
        });
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mIvChangeAll = (ImageView) contentView.findViewById(R.id.iv_change_all);
        mTvChangeAll = (TextView) contentView.findViewById(R.id.tv_change_all);
        mRvChangeConsolidationList = (RecyclerView) contentView.findViewById(R.id.rv_change_consolidation_busniess);
        mBtnSure = (Button) contentView.findViewById(R.id.btn_sure);
        mIvChangeAll.setOnClickListener(this);
        mTvChangeAll.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
    }


    /**
     * Used for both the row checkboxes and the header box; the drawable is set as the view
     * background rather than its image.
     */
    private void changeImageState(ImageView iv_image, boolean flag) {
        if (PatchProxy.proxy(new Object[]{iv_image, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5908, new Class[]{ImageView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        iv_image.setBackgroundResource(flag ? R.drawable.select_box : R.drawable.un_select_box);
    }

    //转固
    private void changeAllBusiness() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts as a toggle: if any item is unselected, every item is selected and given status
        // "02". Only when all are already selected does it clear every flag and set status
        // CHANGE_ALL. Needs setInitBean to have supplied the list first.
        if (isFlag(consolidationDoubleList)) {
            changeImageState(mIvChangeAll, true);
            for (int i = 0; i < consolidationDoubleList.size(); i++) {
                consolidationDoubleList.get(i)
                        .setChange(true);
                consolidationDoubleList.get(i)
                        .setConsolidationStatus("02");
            }
        } else {
            changeImageState(mIvChangeAll, false);
            for (int i = 0; i < consolidationDoubleList.size(); i++) {
                consolidationDoubleList.get(i)
                        .setChange(false);
                consolidationDoubleList.get(i)
                        .setConsolidationStatus(CHANGE_ALL);
            }
        }
        // Pushes the changed list back so the adapter redraws every row with the new flags.
        mBusinessAdapter.setData(consolidationDoubleList);
    }

    // true when at least one item is not yet selected
    private boolean isFlag(List<ConsolidationDouble> list) {
        boolean flag = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5905, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Stops at the first unselected item; an empty list yields false, so the header box shows
        // as checked for it.
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i)
                    .isChange()) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    //用&拼接原始的角色
    private String getOriginalCombineRole(List<RecordRoleBean.RoleInfo> roles) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roles}, this, changeQuickRedirect, false, 5906, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        int size = roles.size();
        // The separator goes between entries only: roles A, B and C give "A&B&C", and a single
        // role gives its name alone.
        for (int i = 0; i < size; i++) {
            sb.append(roles.get(i)
                    .getRole());
            if (i < size - 1) {
                sb.append("&");
            }
        }

        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5902, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // The header image and its label both toggle all items.
        if (id == R.id.tv_change_all || id == R.id.iv_change_all) {
            changeAllBusiness();
        } else if (id == R.id.btn_sure) {
            // Confirm only delivers the selection; the popup stays open until dismiss is called or
            // the user touches outside.
            if (callBack != null) {
                callBack.onSuccess(getSelectConsolidationDoubles());
            }
        }
    }

    private List<ConsolidationDouble> getSelectConsolidationDoubles() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5903, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Builds a new list in adapter order that holds only items whose change flag is set; with
        // nothing selected the callback receives an empty list.
        List<ConsolidationDouble> consolidationDoubles = new ArrayList<>();
        for (int i = 0; i < mBusinessAdapter.getData().size(); i++) {
            if (mBusinessAdapter.getData()
                    .get(i)
                    .isChange()) {
                consolidationDoubles.add(mBusinessAdapter.getData()
                        .get(i));
            }
        }
        return consolidationDoubles;
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5913, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restores full opacity before closing; the dismiss listener then sets the same value
        // again.
        lp.alpha = 1f;
        act.getWindow()
                .setAttributes(lp);
        popWind.dismiss();
    }

    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5914, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return popWind.isShowing();
    }


    /**
     * Callback shape carrying a flag and a RecordRoleBean; RemoteRecordOnClick passes one of these
     * to its implementer.
     */
    public interface CompleteClick {
        void completeClick(boolean flag, RecordRoleBean roleBean);
    }

    public interface RemoteRecordOnClick {
        void onClick(CompleteClick click);
    }

    public void setWidth(double rate) {
        if (PatchProxy.proxy(new Object[]{new Double(rate)}, this, changeQuickRedirect, false, 5910, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Fraction of the screen width, truncated to whole pixels: rate 0.8 on a 1080-pixel screen
        // gives 864.
        int popupWidth = (int) (screenWidth * rate);
        popWind.setWidth(popupWidth);
    }

    public void showAsDropDown(View parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 5911, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is dimmed or shown while the activity is finishing.
        if (act.isFinishing()) {
            return;
        }
        // Dims the activity behind the popup; the dismiss listener restores alpha 1.
        lp.alpha = 0.7f;
        act.getWindow()
                .setAttributes(lp);
        popWind.showAsDropDown(parent);
    }

    public void showAtLocation(View parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 5912, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (act.isFinishing()) {
            return;
        }
        lp.alpha = 0.7f;
        act.getWindow()
                .setAttributes(lp);
        // Anchored to the bottom of the parent's window with no offset, so it rises from the
        // bottom edge using the Animation_Bottom_Rising style.
        popWind.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }


    public void setCallBack(PopCallBack callBack) {
        this.callBack = callBack;
    }

    public void setInitBean(List<ConsolidationDouble> consolidationDoubleList) {
        if (PatchProxy.proxy(new Object[]{consolidationDoubleList}, this, changeQuickRedirect, false, 5907, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.consolidationDoubleList = consolidationDoubleList;
        // The header box is checked only when no item in the new list is unselected, matching what
        // the row clicks compute.
        changeImageState(mIvChangeAll, !isFlag(consolidationDoubleList));
        mBusinessAdapter.setData(consolidationDoubleList);
    }
}
