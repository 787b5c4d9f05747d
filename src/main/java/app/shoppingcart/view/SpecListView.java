/*
 * Callbacks for showing a list of spec entries, or an empty state.
 */
package app.shoppingcart.view;

import com.zalberex.fibp.own.activity.shoppingcart.bean.SpecinfoBean;

import java.util.List;

public interface SpecListView {
    void showSpecList(List<SpecinfoBean> dataBeans);

    void showEmpty();
}
