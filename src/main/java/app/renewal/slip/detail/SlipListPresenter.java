/*
 * Presenter bound to a SlipListView that adds nothing beyond the base constructor.
 */
package app.renewal.slip.detail;

import app.base.Presenter;

public class SlipListPresenter extends Presenter<SlipListView> {

    public SlipListPresenter(SlipListView view) {
        super(view);
    }
}
