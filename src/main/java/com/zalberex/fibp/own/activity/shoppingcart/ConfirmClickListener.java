/*
 * A dialog button listener that holds an actions object and an item id. Both are fixed at
 * construction in public final fields.
 */
package com.zalberex.fibp.own.activity.shoppingcart;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {

  public final Object actions;
  public final Object itemId;

  public ConfirmClickListener(final Object actions, final Object itemId) {
    this.actions = actions;
    this.itemId = itemId;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
