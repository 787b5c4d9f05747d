/*
 * Computes one numeric score from length bytes of data starting at offset.
 */
package app.speech.scoring;

public interface SampleScorer {
    double score(byte[] data, int offset, int length);
}
