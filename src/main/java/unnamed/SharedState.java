/*
 * Groups a visited set, graph settings and an event dispatcher so they can be passed as one
 * object; the set is stored as given.
 */
package unnamed;

import java.util.HashSet;

public final class SharedState {
    public final EventDispatcher dispatcher;
    public final GraphSettings settings;
    public final HashSet visited;

    public SharedState(HashSet hashSet, GraphSettings graphSettings, EventDispatcher eventDispatcher) {
        this.visited = hashSet;
        this.settings = graphSettings;
        this.dispatcher = eventDispatcher;
    }
}
