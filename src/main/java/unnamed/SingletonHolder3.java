/*
 * Class with one shared instance held in INSTANCE and no state.
 */
package unnamed;

public final class SingletonHolder3 {
   public static final SingletonHolder3 INSTANCE = new SingletonHolder3();
}
