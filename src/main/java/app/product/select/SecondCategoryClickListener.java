package app.product.select;

import android.view.View;

import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.selectproduct.SelectSecondCategoryBean;

/**
 * Keeps the selected second-level category for child clicks: a tap on a product of its strip opens
 * that product's details.
 */
public final class SecondCategoryClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final SelectSecondCategoryBean selectedCategory;

    public SecondCategoryClickListener(SelectSecondCategoryBean selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        selectedCategory.onRecommendItemClick(adapter, view, position);
    }

}
