/*
 * Supplies the footer layout resource and builds the holder from its inflated view.
 */
package com.garnonia.recorder.base;

import android.view.View;

/**
 * description: RecyclerView尾部view的接口，提供尾部布局并创建尾部holder。
 * @param <VH>
 */
public interface PaRecoredIFooterViewHolder<VH> {
    int getFooterResId();
    VH addFooterView(View view);
}
