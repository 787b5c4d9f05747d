package app.product.select;

import android.view.View;

import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.selectproduct.SelectSecondCategoryBean;

/**
 * Keeps the selected second-level category for child clicks. The click handler is declared native,
 * so its body is not in Java.
 */
public final class SecondCategoryClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final SelectSecondCategoryBean selectedCategory;

    public SecondCategoryClickListener(SelectSecondCategoryBean selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    @Override
    public final native void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

}
