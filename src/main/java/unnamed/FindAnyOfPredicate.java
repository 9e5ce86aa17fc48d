/*
 * Finds, from a start index, the first position in a character sequence where any string from a
 * list begins. It returns a SearchMatch of that index and the matched string's length, or null
 * when nothing matches. A single candidate goes through StringSearch.indexOf. With several
 * candidates, each position is tried against the list in order, so at a given index the earliest
 * listed string that matches wins, even if a longer one would also match. The first argument must
 * be a CharSequence and the second an Integer.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class FindAnyOfPredicate implements CoroutineFunction {
    public final List items;

    public FindAnyOfPredicate(List items) {
        this.items = items;
    }

    @Override
    public final Object invoke(Object firstArgument, Object secondArgument) {
        CharSequence sequence = (CharSequence) firstArgument;
        int startIndex = (Integer) secondArgument;
        Collection candidates = (Collection) this.items;
        SearchMatch result;
        // With exactly one candidate the search is delegated. A List goes through
        // CollectionUtils.single, and any other collection is checked by hand to hold exactly one
        // element.
        if (candidates.size() == 1) {
            Iterable iterable = (Iterable) candidates;
            String value;
            if (iterable instanceof List) {
                value = (String) CollectionUtils.single((List) iterable);
            } else {
                Iterator iterator = iterable.iterator();
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException("Collection is empty.");
                }
                value = (String) iterator.next();
                if (iterator.hasNext()) {
                    ErrorLogger2.fail("Collection has more than one element.");
                    return null;
                }
            }
            // A negative index from indexOf means no occurrence at or after startIndex, which
            // makes the result null.
            int index = StringSearch.indexOf(sequence, value, startIndex, false, 4);
            if (index >= 0) {
                result = new SearchMatch(index, value);
            } else {
                result = null;
            }
        } else {
            // A negative start is clamped to 0 before scanning; for example, -3 starts at 0.
            if (startIndex < 0) {
                startIndex = 0;
            }
            // The positions scanned run from startIndex up to and including progression.last. The
            // guards below skip the loop and yield null when startIndex is already past last for
            // the step's sign.
            IntProgression progression = new IndexRange(startIndex, sequence.length(), 1);
            int step = progression.step;
            int last = progression.last;
            // A String is compared with String.regionMatches, while other CharSequence types go
            // through StringSearch.regionMatchesImpl.
            if (sequence instanceof String) {
                if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                    while (true) {
                        String value = null;
                        for (Object candidate : (Iterable) candidates) {
                            String str = (String) candidate;
                            // String.regionMatches returns false when the candidate would run past
                            // the end of the sequence, so a candidate near the end never matches
                            // partially.
                            if (str.regionMatches(0, (String) sequence, startIndex, str.length())) {
                                value = str;
                                break;
                            }
                        }
                        if (value != null) {
                            result = new SearchMatch(startIndex, value);
                            break;
                        }
                        // Stops after testing last, so the step never walks beyond the range.
                        if (startIndex == last) {
                            result = null;
                            break;
                        }
                        startIndex += step;
                    }
                } else {
                    result = null;
                }
            } else {
                if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                    while (true) {
                        String value = null;
                        for (Object candidate : (Iterable) candidates) {
                            String str = (String) candidate;
                            if (StringSearch.regionMatchesImpl(str, 0, sequence, startIndex, str.length(), false)) {
                                value = str;
                                break;
                            }
                        }
                        if (value != null) {
                            result = new SearchMatch(startIndex, value);
                            break;
                        }
                        if (startIndex == last) {
                            result = null;
                            break;
                        }
                        startIndex += step;
                    }
                } else {
                    result = null;
                }
            }
        }
        // The matched string is replaced by its length. For example, candidates ["ab", "c"] in
        // "xxcab" from 0: positions 0 and 1 fail, and at 2 "ab" fails while "c" matches, giving
        // (2, 1).
        if (result != null) {
            Object first = result.first;
            Integer second = ((String) result.second).length();
            return new SearchMatch(first, second);
        }
        return null;
    }
}
