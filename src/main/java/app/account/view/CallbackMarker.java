/*
 * Empty marker interface that declares no methods.
 */
package app.account.view;

public interface CallbackMarker {
}
