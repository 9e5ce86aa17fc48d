/*
 * Line-based string helpers. The first maps every line through a four-space StringPrefixFunction.
 * The second removes the smallest indentation shared by non-blank lines. The third strips
 * everything up to and including a leading "|" margin. The last two drop the first and last lines
 * when they are blank, then pass the kept lines to IterableUtils.joinTo with a builder sized to
 * the input length.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class StringIndentKt extends TextAppender {
    public static String trimIndentLines(String text) {
        // Each line from LineSequence goes through StringPrefixFunction with four spaces, and the
        // mapped lines are joined with "\n".
        return SequencesJoiner.joinToString(new MappedSequence(new LineSequence(text), new StringPrefixFunction("    ")), "\n");
    }

    public static String removeCommonIndent(String text) {
        // Blank lines are left out of the indent measurement, so an empty line cannot force the
        // minimum down to 0.
        List lines = CheckUtils.lines(text);
        ArrayList nonBlankLines = new ArrayList<>();
        for (Object element : lines) {
            if (!CheckUtils.isBlank((String) element)) {
                nonBlankLines.add(element);
            }
        }
        ArrayList indents = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(nonBlankLines, 10));
        int count = nonBlankLines.size();
        int position = 0;
        while (position < count) {
            String line = (String) nonBlankLines.get(position);
            position++;
            int lineLength = line.length();
            int indent = 0;
            // The indent is the index of the first non-whitespace character; a line with none
            // counts its full length.
            while (true) {
                if (indent >= lineLength) {
                    indent = -1;
                    break;
                }
                if (!CharClasses.isWhitespace(line.charAt(indent))) {
                    break;
                }
                indent++;
            }
            if (indent == -1) {
                indent = line.length();
            }
            indents.add(Integer.valueOf(indent));
        }
        // Picks the smallest indent, for example 2 from [4, 2, 6]; with no non-blank lines it
        // stays null.
        Iterator iterator = indents.iterator();
        Comparable smallest;
        if (!iterator.hasNext()) {
            smallest = null;
        } else {
            smallest = (Comparable) iterator.next();
            while (iterator.hasNext()) {
                Comparable next = (Comparable) iterator.next();
                if (smallest.compareTo(next) > 0) {
                    smallest = next;
                }
            }
        }
        Integer smallestIndent = (Integer) smallest;
        int minIndent;
        if (smallestIndent != null) {
            minIndent = smallestIndent;
        } else {
            // Text made only of blank lines removes no indentation.
            minIndent = 0;
        }
        int length = text.length();
        lines.size();
        int lastIndex = lines.size() - 1;
        ArrayList result = new ArrayList<>();
        int index = 0;
        for (Object element : lines) {
            int nextIndex = index + 1;
            if (index < 0) {
                ListBuilder.throwIndexOverflow();
                throw null;
            }
            String line = (String) element;
            String trimmed;
            // Only a blank first or last line is dropped; blank inner lines are kept and trimmed.
            // For example, "\n    a\n      b\n" gives indents [4, 6], a minimum of 4, and kept
            // lines "a" and "  b".
            if (index != 0 && index != lastIndex || !CheckUtils.isBlank(line)) {
                if (minIndent < 0) {
                    ArgumentChecks.throwIllegalArgument(StringFormatUtils.format(minIndent, "Requested character count ", " is less than zero."));
                    return null;
                }
                // Capping the drop at the line length turns a short inner blank line into ""
                // rather than letting substring throw.
                int dropCount = line.length();
                if (minIndent <= dropCount) {
                    dropCount = minIndent;
                }
                trimmed = line.substring(dropCount);
            } else {
                trimmed = null;
            }
            if (trimmed != null) {
                result.add(trimmed);
            }
            index = nextIndex;
        }
        StringBuilder sb = new StringBuilder(length);
        IterableUtils.joinTo(result, sb);
        return sb.toString();
    }

    public static String trimMarginPrefix(String text) {
        // The margin prefix is the constant "|", which is non-blank, so this branch is taken.
        if (!CheckUtils.isBlank("|")) {
            List lines = CheckUtils.lines(text);
            int length = text.length();
            lines.size();
            int lastIndex = lines.size() - 1;
            ArrayList result = new ArrayList<>();
            int index = 0;
            for (Object element : lines) {
                int nextIndex = index + 1;
                if (index < 0) {
                    ListBuilder.throwIndexOverflow();
                    throw null;
                }
                String line = (String) element;
                if (index != 0 && index != lastIndex || !CheckUtils.isBlank(line)) {
                    int lineLength = line.length();
                    int firstNonWhitespace = 0;
                    while (true) {
                        if (firstNonWhitespace >= lineLength) {
                            firstNonWhitespace = -1;
                            break;
                        }
                        if (!CharClasses.isWhitespace(line.charAt(firstNonWhitespace))) {
                            break;
                        }
                        firstNonWhitespace++;
                    }
                    String stripped;
                    // A line whose first non-whitespace character is "|" loses everything up to
                    // and including it, so "   |foo" becomes "foo". Other lines, such as "bar",
                    // are kept unchanged.
                    if (firstNonWhitespace != -1 && StringPrefixes.startsWith(line, firstNonWhitespace, "|", false)) {
                        stripped = line.substring("|".length() + firstNonWhitespace);
                    } else {
                        stripped = null;
                    }
                    if (stripped != null) {
                        line = stripped;
                    }
                } else {
                    line = null;
                }
                if (line != null) {
                    result.add(line);
                }
                index = nextIndex;
            }
            StringBuilder sb = new StringBuilder(length);
            IterableUtils.joinTo(result, sb);
            return sb.toString();
        }
        Preconditions2.fail("marginPrefix must be non-blank string.");
        return null;
    }
}
