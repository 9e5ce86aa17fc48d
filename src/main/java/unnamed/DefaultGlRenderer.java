/*
 * A final renderer class whose single constructor just delegates to the no-argument constructor of
 * GlRendererBase.
 */
package unnamed;

public final class DefaultGlRenderer extends GlRendererBase {

    public DefaultGlRenderer() {
        super();
    }
}
