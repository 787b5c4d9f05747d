package com.quanora.kepler.exception;

/**
 * The exception that Kepler throws when SDK methods are called before the SDK is initialized.
 */
public class KeplerSdkNotInitializedException extends KeplerException {
    /**
     * Extends the unchecked base class, so SDK calls can throw it without declaring it. The serial
     * form stays at version 1.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Constructs a new SdkNotInitializedException.
     */
    public KeplerSdkNotInitializedException() {
    }

    /**
     * Constructs a new SdkNotInitializedException with the specified detail message.
     * 
     * @param detailMessage
     *            the detail message for this exception.
     */
    public KeplerSdkNotInitializedException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new SdkNotInitializedException with the specified detail message and cause.
     * 
     * @param message
     *            the detail message for this exception.
     * @param cause
     *            the cause of this exception. A null value is permitted, and indicates that the cause is nonexistent or
     *            unknown.
     */
    public KeplerSdkNotInitializedException(String message, Throwable cause) {
        // A (String, Throwable) call binds here. The message is not treated as a format string.
        super(message, cause);
    }

    /**
     * Constructs a new SdkNotInitializedException with the specified cause.
     * 
     * @param cause
     *            The cause of this exception. A null value is permitted, and indicates that the cause is nonexistent or
     *            unknown.
     */
    public KeplerSdkNotInitializedException(Throwable cause) {
        super(cause);
    }
}
