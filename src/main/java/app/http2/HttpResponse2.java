package app.http2;

/** An HTTP answer as the SDK's connection layer reads it: status code, message and body text. */
public class HttpResponse2 {
    private final int code;
    private final String message;
    private final String body;

    public HttpResponse2(int code, String message, String body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    /** A 2xx status; -1 marks a request that never got an answer. */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }
}
