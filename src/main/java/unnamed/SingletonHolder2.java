/*
 * Stateless class exposing a shared, eagerly created instance in INSTANCE.
 */
package unnamed;

public final  class SingletonHolder2 {
    public static final SingletonHolder2 INSTANCE = new SingletonHolder2();
}
