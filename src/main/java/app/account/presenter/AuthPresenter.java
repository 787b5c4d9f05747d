/*
 * Binds a view, cast to CallbackMarker, to the base Presenter and adds no requests of its own.
 */
package app.account.presenter;

import app.account.view.CallbackMarker;
import app.base.Presenter;

public class AuthPresenter extends Presenter<CallbackMarker> {
    public AuthPresenter(Object view) {
        super((CallbackMarker) view);
    }
}
