package cn.org.bjca.anysign.android.R3.api.exceptions;

/** Stand-in for the BJCA AnySign SDK's exception of this name (the SDK is not served). */
public class DocumentNotSpecifiedException extends Exception {
    public DocumentNotSpecifiedException(String message) {
        super(message);
    }
}
