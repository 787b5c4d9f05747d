/*
 * Wraps a model bean as a card row. View type 3333 selects the card entry in MultiTypeFragment's
 * config, and ICard exposes the model's main path and title.
 */
package demo.multitype;

import com.zalberex.fibp.information.bean.ICard;
import com.zalberex.fibp.information.bean.InstrumentMainBean;
import com.zalberex.fibp.main.search.adapter.IMultiType;

public class CardItem extends IMultiType<InstrumentMainBean.contentBean.modelsBean> implements ICard {

    public CardItem(InstrumentMainBean.contentBean.modelsBean data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        // Has to equal the 3333 key registered in MultiTypeFragment.createAdapter.
        return 3333;
    }

    @Override
    public String getCardPath() {
        return obj.getMainPath();
    }

    @Override
    public String getCardText() {
        return obj.getTitle();
    }

}
