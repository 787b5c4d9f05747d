/*
 * Declares a marker interface with one shared no-op instance, empty.
 */
package app.common.callback;

public interface Placeholder {

    Placeholder empty = new Placeholder() {
    };
}
