/*
 * Creates split iterators on demand: each iterator call builds a new SplitIterator over the
 * caller, input and stored CharSeparator, so every traversal starts fresh.
 */
package unnamed;

import java.util.Iterator;

public final class SplitterFactory implements SplitStrategy {
    public final CharSeparator splitter;

    public SplitterFactory(final CharSeparator separator) {
        super();
        this.splitter = separator;
    }

    @Override
    public final Iterator iterator(final TextSplitter caller, final CharSequence input) {
        Iterator memorySplitObject;
        memorySplitObject = new SplitIterator(caller, input, this.splitter);

        return memorySplitObject;
    }
}
