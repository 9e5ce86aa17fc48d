/*
 * Pairs a color source with an index in final fields; EMPTY is a separate companion object, not a
 * ColorHolder.
 */
package unnamed;

public final class ColorHolder {

  public static final ColorHolderCompanion EMPTY = new ColorHolderCompanion();
  public final ColorSource source;
  public final int index;

  public ColorHolder(ColorSource source, int index) {
    this.source = source;
    this.index = index;
  }
}
