package server;

import java.net.BindException;

/**
 * Starts the server stand-in for a test, waiting while another test run on this machine holds
 * its port.
 */
public final class Servers {
    private Servers() {
    }

    public static void start() throws Exception {
        for (int attempt = 0; ; attempt++) {
            try {
                AppServer.start();
                return;
            } catch (BindException busy) {
                if (attempt == 100) {
                    throw busy;
                }
                Thread.sleep(100);
            }
        }
    }
}
