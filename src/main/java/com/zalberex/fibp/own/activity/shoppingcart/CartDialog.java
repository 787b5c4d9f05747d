/*
 * A MessageDialog subclass whose context and mode go straight to the superclass constructor. It
 * also keeps the actions object it is built with in a public final field.
 */
package com.zalberex.fibp.own.activity.shoppingcart;

import android.content.Context;
import android.view.View;

import app.ui.MessageDialog;

public class CartDialog extends MessageDialog {

  public final Object actions;

  public CartDialog(final Object actions, final Context context, final int mode) {
    super(context, mode);
    this.actions = actions;
  }

  @Override
  public View createContentView() {
    return null;
  }

}
