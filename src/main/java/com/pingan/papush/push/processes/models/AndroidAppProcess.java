package com.pingan.papush.push.processes.models;

import java.io.IOException;

/**
 * An app's process read from /proc under the name it is checked against: running means it is
 * alive and not put in a background scheduling group.
 */
public class AndroidAppProcess extends ProcessInfo {
    public final String processName;
    public final boolean running;

    public AndroidAppProcess(int pid, String processName) throws IOException {
        super(pid);
        this.processName = processName;
        String cgroup = read(pid, "cgroup");
        this.running = !cgroup.contains("bg_non_interactive") && !cgroup.contains("background");
    }
}
