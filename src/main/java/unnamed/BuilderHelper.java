/*
 * Builds a copy of a request spec whose body is replaced by a WrappedBody that carries only the
 * original body's content type and length.
 */
package unnamed;

public abstract class BuilderHelper {
    public static final RequestSpec copyWithWrappedBody(RequestSpec spec) {
        RequestSpecBuilder builder = spec.newBuilder();
        BodyInfo body = spec.body;
        builder.body = new WrappedBody(body.contentType(), body.contentLength());
        return builder.build();
    }
}
