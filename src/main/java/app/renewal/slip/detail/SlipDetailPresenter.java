/*
 * Presenter bound to a SlipDetailView that adds nothing beyond the base constructor.
 */
package app.renewal.slip.detail;

import app.base.Presenter;

public class SlipDetailPresenter extends Presenter<SlipDetailView> {

    public SlipDetailPresenter(SlipDetailView view) {
        super(view);
    }
}
