/*
 * Controls the current Command: start or restart it with a boolean result, stop, resume, cancel by
 * type, or mark it passed, failed or offline.
 */
package app.command.listener;

import com.garnonia.base.bean.Command;

public interface CommandControl2 {
    boolean startCommand(Command command);

    boolean restartCommand(Command command);

    void stopCommand();

    void resumeCommand(Object o);

    void cancelCommand(String cancelType);

    void passCommand();

    void failedCommand();

    void offlineCommand();
}
