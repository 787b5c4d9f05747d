package server;

import java.net.BindException;

/**
 * Starts the server stand-in for a test, waiting while another test run on this machine holds
 * one of its ports.
 */
public final class Servers {
    private Servers() {
    }

    public static void start() throws Exception {
        for (int attempt = 0; ; attempt++) {
            try {
                AppServer.start();
                return;
            } catch (Exception e) {
                if (!busy(e) || attempt == 150) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    static boolean busy(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof BindException) {
                return true;
            }
        }
        return false;
    }
}
