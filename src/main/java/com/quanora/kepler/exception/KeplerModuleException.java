package com.quanora.kepler.exception;

/**
 * The exception that Kepler throws when some module operation failed.
 */
public class KeplerModuleException extends KeplerException {
    /**
     * This exception is unchecked. Its serial form stays at version 1, like the base class.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Constructs a new KeplerModuleException.
     */
    public KeplerModuleException() {
    }

    /**
     * Constructs a new KeplerModuleException with the specified detail message.
     * 
     * @param detailMessage
     *            the detail message for this exception.
     */
    public KeplerModuleException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new KeplerModuleException with the specified detail message and cause.
     * 
     * @param message
     *            the detail message for this exception.
     * @param cause
     *            the cause of this exception. A null value is permitted, and indicates that the cause is nonexistent or
     *            unknown.
     */
    public KeplerModuleException(String message, Throwable cause) {
        // Passing a String and a Throwable selects this constructor, not the base class's format
        // constructor. The Throwable is stored as the cause.
        super(message, cause);
    }

    /**
     * Constructs a new KeplerModuleException with the specified cause.
     * 
     * @param cause
     *            The cause of this exception. A null value is permitted, and indicates that the cause is nonexistent or
     *            unknown.
     */
    public KeplerModuleException(Throwable cause) {
        super(cause);
    }
}
