/*
 * A count listener for CartCountDialog that captures an actions object, a list index and an item
 * at construction. All three are kept in public final fields.
 */
package com.zalberex.fibp.own.activity.shoppingcart;

import app.shoppingcart.CartCountDialog;

public class CartSelectCallback implements CartCountDialog.CountListener {

  public final Object actions;
  public final int index;
  public final Object item;

  public CartSelectCallback(final Object actions, final int index, final Object item) {
    this.actions = actions;
    this.index = index;
    this.item = item;
  }

  @Override
  public void onCountSelected(int count) {
  }
}
