package app.core.base.widget.pager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions a swiped list row offers (for example "取消收藏"), filled by a ViewPagerListener
 * each time a row is swiped.
 */
public class PageEvent {

    /** One action: its title, background colour and width in pixels. */
    public static class Item {
        public final String title;
        public final int background;
        public final int width;

        public Item(String title, int background, int width) {
            this.title = title;
            this.background = background;
            this.width = width;
        }
    }

    private final Context context;
    private final List<Item> items = new ArrayList<>();

    public PageEvent(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(Item item) {
        items.add(item);
    }

    public List<Item> getMenuItems() {
        return items;
    }
}
