/*
 * Empty interface used only as SlipListPresenter's view type.
 */
package app.renewal.slip.detail;

public interface SlipListView {
}
