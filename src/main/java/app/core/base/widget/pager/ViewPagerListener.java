package app.core.base.widget.pager;

/** Fills the actions of a swiped list row. */
public interface ViewPagerListener {
    void onPageEvent(PageEvent event);
}
