/*
 * Turns a raw PCM file into a WAV file by writing a 44-byte header and then copying the source
 * bytes unchanged. saveWav derives the byte rate and sizes and hands them to writeWavHeader, which
 * lays out the header. bytesToShorts separately converts little-endian 16-bit sample bytes to
 * shorts.
 */
package app.sdk.util;

import app.speech.log.SpeechLogger;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class WavWriter {
    public static void saveWav(String srcPath, String destPath, int sampleRate, int channels, int bitsPerSample) {
        byte[] buffer = new byte[1024];
        // The product is computed in int before widening. For 16000 Hz, 1 channel and 16 bits it
        // is 256000, which gives a byte rate of 32000.
        long bits = (long) ((sampleRate * channels) * bitsPerSample);
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            long byteRate = bits / 8;
            fileInputStream = new FileInputStream(srcPath);
            fileOutputStream = new FileOutputStream(destPath);
            // The source file size becomes the data length, and 36 + size becomes the RIFF length,
            // because that length excludes the first 8 header bytes.
            long size = fileInputStream.getChannel().size();
            writeWavHeader(fileOutputStream, size, 36 + size, sampleRate, channels, byteRate);
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SpeechLogger.error("save wav", e.toString());
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    // Writes the 44-byte RIFF/WAVE header for 16-bit PCM data
    public static void writeWavHeader(FileOutputStream fileOutputStream, long dataLength, long totalLength, int sampleRate, int channels, long byteRate) throws IOException {
        // Multi-byte values are written low byte first by shifting 0, 8, 16 and 24 bits, so
        // sampleRate 16000 (0x3E80) becomes 0x80, 0x3E, 0, 0. Block align is channels * 16 / 8, so
        // 2 channels give 4; channels takes a single byte.
        byte[] header = new byte[]{(byte) 82, (byte) 73, (byte) 70, (byte) 70, (byte) ((int) (totalLength & 255)), (byte) ((int) ((totalLength >> 8) & 255)), (byte) ((int) ((totalLength >> 16) & 255)), (byte) ((int) ((totalLength >> 24) & 255)), (byte) 87, (byte) 65, (byte) 86, (byte) 69, (byte) 102, (byte) 109, (byte) 116, (byte) 32, (byte) 16, (byte) 0, (byte) 0, (byte) 0, (byte) 1, (byte) 0, (byte) channels, (byte) 0, (byte) (sampleRate & 255), (byte) ((sampleRate >> 8) & 255), (byte) ((sampleRate >> 16) & 255), (byte) ((sampleRate >> 24) & 255), (byte) ((int) (255 & byteRate)), (byte) ((int) ((byteRate >> 8) & 255)), (byte) ((int) ((byteRate >> 16) & 255)), (byte) ((int) ((byteRate >> 24) & 255)), (byte) ((channels * 16) / 8), (byte) 0, (byte) 16, (byte) 0, (byte) 100, (byte) 97, (byte) 116, (byte) 97, (byte) ((int) (dataLength & 255)), (byte) ((int) ((dataLength >> 8) & 255)), (byte) ((int) ((dataLength >> 16) & 255)), (byte) ((int) ((dataLength >> 24) & 255))};
        fileOutputStream.write(header, 0, header.length);
    }

    /**
     * Pairs bytes little-endian, and an odd trailing byte is ignored. The high byte keeps its
     * sign, so {0x34, 0x12} gives 0x1234 and {0x00, 0xFF} gives -256.
     */
    public static short[] bytesToShorts(byte[] bytes) {
        int length = bytes.length >> 1;
        short[] shorts = new short[length];
        for (int i = 0; i < length; i++) {
            shorts[i] = (short) ((bytes[i * 2] & 255) | (bytes[(i * 2) + 1] << 8));
        }
        return shorts;
    }
}
