/*
 * Mutable audio capture settings whose setters return the same instance, so calls can be chained.
 * The constructor sets 16000 Hz, one channel and 16-bit depth through those setters, while enabled
 * starts true.
 */
package app.speech.audio;

public class AudioConfig {

    public int bitDepth;
    /**
     * Has no setter and no default, so it reads 0 unless the public field is written directly.
     */
    public int bufferSize;
    public int channelCount;
    public boolean enabled = true;
    public int sampleRate;

    public AudioConfig() {
        setSampleRate(16000);
        setChannelCount(1);
        setBitDepth(16);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getBitDepth() {
        return this.bitDepth;
    }

    public int getBufferSize() {
        return this.bufferSize;
    }

    public int getChannelCount() {
        return this.channelCount;
    }

    public int getSampleRate() {
        return this.sampleRate;
    }

    public AudioConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AudioConfig setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
        return this;
    }

    public AudioConfig setChannelCount(int channelCount) {
        this.channelCount = channelCount;
        return this;
    }

    public AudioConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }
}
