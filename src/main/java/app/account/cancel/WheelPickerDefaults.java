/*
 * Holds one integer constant and no other members or behaviour.
 */
package app.account.cancel;

public final class WheelPickerDefaults {
    public static final int WheelArrayDefault = 2130903040;
}
