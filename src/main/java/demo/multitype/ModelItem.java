/*
 * Wraps a model bean as a row with view type 2222, which MultiTypeFragment maps to
 * instrument_production_item and ImageTextViewHolder.
 */
package demo.multitype;

import com.zalberex.fibp.information.bean.InstrumentMainBean;
import com.zalberex.fibp.main.search.adapter.IMultiType;

public class ModelItem extends IMultiType<InstrumentMainBean.contentBean.modelsBean> {

    public ModelItem(InstrumentMainBean.contentBean.modelsBean data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        return 2222;
    }


}
