package devtools.net.inspect;

import app.log.Logger2;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Debug builds' view of the network: each request's method, address, answer code and time taken
 * go to the debug log.
 */
public final class NetworkInspector {
    private static final NetworkInspector INSTANCE = new NetworkInspector();

    public static NetworkInspector getInstance() {
        return INSTANCE;
    }

    public Interceptor getInterceptor() {
        return chain -> {
            Request request = chain.request();
            long start = System.nanoTime();
            Response response = chain.proceed(request);
            Logger2.logDebug("net " + request.method() + " " + request.url() + " -> " + response.code()
                    + " (" + (System.nanoTime() - start) / 1000000 + " ms)");
            return response;
        };
    }
}
