/*
 * Contract for objects that report an integer level and whether they are active.
 */
package unnamed;

public interface Stateful {
    int getLevel();

    boolean isActive();
}
