/*
 * Strategy that returns an Iterator for a CharSequence, given the Splitter2 that uses it.
 */
package unnamed;

import java.util.Iterator;

public interface SplitStrategy {
    Iterator split(Splitter2 splitter, CharSequence charSequence);
}
