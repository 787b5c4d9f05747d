/*
 * Binds any IMultiType row to an image-and-text cell with diagnostic content: a cover color that
 * alternates by position, the wrapped object's text plus its view type, and the adapter position.
 */
package demo.multitype;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.fibp.main.search.adapter.CustomViewHolder;
import com.zalberex.fibp.main.search.adapter.IMultiType;

public class ImageTextViewHolder extends CustomViewHolder<IMultiType> {

    public Context context;

    public ImageView coverImage;

    public TextView titleText;
    public TextView subtitleText;
    public TextView timeText;

    @Override
    public void set(IMultiType obj) {

        // Even adapter positions get the first color and odd positions the second.
        coverImage.setBackgroundColor(getAdapterPosition() % 2 == 0 ? -0xffff01 : 0x00ffff);

        // The object's toString with the view type appended, e.g. a model row ends in 2222.
        titleText.setText(obj.getObj().toString() + obj.getItemViewType());
        subtitleText.setText(String.valueOf(getAdapterPosition()));
        timeText.setText(String.valueOf(obj.getItemViewType()));
    }

    protected ImageTextViewHolder() {
        super(null);
    }
}
