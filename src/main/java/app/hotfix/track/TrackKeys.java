/*
 * Key strings for the track event name and for the map entries PatchResultReporter passes to the
 * store.
 */
package app.hotfix.track;

/**
 * for patch sdk track case
 */

public class TrackKeys {

    public static String eventKey = "event";
    public static String sceneKey = "scene";
    public static String extrasKey = "extras";
    public static String extraCodeKey = "extraCode";
    public static String descKey = "desc";
}
