/*
 * Holds a pick menu's settings and its selection in public fields; a PickMenuHelper is handed to a
 * PickMenuBuilder, and show then builds a fresh Dialog from those fields. show stacks an optional
 * title and one TextView row per item in a window anchored to the bottom of the screen at full
 * width. Each row's tap goes to onRowClick, which updates the shared selected set, tells the
 * listener and, in single mode, closes the dialog. The set outlives the dialog, so a later show
 * marks the same rows again.
 */
package app.account.cancel.pickmenu;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalberex.fibp.widget.pickmenu.PickMenuBuilder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A pick list sliding up from the bottom: a title and one row per item, the picked row marked.
 * In single mode a tap picks and closes; in multi mode taps toggle rows (up to maxSelect).
 */
public class PickMenuHelper {

    /** Hears the row picked. */
    public interface PickMenuListener {
        /**
         * Gets the row's position in items when a row is picked and, in multi mode, also when one
         * is unpicked.
         */
        void onPick(int index);
    }

    public final Activity activity;
    public final List<String> items = new ArrayList<>();
    /**
     * Picked row positions, kept in the order they were picked and without duplicates; the set is
     * kept across shows.
     */
    public final Set<Integer> selected = new LinkedHashSet<>();
    public PickMenuBuilder.SelectMode selectMode = PickMenuBuilder.SelectMode.singleSelect;
    public String title;
    /**
     * 0 means a plain vertical LinearLayout; otherwise the layout's root must be a ViewGroup,
     * because show casts it.
     */
    public int layoutRes;
    /**
     * 0 means plain centred TextView rows; rowView shows how other layouts are used.
     */
    public int itemLayoutRes;
    public int textColor = Color.parseColor("#FF212121");
    /**
     * Limits only multi mode; in single mode a tap always leaves exactly one pick.
     */
    public int maxSelect = 1;
    public PickMenuListener listener;
    public Dialog dialog;

    public PickMenuHelper(Activity activity) {
        this.activity = activity;
    }

    public static PickMenuBuilder from(Activity activity) {
        return new PickMenuBuilder(new PickMenuHelper(activity));
    }

    public static PickMenuBuilder with(Activity activity) {
        return from(activity);
    }

    /**
     * Copies the list, so later changes to the caller's list don't reach the menu; null leaves the
     * menu empty.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void show() {
        // A new Dialog on each call; the field keeps only the latest one, which is the one dismiss
        // closes.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        ViewGroup content = layoutRes != 0 ? (ViewGroup) inflater.inflate(layoutRes, null) : new LinearLayout(activity);
        if (content instanceof LinearLayout) {
            ((LinearLayout) content).setOrientation(LinearLayout.VERTICAL);
        }
        content.setBackgroundColor(Color.WHITE);
        if (title != null) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(0, 24, 0, 24);
            content.addView(titleView);
        }
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView row = rowView(inflater, content);
            row.setText(items.get(i));
            row.setTextColor(textColor);
            // Rows already in selected start out marked, for example when the menu is reopened.
            row.setSelected(selected.contains(i));
            // index is a per-row copy of i, because the lambda needs an effectively final value.
            row.setOnClickListener(v -> onRowClick(index, v));
        }
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            // Full screen width, with the height fitted to the rows.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView rowView(LayoutInflater inflater, ViewGroup content) {
        // Inflated with content as the parent for its layout params but not attached yet; null
        // when no item layout is set.
        View view = itemLayoutRes != 0 ? inflater.inflate(itemLayoutRes, content, false) : null;
        TextView row;
        // A TextView root is the row itself. A ViewGroup root gets a new centred TextView inside
        // it and is added whole. Anything else, or no layout, falls back to a bare TextView added
        // directly, and any inflated view is dropped.
        if (view instanceof TextView) {
            row = (TextView) view;
            content.addView(row);
        } else {
            row = new TextView(activity);
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, 28, 0, 28);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).addView(row);
                content.addView(view);
            } else {
                content.addView(row);
            }
        }
        return row;
    }

    private void onRowClick(int index, View row) {
        // The tap replaces the selection, reports it and closes the menu, so no row state needs
        // updating.
        if (selectMode == PickMenuBuilder.SelectMode.singleSelect) {
            selected.clear();
            selected.add(index);
            if (listener != null) {
                listener.onPick(index);
            }
            dismiss();
            return;
        }
        // Multi mode toggles. With maxSelect 2 and {0, 2} picked, tapping 3 is ignored with no
        // callback, while tapping 0 unpicks it, leaves {2} and reports 0.
        if (selected.contains(index)) {
            selected.remove(index);
        } else if (selected.size() < maxSelect) {
            selected.add(index);
        } else {
            return;
        }
        // Marks the row from the set instead of flipping it, so the view and the set stay in step.
        row.setSelected(selected.contains(index));
        if (listener != null) {
            listener.onPick(index);
        }
    }

    public void dismiss() {
        // Does nothing when show never ran or the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
