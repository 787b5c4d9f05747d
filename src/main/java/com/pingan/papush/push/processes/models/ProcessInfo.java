package com.pingan.papush.push.processes.models;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A process read from /proc: its pid and its name (the first word of its command line).
 */
public class ProcessInfo {
    public final int pid;
    public final String name;

    public ProcessInfo(int pid) throws IOException {
        this.pid = pid;
        String cmdline = read(pid, "cmdline");
        int end = cmdline.indexOf('\0');
        this.name = (end < 0 ? cmdline : cmdline.substring(0, end)).trim();
    }

    static String read(int pid, String file) throws IOException {
        return new String(Files.readAllBytes(new File("/proc/" + pid + "/" + file).toPath()), StandardCharsets.UTF_8);
    }
}
