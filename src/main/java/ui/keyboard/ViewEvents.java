/*
 * Marker interface that declares no methods.
 */
package ui.keyboard;

public interface ViewEvents {
}
