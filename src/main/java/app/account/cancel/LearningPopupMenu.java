/*
 * Shows a full-width popup holding a grid of text items and reports which item the user taps. The
 * constructor builds everything: it inflates the layout, binds the string list to a PopMenuAdapter
 * and wires two click handlers. The one on the background view closes the popup, and the one on
 * the grid notifies the listener and marks the tapped cell as selected in the adapter.
 */
package app.account.cancel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import app.study.adapter.PopMenuAdapter;
import com.zalberex.fibp.R;

import java.util.List;

public class LearningPopupMenu extends PopupWindow {
    public Context context;
    public List<String> items;
    public View contentView;
    public GridView gridView;
    public View bgView;
    public OnItemSelectListener listener;
    public PopMenuAdapter adapter;

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public LearningPopupMenu(Activity context, int width, List<String> items) {
        super(context);
        this.context = context;
        this.items = items;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.learning_pop_menu, null);
        gridView = (GridView) contentView.findViewById(R.id.gv_learning);
        bgView = contentView.findViewById(R.id.view_bg);
        adapter = new PopMenuAdapter(this.context, this.items);
        gridView.setAdapter(adapter);


        // The popup is outside-touchable and focusable, so a tap outside it or the back key can
        // close it; the background drawable set below is what older platform versions need for
        // outside touches to do so.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        this.setBackgroundDrawable(new BitmapDrawable());
        bgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional and is read at tap time, so setListener works at any
                // point before a tap. Selection and redraw happen whether or not a listener is
                // set.
                if (listener != null) {
                    listener.onItemSelected(position);
                }
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });

    }


}
