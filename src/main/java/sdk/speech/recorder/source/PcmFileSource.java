package sdk.speech.recorder.source;

import java.io.FileInputStream;

import app.speech.audio.AudioConfig;
import app.speech.audio.LingoLog;

/**
 * PCM文件实现类
 */
public class PcmFileSource implements AudioSource {
    public final String path;
    public final AudioConfig config;
    public FileInputStream stream;
    public long bytesRead;

    public PcmFileSource(String path, AudioConfig config) {
        this.path = path;
        this.config = config;
    }

    @Override
    public AudioConfig getFormat() {
        return config;
    }

    @Override
    public long getDurationMs() {
        // Computed in double before the final cast. For example, 32000 bytes at 16 bits, 16 kHz
        // and mono gives 1000 ms.
        return (long) (bytesRead * 8.0 * 1000 / config.getBitDepth() / config.getSampleRate() / config.getChannelCount());
    }

    @Override
    public void open() {
        try {
            stream = new FileInputStream(path);
            // Skips 44 bytes, the size of the header WavFileWriter writes. ret can be smaller for
            // a shorter file. bytesRead restarts at 0, so the header is never counted.
            long ret = stream.skip(44);
            LingoLog.debug("skip size = " + ret);
            bytesRead = 0;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public int read(byte[] buf, int expectedSize) {
        try {
            int ret = stream.read(buf, 0, expectedSize);
            // Accumulates every return value, so getDurationMs covers all audio read so far.
            bytesRead += ret;
            return ret;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void release() {
        try {
            // Calling this before open throws NullPointerException, which the catch handles and
            // prints.
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getChunkSize() {
        // Fixed at 1024 whatever the format.
        return 1024;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
