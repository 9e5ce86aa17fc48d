/*
 * Field-less class whose one shared instance is exposed as INSTANCE.
 */
package unnamed;

public final class EmptySingleton {
  public static final EmptySingleton INSTANCE = new EmptySingleton();
}
