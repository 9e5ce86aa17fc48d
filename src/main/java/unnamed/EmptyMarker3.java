/*
 * A LifecycleListener implementation whose body declares nothing.
 */
package unnamed;

public final class EmptyMarker3 implements LifecycleListener {
}
