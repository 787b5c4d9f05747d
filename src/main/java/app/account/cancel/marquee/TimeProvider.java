package app.account.cancel.marquee;

import android.content.Context;
import android.view.View;

import com.zalberex.fibp.widget.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;

/**
 * Makes the marquee's item views from data: one view per item, built by the subclass. Setting new
 * data rebuilds the views and tells the attached marquee (its observer).
 */
public abstract class TimeProvider<T extends View, E> extends Observable {

    protected final Context context;
    protected List<T> views = new ArrayList<>();
    protected List<E> data = new ArrayList<>();
    private MarqueeView<T, E> marqueeView;

    public TimeProvider(Context context) {
        this.context = context;
    }

    /** Builds the view that shows one item. */
    public abstract T generateMarqueeItemView(E item);

    public void setData(List<E> data) {
        this.data = data == null ? new ArrayList<E>() : new ArrayList<>(data);
        List<T> built = new ArrayList<>();
        for (E item : this.data) {
            built.add(generateMarqueeItemView(item));
        }
        views = built;
        setChanged();
        notifyObservers(views);
    }

    public List<E> getData() {
        return Collections.unmodifiableList(data);
    }

    public List<T> getMarqueeViews() {
        return views;
    }

    /** Ties the factory to one marquee, which then hears every change of data. */
    public void attachView(MarqueeView<T, E> marqueeView) {
        if (this.marqueeView != null) {
            deleteObserver(this.marqueeView);
        }
        this.marqueeView = marqueeView;
        addObserver(marqueeView);
    }
}
