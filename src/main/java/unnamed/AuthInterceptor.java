/*
 * Adds an Authorization header of the form "Bearer <token>" to every request the Google HTTP
 * client initializes with it, using the token fixed at construction.
 */
package unnamed;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.selvitro.BVRUltimate.CameraXService;

public final class AuthInterceptor implements HttpRequestInitializer {
    public final String token;

    public AuthInterceptor(String token) {
        this.token = token;
    }

    @Override
    public final void initialize(HttpRequest chain) {
        CameraXService cameraXService = CameraXService.instance;
        chain.getHeaders().setAuthorization("Bearer " + this.token);
    }
}
