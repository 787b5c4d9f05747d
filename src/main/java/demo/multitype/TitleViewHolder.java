/*
 * Shows a title row by writing the wrapped object's toString into titleView; for a TitleItem this
 * is the section name.
 */
package demo.multitype;

import android.widget.TextView;

import com.zalberex.fibp.main.search.adapter.CustomViewHolder;
import com.zalberex.fibp.main.search.adapter.IMultiType;

public class TitleViewHolder extends CustomViewHolder<IMultiType> {
    public static final String TAG = TitleViewHolder.class.getSimpleName();

    public TextView titleView;

    @Override
    public void set(IMultiType obj) {

        // For a TitleItem, getObj is the tool name string, so toString returns it unchanged.
        titleView.setText(obj.getObj().toString());
    }

    protected TitleViewHolder() {
        super(null);
    }

}
