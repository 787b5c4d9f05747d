/*
 * Abstract base that supplies data, per-position views and selection state to a FlowLayout-based
 * tag view. Subclasses build each tag's view in createTagView. notifyDataChanged calls the single
 * registered OnDataChangedListener, and setSelected and setSelectedPositions trigger it after
 * replacing the selected set. isDisabled, onSelected and onUnSelected are hooks that subclasses
 * may override.
 */
package app.widget.tag;

import android.view.View;

import com.zalberex.fibp.widget.taglayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    public List<T> data;
    public OnDataChangedListener listener;

    /**
     * Holds positions, not items, so it is not adjusted when data is inserted or removed.
     */
    public HashSet<Integer> selectedPositions = new HashSet<>();


    @Deprecated
    public TagAdapter(T[] datas) {
        // Copies the array into a new ArrayList, so later changes to the adapter's list do not
        // write back to the array.
        data = new ArrayList<T>(Arrays.asList(datas));
    }

    public TagAdapter(List<T> data) {
        // Keeps the caller's list itself, so edits made to it become visible to the adapter; call
        // notifyDataChanged afterwards.
        this.data = data;
    }


    public int getCount() {
        // A null list reports zero tags rather than failing.
        return data == null ? 0 : data.size();
    }


    public T getItem(int position) {
        return data.get(position);
    }

    @Deprecated
    public HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    /**
     * @param parent   父控件
     * @param position 位置
     * @param t        数据
     * @return 子view
     */
    public abstract View createTagView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    /**
     * @param position 位置
     * @param t        数据
     * @return 默认返回 false
     */
    public boolean isDisabled(int position, T t) {
        return false;
    }

    /**
     * Callback when selected
     */
    public void onSelected(int position, View view) {
        String message = "onSelected " + position;
    }

    /**
     * Callback when unselected
     */
    public void onUnSelected(int position, View view) {
        String message = "unSelected " + position;
    }

    /**
     * Sets the selected positions and notifies the listener
     */
    public void setSelected(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int pos : positions) {
            set.add(pos);
        }
        // Duplicate positions collapse in the set, so setSelected(2, 2, 5) selects {2, 5}.
        setSelectedPositions(set);
    }

    /**
     * Replaces the selected positions and notifies the listener
     */
    public void setSelectedPositions(Set<Integer> positions) {
        // Clearing first makes this a full replacement, and passing null selects nothing; the
        // listener is notified in both cases.
        selectedPositions.clear();
        if (positions != null) {
            selectedPositions.addAll(positions);
        }
        notifyDataChanged();
    }

    public interface OnDataChangedListener {
        void onChanged();
    }


    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }
}
