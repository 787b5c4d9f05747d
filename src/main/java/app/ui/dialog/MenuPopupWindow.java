/*
 * Shows a full-screen popup menu whose item labels come from a cached configuration string looked
 * up by configKey. The constructor reads that string, splits it into labels and calls buildMenu.
 * buildMenu inflates one button per label plus a cancel button and tags each with its index.
 * onClick routes every click to the single OnMenuItemClickListener. A release above the bottom
 * panel closes the popup. If the configuration is empty, no content view is set.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util3.AppUtils;
import app.util3.ConfigCache;
import app.account.cancel.ColorResources;
import app.account.cancel.IdRes;
import app.account.cancel.LayoutRes;

public class MenuPopupWindow extends PopupWindow implements View.OnClickListener {



    /**
     * Must be non-null by the time any button is clicked, because onClick calls it directly.
     */
    public OnMenuItemClickListener listener;
    public String configKey;

    public MenuPopupWindow(Context context, String configKey, OnMenuItemClickListener listener) {
        this(context,configKey,listener,null);
    }

    public MenuPopupWindow(Context context, String configKey, OnMenuItemClickListener listener,String message) {
        super(context);
        this.listener = listener;
        this.configKey = configKey;
        String config = ConfigCache.getConfig(context, configKey);
        if (!AppUtils.isEmpty(config)) {
            // For example, "A/B" gives items at indices 0 and 1 and the cancel button gets index
            // 2. "A//B" gives an empty middle item, and String.split drops trailing empty labels.
            String[] itemContent = config.split("/");
            buildMenu(itemContent, context, listener,message);
        }

    }
    public final TextView createMenuButton(Context context, ViewGroup parent, String buttonText, int index) {
        LayoutInflater inflater = LayoutInflater.from(context);
        TextView button = (TextView) inflater.inflate(LayoutRes.pup_menu_button, parent, false);
        button.setText(buttonText);
        // onClick unboxes this tag and reports it to the listener as the item index.
        button.setTag(index);
        button.setOnClickListener(this);
        return button;
    }

    public final TextView createCancelButton(Context context, ViewGroup parent, String buttonText, int index) {
        LayoutInflater inflater = LayoutInflater.from(context);
        TextView button = (TextView) inflater.inflate(LayoutRes.pup_cancel_button, parent, false);
        button.setText(buttonText);
        button.setTag(index);
        button.setOnClickListener(this);
        return button;
    }


    @SuppressLint({"ResourceAsColor", "ClickableViewAccessibility"})
    public final void buildMenu(String[] itemContent, final Context context, OnMenuItemClickListener listener,String message) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout layout = (LinearLayout) inflater.inflate(LayoutRes.cpopupwindow_layout, null);
        LinearLayout top_ll = (LinearLayout) layout.findViewById(IdRes.pop_layout);
        for (int i = 0; i < itemContent.length; i++) {
            TextView menuButton = createMenuButton(context, top_ll, itemContent[i], i);
            top_ll.addView(menuButton);
            // A 2-pixel divider goes only between neighbouring items, so n items get n - 1
            // dividers.
            if (i != itemContent.length - 1) {
                View ruleView = new View(context);
                ruleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
                ruleView.setBackgroundResource(ColorResources.cut_off_rule);
                top_ll.addView(ruleView);
            }
        }
        LinearLayout bottom_ll = (LinearLayout) layout.findViewById(IdRes.pop_layout_cancel);
        // Its index is itemContent.length, one past the last item, which is how the listener
        // recognises cancel. The button does not dismiss the popup itself.
        TextView cancelButton = createCancelButton(context, top_ll, "取消", itemContent.length);
        bottom_ll.addView(cancelButton);
        if (!TextUtils.isEmpty(message)){
            TextView  view = (TextView) layout.findViewById(IdRes.pop_message);
            view.setText(message);
            // The message view is filled and made visible only for a non-empty message; otherwise
            // it keeps the layout's default state.
            if (view.getVisibility()!=View.VISIBLE){
                view.setVisibility(View.VISIBLE);
            }
        }
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Match-parent size with the translucent dark background covers the whole screen around
        // the menu panel. Being focusable lets the popup receive key events such as back.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = layout.findViewById(IdRes.ll_pop_bottom_layout).getTop();
                int y = (int) event.getY();
                // Only a release counts, and only above the top of the bottom panel, whose
                // position is read at touch time after layout. Returning true consumes every touch
                // on the layout either way.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        ColorDrawable dw = new ColorDrawable(0xb0000000);
                        setBackgroundDrawable(dw);
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    public interface OnMenuItemClickListener {
        void onItemClick(MenuPopupWindow dialog, View itemView, int itemIndex);

    }

    @Override
    public void onClick(View v) {
        // The cast assumes the Integer tag set by createMenuButton or createCancelButton.
        final int index = (Integer) v.getTag();
        listener.onItemClick(this, v, index);
    }
}
