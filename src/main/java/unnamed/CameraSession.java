/*
 * Holds a transport config, codec statistics and renderer together as one public, mutable session
 * record.
 */
package unnamed;

public final class CameraSession {
    public SessionConfig2 transport;
    public SessionStats codec;
    public Renderer renderer;
}
