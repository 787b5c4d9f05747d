/*
 * Empty interface used only as SlipDetailPresenter's view type.
 */
package app.renewal.slip.detail;

public interface SlipDetailView {
}
