/*
 * Mutable holder for a ratio, an item list, a limit and a count; each may be null.
 */
package unnamed;

import java.util.List;

public final class MetricsRecord {
    public Double ratio;
    public List items;

    public Integer limit;

    public Integer count;
}
