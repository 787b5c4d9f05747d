/*
 * Holds a byte array and a separate length count; the two are set independently and nothing ties
 * length to data.length.
 */
package app.speech.audio;

public class AudioBuffer {

    public byte[] data;
    public int length;

    public byte[] getData() {
        return this.data;
    }

    public int getLength() {
        return this.length;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
