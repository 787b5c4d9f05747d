/*
 * Inspects a media file with Android's MediaExtractor. checkVideoHasVoiceTrack reports whether any
 * track is audio. checkVideoNoVoice reads every sample of the first audio track and returns the
 * share judged silent. Each sample's bytes go to convertToDb, which averages 16-bit amplitudes
 * onto a scale where a full-scale average gives 120, and isNoVoiceSample treats 25 or less as
 * silent. Every method except isNoVoiceSample first asks PatchDispatcher.proxy and returns its
 * result when supported.
 */
package com.telravo.common;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ocftDrAudioVideoUtil {
    public static final double NO_VOICE_VALUE = 25;
    private static final String TAG = "ocftDrAudioVideoUtil";
    public static PatchChange changeQuickRedirect;

    public ocftDrAudioVideoUtil() {
    }

    public static boolean checkVideoHasVoiceTrack(String path) {
        PatchResult ret = PatchDispatcher.proxy(new Object[]{path}, (Object)null, changeQuickRedirect, true, 858, new Class[]{String.class}, Boolean.TYPE);
        if(ret.isSupported) {
            return (Boolean)ret.result;
        } else {
            MediaExtractor mediaExtractor = new MediaExtractor();

            boolean rst;
            try {
                mediaExtractor.setDataSource(path);
                int trackCount = mediaExtractor.getTrackCount();

                // Returns true at the first track whose mime starts with "audio/", and the finally
                // block still releases the extractor. A track with no mime entry makes startsWith
                // throw, which the catch turns into false.
                for(int i = 0; i < trackCount; ++i) {
                    MediaFormat format = mediaExtractor.getTrackFormat(i);
                    String mime = format.getString("mime");
                    if(mime.startsWith("audio/")) {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                rst = false;
            } finally {
                mediaExtractor.release();
            }

            return rst;
        }
    }

    public static float checkVideoNoVoice(String path) {
        PatchResult ret = PatchDispatcher.proxy(new Object[]{path}, (Object)null, changeQuickRedirect, true, 859, new Class[]{String.class}, Float.TYPE);
        if(ret.isSupported) {
            return ((Float) ret.result).floatValue();
        } else {
            MediaExtractor mediaExtractor = new MediaExtractor();
            float ret1 = 0.0F;

            try {
                mediaExtractor.setDataSource(path);
                int trackCount = mediaExtractor.getTrackCount();

                MediaFormat format;
                String mime;
                int j;
                // The buffer is at least 1024 bytes and is raised to the track's declared maximum
                // input size. A track declaring 8192 gets 8192, while one declaring 512 keeps
                // 1024.
                int maxSize = 1024;
                for(j = 0; j < trackCount; ++j) {
                    format = mediaExtractor.getTrackFormat(j);
                    mime = format.getString("mime");
                    if(mime.startsWith("audio/")) {
                        mediaExtractor.selectTrack(j);
                        if(format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                            maxSize = Math.max(maxSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                        }
                        // Only the first audio track is selected, so later audio tracks are not
                        // read.
                        break;
                    }
                }

                // Each read fills the buffer from offset 0. The level is then computed over the
                // bytes read for that sample.
                ByteBuffer buffer = ByteBuffer.allocate(maxSize).order(ByteOrder.LITTLE_ENDIAN);
                // j counts silent samples, i counts all samples read
                j = 0;
                int i = 0;
                int startPos = 0;
                int sampleSize;

                while((sampleSize = mediaExtractor.readSampleData(buffer, startPos)) >= 0) {
                    if(buffer.hasArray()) {
                        byte[] array = buffer.array();
                        byte[] data = array;
                        ++i;
                        // The buffer is set to little-endian, the order of 16-bit PCM samples, so
                        // the little-endian branch is taken.
                        boolean isBigEndian = buffer.order() == ByteOrder.BIG_ENDIAN;
                        // Masking with ~1 drops an odd trailing byte so convertToDb reads only
                        // whole 16-bit pairs; for example, 1025 becomes 1024.
                        double value = isBigEndian?convertToDb(array, sampleSize & ~1, true):convertToDb(array, sampleSize & ~1, false);
                        if(isNoVoiceSample(value)) {
                            ++j;
                        }

                        ((Buffer) buffer).clear();
                    }

                    mediaExtractor.advance();
                }

                // For example, 30 silent samples out of 120 give 0.25. If no sample was read, i is
                // 0 and the float division yields NaN instead of throwing.
                ret1 = (float)j / (float)i;
                return ret1;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mediaExtractor.release();
            }

            // Reached only after an exception, so the result is still 0.0.
            return ret1;
        }
    }

    public static double convertToDb(byte[] data, int size, boolean bigEndian) {
        PatchResult ret = PatchDispatcher.proxy(new Object[]{data, new Integer(size), new Byte(bigEndian?(byte)1:0)}, (Object)null, changeQuickRedirect, true, 860, new Class[]{byte[].class, Integer.TYPE, Boolean.TYPE}, Double.TYPE);
        if(ret.isSupported) {
            return ((Double) ret.result).doubleValue();
        } else {
            long v = 0L;

            // sum the absolute amplitude of every 16-bit sample
            for(int i = 0; i < size; i += 2) {
                // In the little-endian case the first byte is the low half: 0x34 then 0x12 gives
                // 0x1234, or 4660. Masking with 255 stops sign extension, and the short cast
                // restores the sign, so 0xFF 0xFF gives -1, whose absolute value is 1.
                short sample = bigEndian?((short)((data[i + 1] & 255) | (data[i] & 255) << 8)):(short)((data[i] & 255) | (data[i + 1] & 255) << 8);
                v += (long)Math.abs(sample);
            }

            double maxAmplitude = 32767.0D;
            double maxDb = Math.log10(maxAmplitude) * 20.0D;
            // A size of 0 divides 0 by 0.0 and gives NaN, which passes the ratio check and is
            // returned; isNoVoiceSample then reports it as not silent.
            double avg = v / (size / 2.0F);
            double ratio = avg / maxAmplitude;
            double mag = 0.0D;
            // Skipped when every sample is 0, because log10(0) is negative infinity; the level
            // stays 0, which counts as silent.
            if(ratio != 0.0D) {
                // maxDb is about 90.31. An average of 327.67 gives ratio 0.01, log term -40, so
                // (−40 + 90.31) / 90.31 × 120 ≈ 66.9. A level of 25 corresponds to an average
                // amplitude of about 8.7, and a full-scale average gives 120.
                mag = (Math.log10(ratio) * 20.0D + maxDb) / maxDb * 120.0D;
            }

            return mag;
        }
    }

    public static boolean isNoVoiceSample(double value) {
        // The literal 25.0 matches NO_VOICE_VALUE but does not read it, so changing the constant
        // alone leaves this test unchanged.
        return value <= 25.0D;
    }

}
