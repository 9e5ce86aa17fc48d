package unnamed;

public final class FloatPair {
  public static final FloatPair ZERO = new FloatPair(3);
  public final float x;
  public final float y;

  // Bit 0 set selects 0 for x, otherwise 1; y is always 0.
  public FloatPair(int flags) {
    this((flags & 1) != 0 ? 0.0F : 1.0F, 0.0F);
  }

  public FloatPair(float x, float y) {
    this.x = x;
    this.y = y;
  }
}
