/*
 * Joins NativeHandle with AutoCloseable, adding no members of its own.
 */
package unnamed;

public interface CloseableSource extends NativeHandle, AutoCloseable {
}
