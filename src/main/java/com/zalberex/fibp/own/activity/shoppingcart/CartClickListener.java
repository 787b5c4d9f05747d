/*
 * A view click listener that keeps the actions object it is built with in a public final field.
 */
package com.zalberex.fibp.own.activity.shoppingcart;

import android.view.View;

public class CartClickListener implements View.OnClickListener {

  public final Object actions;

  public CartClickListener(Object actions) {
    this.actions = actions;
  }

  @Override
  public void onClick(View view) {
  }
}
