package cn.org.bjca.anysign.logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Stand-in for the BJCA AnySign SDK's crash-log writer (the SDK is not served). */
final class RecorderConfigProvider {
    private RecorderConfigProvider() {
    }

    static void writeBytes(byte[] data, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(data);
        } catch (IOException e) {
            // a crash log that can't be written is lost
        }
    }
}
