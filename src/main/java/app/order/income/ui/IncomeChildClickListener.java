/*
 * Forwards clicks on child views inside list rows to the owning IncomeHistoryFragment, which picks
 * the action by view id.
 */
package app.order.income.ui;

import android.view.View;

import com.zalberex.fibp.refresh.base.BaseQuickAdapter;

public final class IncomeChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
  /**
   * Receives every forwarded click; set once in the constructor.
   */
  public final IncomeHistoryFragment fragment;

  public IncomeChildClickListener(IncomeHistoryFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * A row's calendar or comment button: the fragment handles it.
   */
  @Override
  public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    fragment.onItemChildClick(adapter, view, position);
  }
}
