/*
 * Finds where any string from the stored list first occurs in a character sequence, at or after a
 * start index. It returns a RestorableItem of the match index and the matched string's length, or
 * null when nothing matches. A one-element list goes through CheckUtils.indexOf. Otherwise each
 * position from the start to the end is tried in turn against every candidate in list order, so
 * the lowest position wins and, at one position, the first listed candidate.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class StringIndexOfFunction implements DataRequest {
    public final List items;

    public StringIndexOfFunction(List items) {
        this.items = items;
    }

    @Override // unnamed.DataRequest
    public final Object invoke(Object sequenceArg, Object indexArg) {
        RestorableItem match;
        CharSequence charSequence = (CharSequence) sequenceArg;
        // indexArg must be an Integer; a negative start is raised to 0 only on the path for more
        // than one candidate.
        int startIndex = ((Integer) indexArg).intValue();
        Collection collection = (Collection) this.items;
        // An empty list also takes the other path; with no candidates every position fails and the
        // result is null.
        if (collection.size() == 1) {
            Iterable iterable = (Iterable) collection;
            Object single;
            if (iterable instanceof List) {
                single = IterableUtils.single((List) iterable);
            } else {
                Iterator iterator = iterable.iterator();
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException("Collection is empty.");
                }
                single = iterator.next();
                if (iterator.hasNext()) {
                    ExceptionHelper.throwIllegalArgument("Collection has more than one element.");
                    return null;
                }
            }
            String str = (String) single;
            int foundIndex = CheckUtils.indexOf(charSequence, str, startIndex, false, 4);
            // A negative result from indexOf means no occurrence, so match stays null.
            if (foundIndex >= 0) {
                match = new RestorableItem(Integer.valueOf(foundIndex), str);
            } else {
                match = null;
            }
        } else {
            int i = 0;
            int index = startIndex < 0 ? 0 : startIndex;
            // Positions run from index up to charSequence.length() in steps of 1. For example,
            // "abcab" with items ["x", "b"] and start 0 fails at 0 and matches "b" at 1.
            SteppedRange range = new IntRange(index, charSequence.length(), 1);
            int step = range.step;
            int last = range.last;
            if (charSequence instanceof String) {
                // No positions are tried when the range is empty, for example when the start lies
                // beyond last.
                if ((step <= 0 || index > last) && (step >= 0 || last > index)) {
                    match = null;
                } else {
                    while (true) {
                        Iterator it = this.items.iterator();
                        Object found = null;
                        while (it.hasNext()) {
                            Object next = it.next();
                            String candidate = (String) next;
                            // String.regionMatches compares the whole candidate at index and
                            // returns false if it would run past the end, so no separate bounds
                            // check is needed.
                            if (candidate.regionMatches(0, (String) charSequence, index, candidate.length())) {
                                found = next;
                                break;
                            }
                        }
                        String foundString = (String) found;
                        if (foundString != null) {
                            match = new RestorableItem(Integer.valueOf(index), foundString);
                            break;
                        }
                        // The scan ends once the last position has been tried without a match.
                        if (index == last) {
                            match = null;
                            break;
                        }
                        index += step;
                    }
                }
            } else if ((step <= 0 || index > last) && (step >= 0 || last > index)) {
                match = null;
            } else {
                while (true) {
                    Iterator it2 = this.items.iterator();
                    Object found = null;
                    while (it2.hasNext()) {
                        Object next2 = it2.next();
                        String candidate = (String) next2;
                        // Sequences that are not Strings use the same scan through
                        // CheckUtils.regionMatchesImpl, with the candidate offset i staying 0.
                        if (CheckUtils.regionMatchesImpl(candidate, i, charSequence, index, candidate.length(), false)) {
                            found = next2;
                            break;
                        }
                    }
                    String foundString = (String) found;
                    if (foundString != null) {
                        match = new RestorableItem(Integer.valueOf(index), foundString);
                        break;
                    }
                    if (index == last) {
                        match = null;
                        break;
                    }
                    index += step;
                }
            }
        }
        if (match != null) {
            // The matched string is swapped for its length, so the "abcab" example returns (1, 1).
            return new RestorableItem(match.first, Integer.valueOf(((String) match.second).length()));
        }
        return null;
    }
}
