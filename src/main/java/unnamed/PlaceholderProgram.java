/*
 * Adds nothing to GlRendererBase. It is a final concrete subclass with only inherited behaviour.
 */
package unnamed;

public final class PlaceholderProgram extends GlRendererBase {
}
