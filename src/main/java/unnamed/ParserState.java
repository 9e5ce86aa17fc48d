/*
 * Plain mutable holder of parser fields: a table, bounds, dimensions, a pending list and a
 * callback, with no logic of its own.
 */
package unnamed;

import java.util.ArrayList;

public final class ParserState {
    public int[] table = null;
    public boolean closed = false;
    public int capacity;
    public int offset;
    public int limit;
    public int mark = 0;
    public boolean ready;
    public int width;
    public int height;
    public final ArrayList pending = new ArrayList();
    public ParserCallback callback;

    public ParserState() {
    }
}
