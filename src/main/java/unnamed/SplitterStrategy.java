/*
 * SplitStrategy that splits text at the separators found by its SeparatorMatcher. Each call
 * returns a new MatcherSplitIterator bound to the given splitter and text.
 */
package unnamed;

import java.util.Iterator;

public final class SplitterStrategy implements SplitStrategy {
    public final SeparatorMatcher separatorMatcher;

    public SplitterStrategy(SeparatorMatcher separatorMatcher) {
        this.separatorMatcher = separatorMatcher;
    }

    @Override // unnamed.SplitStrategy
    public final Iterator iterator(TextSplitter splitter, CharSequence charSequence) {
        return new MatcherSplitIterator(splitter, charSequence, this.separatorMatcher);
    }
}
