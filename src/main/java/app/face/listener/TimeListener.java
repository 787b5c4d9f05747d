/*
 * Receives a time value both as formatted text and as milliseconds.
 */
package app.face.listener;

/**
 * 一个基于时间的监听器
 */
public interface TimeListener {
    void onTime(String formatTime, long milsecond);
}
