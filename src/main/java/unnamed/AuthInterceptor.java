package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class AuthInterceptor implements RequestInterceptor {
    public final String token;

    public AuthInterceptor(String token) {
        this.token = token;
    }

    @Override
    public final void intercept(RequestChain chain) {
        CameraXService cameraXService = CameraXService.instance;
        // Each request gets "Bearer " plus the token fixed at construction.
        chain.builder.authorization("Bearer " + this.token);
    }
}
