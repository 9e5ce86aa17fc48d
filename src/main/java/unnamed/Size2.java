/*
 * Immutable integer width and height that converts to IntDimensions and prints as '<', the width
 * and a space, followed by the height and '>' through a helper.
 */
package unnamed;

public final class Size2 {

  public final int width;

  public final int height;

  public Size2(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /** Converts to {@link IntDimensions}. */
  public final IntDimensions toDimensions() {
    return new IntDimensions(width, height);
  }

  @Override
  public final String toString() {
    return TextBuilders.appendAndBuild(new StringBuilder("<").append(width).append(' '), height, '>');
  }
}
