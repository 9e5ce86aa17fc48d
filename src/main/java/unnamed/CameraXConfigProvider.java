/*
 * Single-method source of a CameraX configuration value of type k62.
 */
package unnamed;

public interface CameraXConfigProvider {
    k62 getCameraXConfig();
}
