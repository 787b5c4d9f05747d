/*
 * Connects an InvoiceInformationActivity to the views of a layout. The constructor looks up each
 * required view under the given source and stores it in the activity's fields. It also gives the
 * confirm text, the close icon and the notice text click listeners, all of which call the
 * activity's onClick. unbind clears those fields and listeners, and it may run only once per
 * binding.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalberex.fibp.R;

public class InvoiceInformationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  public InvoiceInformationActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view. The close icon and notice fields
   * below exist for the same reason.
   */
  public View viewTvConfirm;

  public View viewIvClose;

  public View viewTvInvoiceNotice;

  /**
   * Every lookup is required: if an id is missing from source, or the view is not of the requested
   * class, it fails with an exception naming the field. The layout must therefore contain every
   * view listed here.
   */
  public InvoiceInformationActivity_ViewBinding(final InvoiceInformationActivity target, View source) {
    this.target = target;

    View view;
    target.mClContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'mClContainer'", ConstraintLayout.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_invoice_title, "field 'mEtTitle'", EditText.class);
    target.mEtNumeber = Utils.findRequiredViewAsType(source, R.id.et_invoice_number, "field 'mEtNumeber'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mEtPhone'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mGrTitle = Utils.findRequiredViewAsType(source, R.id.rg_invoice_title, "field 'mGrTitle'", RadioGroup.class);
    target.mLlEtTitle = Utils.findRequiredViewAsType(source, R.id.ll_edittext_title, "field 'mLlEtTitle'", LinearLayout.class);
    target.mRbPersonage = Utils.findRequiredViewAsType(source, R.id.rb_personage, "field 'mRbPersonage'", RadioButton.class);
    // The confirm view is looked up once, then cast for the field and reused for the listener,
    // because it both fills a field and triggers onClick.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    // The listener is debounced, so quick repeat taps are dropped. It passes the tapped view on,
    // so target.onClick must tell the three clickable views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.rb_company, "field 'mCompany'", RadioButton.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_invoice_content, "field 'mLlContent'", LinearLayout.class);
    target.mLlTitleEdittext = Utils.findRequiredViewAsType(source, R.id.ll_edittext, "field 'mLlTitleEdittext'", LinearLayout.class);
    target.mLlTitleText = Utils.findRequiredViewAsType(source, R.id.ll_text_title, "field 'mLlTitleText'", LinearLayout.class);
    target.mLlImfoText = Utils.findRequiredViewAsType(source, R.id.ll_text_information, "field 'mLlImfoText'", LinearLayout.class);
    target.mLlInfoEdittext = Utils.findRequiredViewAsType(source, R.id.ll_edittext_information, "field 'mLlInfoEdittext'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_text_title, "field 'mTvTitle'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_text_number, "field 'mTvNumber'", TextView.class);
    target.mTvPhoen = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoen'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mLlTextNumber = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'mLlTextNumber'", LinearLayout.class);
    target.mLlEtNumber = Utils.findRequiredViewAsType(source, R.id.ll_edittext_number, "field 'mLlEtNumber'", LinearLayout.class);
    // The close icon has no field in the activity; it is fetched only to receive a click listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invoice_notice, "method 'onClick'");
    viewTvInvoiceNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceInformationActivity target = this.target;
    // A null target means unbind already ran, so this throws instead of clearing the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so after unbind no view is
    // reached through them.
    target.mClContainer = null;
    target.mEtTitle = null;
    target.mEtNumeber = null;
    target.mEtPhone = null;
    target.mEtEmail = null;
    target.mGrTitle = null;
    target.mLlEtTitle = null;
    target.mRbPersonage = null;
    target.mTvConfirm = null;
    target.mCompany = null;
    target.mLlContent = null;
    target.mLlTitleEdittext = null;
    target.mLlTitleText = null;
    target.mLlImfoText = null;
    target.mLlInfoEdittext = null;
    target.mTvTitle = null;
    target.mTvNumber = null;
    target.mTvPhoen = null;
    target.mTvEmail = null;
    target.mLlTextNumber = null;
    target.mLlEtNumber = null;

    // Removing each listener breaks the link from the view back to the activity, which the
    // anonymous listener held through target.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvInvoiceNotice.setOnClickListener(null);
    viewTvInvoiceNotice = null;
  }
}
