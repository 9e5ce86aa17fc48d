/*
 * Base WindowInsetsCompat implementation that reports no insets. Its getters return zero insets,
 * empty lists, false or null, its setters and attach hooks do nothing, and the three accessors
 * return the wrapped WindowInsetsCompat. getStableInsets, getMandatorySystemGestureInsets and
 * getTappableElementInsets all call getSystemWindowInsets, so an override of that one method
 * changes all four results. equals and hashCode go through the overridable getters, so two
 * instances match whenever those getters agree.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import androidx.core.view.WindowInsetsCompat;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class InsetsImpl {
  /**
   * Built once when the class loads. A builder is chosen by SDK level (36, 35, 34, 31, 30, 29, or
   * older) and builds an instance. The value is then reached by calling getHostInsets,
   * getRootInsets and getConsumedInsets in turn, each on the previous result's impl. inset returns
   * this shared value.
   */
  public static final WindowInsetsCompat IMPL =
      (Build.VERSION.SDK_INT >= 36
              ? new LegacyParcelableBase()
              : Build.VERSION.SDK_INT >= 35
                  ? new ScopedSessionBase()
                  : Build.VERSION.SDK_INT >= 34
                      ? new InsetsBuilder34()
                      : Build.VERSION.SDK_INT >= 31
                          ? new InsetsBuilder31()
                          : Build.VERSION.SDK_INT >= 30
                              ? new InsetsBridge()
                              : Build.VERSION.SDK_INT >= 29
                                  ? new InsetsBuilder29()
                                  : new WindowInsetsBuilderImpl())
          .build()
          .impl
          .getHostInsets()
          .impl
          .getRootInsets()
          .impl
          .getConsumedInsets();

  public final WindowInsetsCompat insets;

  public InsetsImpl(WindowInsetsCompat insets) {
    this.insets = insets;
  }

  public WindowInsetsCompat getHostInsets() {
    return this.insets;
  }

  public WindowInsetsCompat getRootInsets() {
    return this.insets;
  }

  public WindowInsetsCompat getConsumedInsets() {
    return this.insets;
  }

  public void attachHost(View host) {}

  public List<Rect> getBoundingRects(int typeMask) {
    return Collections.emptyList();
  }

  public List<Rect> getSafeBoundingRects(int typeMask) {
    return Collections.emptyList();
  }

  public DisplayCutoutCompat getDisplayCutout() {
    return null;
  }

  public EdgeInsets getInsetsIgnoringVisibility(int typeMask) {
    return EdgeInsets.ZERO;
  }

  public void applyDisplayCutout(DisplayCutoutApplier applier) {}

  public void clearFlags() {}

  public void detachHost(View host) {}

  /**
   * Ignores all four amounts and returns the shared IMPL, whatever insets this object wraps.
   */
  public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
    return IMPL;
  }

  public boolean isConsumed() {
    return false;
  }

  public boolean isRound() {
    return false;
  }

  public void setBoundingRects(EdgeInsets[] insets) {}

  public void setBoundingRectsPerEdge(Rect[][] rects) {}

  public void setSafeRectsPerEdge(Rect[][] rects) {}

  public void setRootInsets(WindowInsetsCompat insets) {}

  public void setStableInsets(EdgeInsets stableInsets) {}

  public void setTypes(int rootTypes) {}

  public EdgeInsets getMaxImeInsets(int type) {
    // Type bit 8 selects the IME, whose maximum insets cannot be queried here.
    if ((type & 8) == 0) {
      // Example: type 1 has bit 8 clear and gets ZERO; type 8 or 9 reaches Failures.fail, and the
      // null below is returned only if fail returns.
      return EdgeInsets.ZERO;
    }
    Failures.fail("Unable to query the maximum insets for IME");
    return null;
  }

  public EdgeInsets getStableInsets() {
    return getSystemWindowInsets();
  }

  public EdgeInsets getSystemGestureInsets() {
    return EdgeInsets.ZERO;
  }

  public EdgeInsets getMandatorySystemGestureInsets() {
    return getSystemWindowInsets();
  }

  public EdgeInsets getSystemWindowInsets() {
    return EdgeInsets.ZERO;
  }

  public EdgeInsets getTappableElementInsets() {
    return getSystemWindowInsets();
  }

  /**
   * Equality uses the consumed and round flags and the system window, system gesture and cutout
   * values; the wrapped insets field is not compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof InsetsImpl)) {
      return false;
    }
    InsetsImpl that = (InsetsImpl) o;
    return isConsumed() == that.isConsumed()
        && isRound() == that.isRound()
        && Objects.equals(getSystemWindowInsets(), that.getSystemWindowInsets())
        && Objects.equals(getSystemGestureInsets(), that.getSystemGestureInsets())
        && Objects.equals(getDisplayCutout(), that.getDisplayCutout());
  }

  /**
   * Hashes the same five values that equals compares, so equal instances get equal hashes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(
        isConsumed(),
        isRound(),
        getSystemWindowInsets(),
        getSystemGestureInsets(),
        getDisplayCutout());
  }
}
