/*
 * Receives either an IOException or an HttpResponse for a call.
 */
package unnamed;

import java.io.IOException;

public interface ResponseCallback {
    void onFailure(CancelToken call, IOException e);
    
    void onResponse(CancelToken call, HttpResponse response);
}
