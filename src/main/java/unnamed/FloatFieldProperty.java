/*
 * Property adapter that reads and writes the value field of a FloatTarget, boxed as a Float.
 */
package unnamed;

import android.util.Property;

public final class FloatFieldProperty extends Property {
  @Override
  public Object get(Object object) {
    return ((FloatTarget) object).value;
  }

  @Override
  public void set(Object object, Object value) {
    ((FloatTarget) object).value = (Float) value;
  }

  public FloatFieldProperty(Class type, String name) {
    super(type, name);
  }
}
