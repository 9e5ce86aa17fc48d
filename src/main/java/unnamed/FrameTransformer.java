/*
 * Takes frame dimensions and an nv21 byte buffer and returns the transformed bytes.
 */
package unnamed;

public interface FrameTransformer {
  byte[] transform(int width, int height, byte[] nv21);
}
