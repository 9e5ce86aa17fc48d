/*
 * A type that is both Readable and Seekable, adding no members.
 */
package unnamed;

public interface SeekableReadable extends Readable, Seekable {
}
