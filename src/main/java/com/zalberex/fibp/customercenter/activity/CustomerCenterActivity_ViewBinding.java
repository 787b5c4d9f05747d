/*
 * Binds the views of the CustomerCenterActivity layout into the activity's fields and wires nine
 * clickable views to its onItemClick handler, all inside the constructor; unbind reverses this.
 * The constructor looks up each view by resource id under the given source view and assigns it to
 * a target field. For each clickable view it also keeps a copy in this object's own fields, so
 * unbind can still detach the listener after the target fields are cleared. Every listener
 * forwards the clicked view itself to target.onItemClick, so the activity must tell items apart by
 * that view. unbind works once; a second call throws.
 */
package com.zalberex.fibp.customercenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;
import com.zalberex.fibp.refresh.ui.EasyRefreshLayout;
import com.zalberex.fibp.widget.CMURoundImageView;
import com.zalberex.fibp.widget.refreshLayoutView.PullableNoMoreScrollView;

public class CustomerCenterActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    public CustomerCenterActivity target;
    /**
     * These fields hold the clickable views independently of the activity's fields, so unbind can
     * remove listeners after nulling the target fields. viewAddress and viewMore have no matching
     * field on the activity at all.
     */
    public View viewAcquireTwo;
    public View viewAcquireOne;
    public View viewDynamicOne;
    public View viewDynamicTwo;
    public View viewBirthday;
    public View viewUnpaid;
    public View viewWaitRenew;
    public View viewAddress;
    public View viewMore;

    /**
     * Each Utils.findRequired* lookup throws an IllegalStateException if the id is not under
     * source. The quoted field or method description becomes part of that message, so a layout
     * change surfaces here as a named failure rather than a later null.
     */
    public CustomerCenterActivity_ViewBinding(final CustomerCenterActivity target, View source) {
        this.target = target;

        // A single scratch reference is reused for each clickable view, so the same object goes to
        // the target field, the local field and setOnClickListener.
        View view;
        target.mRlAddressBook = Utils.findRequiredView(source, R.id.rl_address_book, "field 'mRlAddressBook'");
        target.mRlSeeMore = Utils.findRequiredView(source, R.id.rl_view_more, "field 'mRlSeeMore'");
        target.mTvUnpaid = Utils.findRequiredViewAsType(source, R.id.tv_unpaid, "field 'mTvUnpaid'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_dynamic_one, "field 'mClDynamicOne' and method 'onItemClick'");
        target.mClDynamicOne = view;
        viewDynamicOne = view;
        // ButterKnife's debouncing listener ignores further clicks until its re-enable runs on the
        // main thread. A quick double tap therefore reaches onItemClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_dynamic_two, "field 'mClDynamicTwo' and method 'onItemClick'");
        target.mClDynamicTwo = view;
        viewDynamicTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        // The same pattern repeats for the acquire, birthday, unpaid and renew views. They all
        // share one handler, so onItemClick has to branch on p0's id.
        view = Utils.findRequiredView(source, R.id.cl_acquire_two, "field 'mClAcquireOne' and method 'onItemClick'");
        target.mClAcquireOne = view;
        viewAcquireOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_acquire_one, "field 'mClAcquireTwo' and method 'onItemClick'");
        target.mClAcquireTwo = view;
        viewAcquireTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'mRlBirthday' and method 'onItemClick'");
        target.mRlBirthday = view;
        viewBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_unpaid, "field 'mRlUnpaid' and method 'onItemClick'");
        target.mRlUnpaid = view;
        viewUnpaid = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wait_renew, "field 'mRlWaitRenew' and method 'onItemClick'");
        target.mRlWaitRenew = view;
        viewWaitRenew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        // The remaining views get no listener. findRequiredViewAsType also casts to the given
        // class and throws if the layout holds a different widget type under that id.
        target.countCustomer = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countCustomer'", TextView.class);
        target.mHeadImgOne = Utils.findRequiredViewAsType(source, R.id.cv_customer_img_one, "field 'mHeadImgOne'", CMURoundImageView.class);
        target.mCutomerNameOne = Utils.findRequiredViewAsType(source, R.id.tv_customer_name_one, "field 'mCutomerNameOne'", TextView.class);
        target.mTvTimeOne = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_time_one, "field 'mTvTimeOne'", TextView.class);
        target.mTvDynamicOne = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_one, "field 'mTvDynamicOne'", TextView.class);
        target.mHeadImgTwo = Utils.findRequiredViewAsType(source, R.id.cv_customer_img_two, "field 'mHeadImgTwo'", CMURoundImageView.class);
        target.mCutomerNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_customer_name_two, "field 'mCutomerNameTwo'", TextView.class);
        target.mTvTimeTwo = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_time_two, "field 'mTvTimeTwo'", TextView.class);
        target.mTvDynamicTwo = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_two, "field 'mTvDynamicTwo'", TextView.class);
        target.mHeadImgThree = Utils.findRequiredViewAsType(source, R.id.cv_acquire_img_one, "field 'mHeadImgThree'", CMURoundImageView.class);
        target.mHeadImgFour = Utils.findRequiredViewAsType(source, R.id.cv_acquire_img_two, "field 'mHeadImgFour'", CMURoundImageView.class);
        target.mCustomerNameThree = Utils.findRequiredViewAsType(source, R.id.tv_acquire_one, "field 'mCustomerNameThree'", TextView.class);
        target.mCustomerNameFour = Utils.findRequiredViewAsType(source, R.id.tv_acquire_two, "field 'mCustomerNameFour'", TextView.class);
        target.mPsv = Utils.findRequiredViewAsType(source, R.id.psv, "field 'mPsv'", PullableNoMoreScrollView.class);
        target.mHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'mHeadBg'", ImageView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.erl, "field 'mRefreshLayout'", EasyRefreshLayout.class);
        target.mSwitcher = Utils.findRequiredViewAsType(source, R.id.sw_acquire, "field 'mSwitcher'", ViewSwitcher.class);
        target.llDynamic = Utils.findRequiredViewAsType(source, R.id.ll_customer_dynamic, "field 'llDynamic'", LinearLayout.class);
        target.mTvRenew = Utils.findRequiredViewAsType(source, R.id.tv_wait_renew, "field 'mTvRenew'", TextView.class);
        target.halvingLine = Utils.findRequiredView(source, R.id.v_halving_line, "field 'halvingLine'");
        // rl_address and rl_more are bound only for their clicks. The activity keeps no reference
        // to them, so only viewAddress and viewMore can reach them later.
        view = Utils.findRequiredView(source, R.id.rl_address, "method 'onItemClick'");
        viewAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_more, "method 'onItemClick'");
        viewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local before nulling the field, so the activity's fields can still be
        // cleared below.
        CustomerCenterActivity target = this.target;
        // A second unbind, or one after a failed construction that never set target, lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references into the old view tree. Any of these
        // fields read after unbind is null.
        target.mRlAddressBook = null;
        target.mRlSeeMore = null;
        target.mTvUnpaid = null;
        target.mClDynamicOne = null;
        target.mTvBirthday = null;
        target.mClDynamicTwo = null;
        target.mClAcquireOne = null;
        target.mClAcquireTwo = null;
        target.mRlBirthday = null;
        target.mRlUnpaid = null;
        target.mRlWaitRenew = null;
        target.countCustomer = null;
        target.mHeadImgOne = null;
        target.mCutomerNameOne = null;
        target.mTvTimeOne = null;
        target.mTvDynamicOne = null;
        target.mHeadImgTwo = null;
        target.mCutomerNameTwo = null;
        target.mTvTimeTwo = null;
        target.mTvDynamicTwo = null;
        target.mHeadImgThree = null;
        target.mHeadImgFour = null;
        target.mCustomerNameThree = null;
        target.mCustomerNameFour = null;
        target.mPsv = null;
        target.mHeadBg = null;
        target.mRefreshLayout = null;
        target.mSwitcher = null;
        target.llDynamic = null;
        target.mTvRenew = null;
        target.halvingLine = null;

        // Each anonymous listener captures target, so removing it breaks the chain from the view
        // back to the activity. The locally held views are needed here because the target fields
        // were already nulled above.
        viewDynamicOne.setOnClickListener(null);
        viewDynamicOne = null;
        viewDynamicTwo.setOnClickListener(null);
        viewDynamicTwo = null;
        viewAcquireOne.setOnClickListener(null);
        viewAcquireOne = null;
        viewAcquireTwo.setOnClickListener(null);
        viewAcquireTwo = null;
        viewBirthday.setOnClickListener(null);
        viewBirthday = null;
        viewUnpaid.setOnClickListener(null);
        viewUnpaid = null;
        viewWaitRenew.setOnClickListener(null);
        viewWaitRenew = null;
        viewAddress.setOnClickListener(null);
        viewAddress = null;
        viewMore.setOnClickListener(null);
        viewMore = null;
    }
}
