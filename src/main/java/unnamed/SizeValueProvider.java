package unnamed;

import android.util.Size;

/**
 * Devuelve un valor para un tamaño determinado.
 */
public interface SizeValueProvider {
  /**
   * Integer overload. getValueForSize takes an android.util.Size instead.
   */
  Object getValueAt(int size);

  Object getValueForSize(Size size);
}
