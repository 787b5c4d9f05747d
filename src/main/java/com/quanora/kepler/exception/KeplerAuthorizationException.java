package com.quanora.kepler.exception;

/**
 * The exception that Kepler throws when some authorization failed.
 */
public class KeplerAuthorizationException extends KeplerException {
    /**
     * This exception is unchecked because the base class extends RuntimeException. Its serial form
     * stays at version 1.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Constructs a new AuthorizationException.
     */
    public KeplerAuthorizationException() {
    }

    /**
     * Constructs a new AuthorizationException with the specified detail message.
     * 
     * @param detailMessage
     *            the detail message for this exception.
     */
    public KeplerAuthorizationException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new AuthorizationException with the specified detail message and cause.
     * 
     * @param message
     *            the detail message for this exception.
     * @param cause
     *            the cause of this exception. A null value is permitted, and indicates that the cause is nonexistent or
     *            unknown.
     */
    public KeplerAuthorizationException(String message, Throwable cause) {
        // A (String, Throwable) call binds here, so the message is kept as is and the Throwable
        // becomes the cause.
        super(message, cause);
    }

    /**
     * Constructs a new AuthorizationException with the specified cause.
     * 
     * @param cause
     *            The cause of this exception. A null value is permitted, and indicates that the cause is nonexistent or
     *            unknown.
     */
    public KeplerAuthorizationException(Throwable cause) {
        super(cause);
    }
}
