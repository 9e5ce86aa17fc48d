package unnamed;

import androidx.media3.common.util.Assertions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Splits text on a fixed char or string separator. The trimmer is always NONE here.
 */
public final class Splitter2 {

    public final SplitStrategy strategy;
    public final Trimmer trimmer;

    public Splitter2(SplitStrategy strategy) {
        this.strategy = strategy;
        this.trimmer = Trimmer.NONE;
    }

    public static Splitter2 on(char separator) {
        return new Splitter2(new SplitterFactory(new CharSeparator(separator)));
    }

    public static Splitter2 on(String separator) {
        Assertions.checkArgument(separator.length() != 0, "The separator may not be the empty string.");
        // One-character strings use the char strategy, so on(",") and on(',') behave the same.
        if (separator.length() == 1) {

            final char c = separator.charAt(0);
            return on(c);
        }
        return new Splitter2(new StringSplitStrategy(separator));
    }

    public final List split(final CharSequence sequence) {
        // A null sequence throws NullPointerException before any splitting starts.
        sequence.getClass();
        Iterator splitIterator = this.strategy.split(this, sequence);

        final ArrayList arrayList = new ArrayList();
        while (splitIterator.hasNext()) {
            arrayList.add(((SplitIterator) splitIterator).next());
        }
        // Callers get a list they cannot modify.
        return Collections.unmodifiableList(arrayList);
    }
}
