/*
 * A plain mutable pair of a name and a byte of flags, with no behavior of its own.
 */
package unnamed;

public final class TaggedByte {
   public String name;
   public byte flags;
}
