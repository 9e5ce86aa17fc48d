/*
 * Defers one HTTP request as a Callable so it can run on an executor: call passes the stored
 * client and request to the client class's static helper and returns whatever that yields.
 */
package unnamed;

import com.microsoft.identity.common.java.net.HttpRequest;
import com.microsoft.identity.common.java.net.UrlConnectionHttpClient;

import java.util.concurrent.Callable;

public final class HttpRequestCallable implements Callable {
    public final UrlConnectionHttpClient connection;
    public final HttpRequest val;

    public HttpRequestCallable(UrlConnectionHttpClient urlConnectionHttpClient, HttpRequest httpRequest) {
        this.connection = urlConnectionHttpClient;
        this.val = httpRequest;
    }

    @Override
    public final Object call() {
        return UrlConnectionHttpClient.a(connection, val);
    }
}
