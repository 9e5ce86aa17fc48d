/*
 * Task2 subclass that only passes an int and a Size to its parent.
 */
package unnamed;

import android.util.Size;

public final class SizedConfig extends Task2 {
   public SizedConfig(int value, Size size) {
      super(value, size);
   }
}
