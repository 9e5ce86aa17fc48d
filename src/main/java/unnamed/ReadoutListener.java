/*
 * Declares no members of its own and only extends ByteBufferHolder.
 */
package unnamed;

public interface ReadoutListener extends ByteBufferHolder {
}
