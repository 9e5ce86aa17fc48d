/*
 * Interface whose only member is one CacheState, built from StateSource.entries and shared by all
 * users.
 */
package unnamed;

public interface CacheHolder {
    public static final CacheState state = new CacheState(StateSource.entries);
}
