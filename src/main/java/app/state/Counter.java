/*
 * Holds a mutable int count, public and also readable through getValue.
 */
package app.state;

/**
 * 计数器
 */
public class Counter {
    public int value;

    public int getValue() {
        return value;
    }
}
