/*
 * Binds a ViewEvents view to the base Presenter and adds no behavior of its own.
 */
package customercenter.presenter;

import app.base.Presenter;
import ui.keyboard.ViewEvents;

public class RecordPresenter extends Presenter<ViewEvents> {

    public RecordPresenter(ViewEvents view) {
        super(view);
    }


}
