/*
 * Mutable holder for one string, null until set.
 */
package unnamed;

public final class NameHolder {
   public String text = null;
}
