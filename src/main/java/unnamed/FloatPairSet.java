/*
 * Splits pairs of numbers into two parallel float lists, taking x from each pair's first value and
 * y from its second, then runs both lists through BufferChecks.verify.
 */
package unnamed;

public final class FloatPairSet {
  public final FloatArrayList xBuffer;
  public final FloatArrayList yBuffer;

  public FloatPairSet(RestorableItem... pairs) {
    this.xBuffer = new FloatArrayList(pairs.length);
    this.yBuffer = new FloatArrayList(pairs.length);
    int l = pairs.length;

    for (int i = 0; i < l; i++) {
      // first and second are cast to Number, so a non-numeric element throws ClassCastException
      // here.
      this.xBuffer.add(((Number) pairs[i].first).floatValue());
      this.yBuffer.add(((Number) pairs[i].second).floatValue());
    }
    BufferChecks.verify(this.xBuffer);
    BufferChecks.verify(this.yBuffer);
  }

  static {
    RestorableItem[] pairsArray = new RestorableItem[2];

    Float x = 0f;
    pairsArray[0] = new RestorableItem(x, x);

    Float half = 0.5f;
    pairsArray[1] = new RestorableItem(half, half);

    // The class initializer builds a set from (0, 0) and (0.5, 0.5) and discards it.
    new FloatPairSet(pairsArray);
  }
}
