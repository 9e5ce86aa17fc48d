/*
 * Per-request state: an inactive flag, a Gate built with 0, and an initially empty entries map.
 */
package unnamed;

import java.util.HashMap;

public final class RequestState
{
    public boolean active = false;
    public final Gate lock = new Gate(0);
    public final HashMap entries = new HashMap();

}
