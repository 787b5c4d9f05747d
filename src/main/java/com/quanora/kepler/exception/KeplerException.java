package com.quanora.kepler.exception;

/**
 * The base Kepler exception class.
 */
public class KeplerException extends RuntimeException {
    /**
     * Every Kepler exception is unchecked, so no method needs to declare them.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Constructs a new KeplerException.
     */
    public KeplerException() {

    }

    /**
     * 初始化异常文本
     * 
     * @param detailMessage
     *            the detail message for this exception.
     */
    public KeplerException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 
     * 初始化异常文本
     * 
     * @param msg
     *            the format string of the detail message.
     * @param args
     *            the arguments for the format string.
     */
    public KeplerException(String msg, Object... args) {
        // A single String argument binds to the plain message constructor, and (String, Throwable)
        // binds to the cause constructor. Only other argument lists are formatted here.
        this(String.format(msg, args));
    }

    /**
     * Constructs a new KeplerException with the specified detail message and cause.
     * 
     * @param message
     *            the detail message for this exception.
     * @param cause
     *            the cause of this exception. A null value is permitted, and indicates that the cause is nonexistent or
     *            unknown.
     */
    public KeplerException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a new KeplerException with the specified cause.
     * 
     * @param cause
     *            The cause of this exception. A null value is permitted, and indicates that the cause is nonexistent or
     *            unknown.
     */
    public KeplerException(Throwable cause) {
        super(cause);
    }

    /**
     * Returns the detail message of this exception.
     */
    @Override
    public String toString() {
        // Returns only the message, without the class name. It is null when no message was given.
        return getMessage();
    }
}
