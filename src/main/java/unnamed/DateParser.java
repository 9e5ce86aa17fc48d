/*
 * Converts a date-time string into UTC epoch milliseconds. findTokenEnd splits the text before
 * limit into tokens, and parseDate tests each token against the DatePatterns time, day-of-month,
 * month and year patterns. It then range-checks the fields and builds the instant with a
 * non-lenient GregorianCalendar.
 */
package unnamed;

import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.regex.Matcher;

public abstract class DateParser {
    // Returns the first index in [pos, limit) holding a date character, or a delimiter when invert is set.
    public static int findTokenEnd(String input, int pos, int limit, boolean invert) {
        while (pos < limit) {
            char charAt = input.charAt(pos);
            // Date characters are digits, ASCII letters, ':', control characters other than tab,
            // and anything from DEL upward; space, tab and punctuation are delimiters.
            if ((charAt < ' ' && charAt != '\t' || charAt >= '\u007f' || '0' <= charAt && charAt < ':'
                    || 'a' <= charAt && charAt < '{' || 'A' <= charAt && charAt < '[' || charAt == ':') == !invert) {
                return pos;
            }
            pos++;
        }
        return limit;
    }

    public static long parseDate(int limit, String input) {
        int matchEnd;
        Matcher matcher = DatePatterns.time.matcher(input);
        int year = -1;
        int hour = -1;
        int dayOfMonth = -1;
        int month = -1;
        int minute = -1;
        int second = -1;
        int matchStart = findTokenEnd(input, 0, limit, false);
        while (matchStart < limit) {
            // The token ends at the next delimiter after matchStart, and the matcher region covers
            // just that token.
            matchEnd = findTokenEnd(input, matchStart + 1, limit, true);
            matcher.region(matchStart, matchEnd);
            // Each branch requires its field to be still unset, so the first matching token wins
            // and later matches fall through to the next pattern.
            if (hour == -1 && matcher.usePattern(DatePatterns.time).matches()) {
                String group = matcher.group(1);
                group.getClass();
                hour = Integer.parseInt(group);
                String group2 = matcher.group(2);
                group2.getClass();
                minute = Integer.parseInt(group2);
                String group3 = matcher.group(3);
                group3.getClass();
                second = Integer.parseInt(group3);
            } else if (dayOfMonth == -1 && matcher.usePattern(DatePatterns.dayOfMonth).matches()) {
                String group4 = matcher.group(1);
                group4.getClass();
                dayOfMonth = Integer.parseInt(group4);
            } else if (month == -1 && matcher.usePattern(DatePatterns.month).matches()) {
                String group5 = matcher.group(1);
                group5.getClass();
                Locale locale = Locale.US;
                locale.getClass();
                String lowerCase = group5.toLowerCase(locale);
                lowerCase.getClass();
                String pattern = DatePatterns.month.pattern();
                pattern.getClass();
                // The month number comes from where the lowercased name sits in the month
                // pattern's own source text, divided by 4, so the layout of that text fixes the
                // numbering; it is later treated as one-based.
                month = Strings.indexOf(pattern, lowerCase, 0, false, 6) / 4;
            } else {
                if (year == -1 && matcher.usePattern(DatePatterns.year).matches()) {
                    String group6 = matcher.group(1);
                    group6.getClass();
                    year = Integer.parseInt(group6);
                }
            }
            matchStart = findTokenEnd(input, matchEnd + 1, limit, false);
        }
        // Two-digit years are widened: 70–99 become 1970–1999 and 0–69 become 2000–2069, so 94
        // gives 1994 and 5 gives 2005. A year that is never found stays -1 and fails the next
        // check.
        if (70 <= year && year < 100) {
            year += 1900;
        }
        if (year >= 0 && year < 70) {
            year += 2000;
        }
        // Each failed check calls Preconditions2.fail and returns 0 if that call comes back.
        if (!(year >= 1601)) {
            Preconditions2.fail("Failed requirement.");
            return 0L;
        }
        if (!(month != -1)) {
            Preconditions2.fail("Failed requirement.");
            return 0L;
        }
        if (!(1 <= dayOfMonth && dayOfMonth < 32)) {
            Preconditions2.fail("Failed requirement.");
            return 0L;
        }
        if (!(hour >= 0 && hour < 24)) {
            Preconditions2.fail("Failed requirement.");
            return 0L;
        }
        if (!(minute >= 0 && minute < 60)) {
            Preconditions2.fail("Failed requirement.");
            return 0L;
        }
        if (!(second >= 0 && second < 60)) {
            Preconditions2.fail("Failed requirement.");
            return 0L;
        }
        GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZones.UTC);
        // With leniency off, an impossible date such as day 31 of a 30-day month makes
        // getTimeInMillis throw instead of rolling over.
        gregorianCalendar.setLenient(false);
        // The field numbers are the Calendar constants YEAR, MONTH (zero-based, hence month - 1),
        // DAY_OF_MONTH, HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND.
        gregorianCalendar.set(1, year);
        gregorianCalendar.set(2, month - 1);
        gregorianCalendar.set(5, dayOfMonth);
        gregorianCalendar.set(11, hour);
        gregorianCalendar.set(12, minute);
        gregorianCalendar.set(13, second);
        gregorianCalendar.set(14, 0);
        return gregorianCalendar.getTimeInMillis();
    }
}
