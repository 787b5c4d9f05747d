/*
 * Declares an empty class marked deprecated, with all warnings suppressed.
 */
package app.calendar;

@Deprecated
@SuppressWarnings("All")
public class DeprecatedPlaceholder {
}
