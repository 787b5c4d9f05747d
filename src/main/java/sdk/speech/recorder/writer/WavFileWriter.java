package sdk.speech.recorder.writer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

import app.speech.audio.AudioConfig;

/**
 * wav文件写法
 */
public class WavFileWriter implements RecordDataListener {
    public String filePath;
    public AudioConfig config;

    public RandomAccessFile file;
    public int bytesWritten = 0;

    /**
     * config is read only in start, to fill the header fields.
     */
    public WavFileWriter(String filePath, AudioConfig config) {
        this.filePath = filePath;
        this.config = config;
    }

    @Override
    public void start() {
        try {
            bytesWritten = 0;
            try {
                // If opening fails, parent directories are created and the open is retried. A
                // second failure propagates through rethrow.
                file = new RandomAccessFile(filePath, "rw");
            } catch (FileNotFoundException e) {
                File file = new File(filePath);
                File parent = file.getParentFile();
                parent.mkdirs();
                this.file = new RandomAccessFile(filePath, "rw");
            }
            file.setLength(0); // Set file length to 0, to prevent unexpected behavior in case the file already existed
            // The header is 44 bytes. RandomAccessFile writes integers big-endian, so each
            // little-endian WAV field is byte-reversed. The size fields at offsets 4 and 40 are
            // patched in onEnd.
            file.writeBytes("RIFF");
            file.writeInt(0); // Final file size not known yet, write 0
            file.writeBytes("WAVE");
            file.writeBytes("fmt ");
            file.writeInt(Integer.reverseBytes(16)); // Sub-chunk size, 16 for PCM
            file.writeShort(Short.reverseBytes((short) 1)); // AudioFormat, 1 for PCM
            file.writeShort(Short.reverseBytes((short) config.getChannelCount()));// Number of channels, 1 for mono, 2 for stereo
            file.writeInt(Integer.reverseBytes(config.getSampleRate())); // Sample rate
            // For example, 16000 Hz, 1 channel and 16 bits gives 32000 bytes per second and a
            // block align of 2.
            file.writeInt(Integer.reverseBytes(config.getSampleRate() * config.getChannelCount() * config.getBitDepth() / 8)); // Byte rate, SampleRate*NumberOfChannels*BitsPerSample/8
            file.writeShort(Short.reverseBytes((short) (config.getChannelCount() * config.getBitDepth() / 8))); // Block align, NumberOfChannels*BitsPerSample/8
            file.writeShort(Short.reverseBytes((short) config.getBitDepth())); // Bits per sample
            file.writeBytes("data");
            file.writeInt(0); // Data chunk size not known yet, write 0
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public boolean shouldStop() {
        return false;
    }

    @Override
    public void onData(byte[] data, int byteCount) {
        try {
            // Zero or negative counts write nothing and leave bytesWritten unchanged.
            if (byteCount > 0) {
                file.write(data, 0, byteCount);
                bytesWritten += byteCount;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onEnd() {
        try {
            file.seek(4); // Write size to RIFF header
            // 36 is the 44-byte header minus the 8 bytes of "RIFF" and this size field. For
            // example, 32000 data bytes gives 32036.
            file.writeInt(Integer.reverseBytes(36 + bytesWritten));
            // Offset 40 holds the data size, right after the "data" tag at 36.
            file.seek(40); // Write size to Subchunk2Size field
            file.writeInt(Integer.reverseBytes(bytesWritten));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void release() {
        try {
            if (file != null) {
                // Setting file to null makes a repeated release do nothing. Close errors are only
                // printed.
                file.close();
                file = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased, so checked exceptions pass through undeclared. The return type
        // exists only so callers can write "throw rethrow(...)".
        throw (T) throwable;
    }
}
