/*
 * Wraps a section name as a title row with view type 1111, which MultiTypeFragment maps to
 * TitleViewHolder.
 */
package demo.multitype;

import com.zalberex.fibp.main.search.adapter.IMultiType;

public class TitleItem extends IMultiType<String> {

    public TitleItem(String data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        return 1111;
    }
}
