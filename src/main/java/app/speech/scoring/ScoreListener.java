/*
 * Callback receiving a single double score value.
 */
package app.speech.scoring;

public interface ScoreListener {
    void onScore(double value);
}
