/*
 * Declares a callback type with no methods to implement.
 */
package app.message.listener;

public interface EmptyCallback {
}
