package app.camera.control;

/**
 * Keeps count of whether the scanner's camera is powered, between opening and closing it.
 */
final class CameraPowerHelper {

    private static volatile boolean on;

    private CameraPowerHelper() {
    }

    static void powerOn() {
        on = true;
    }

    static void powerOff() {
        on = false;
    }

    static boolean isOn() {
        return on;
    }
}
