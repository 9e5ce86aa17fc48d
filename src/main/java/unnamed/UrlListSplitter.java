/*
 * Wraps one compiled regex and offers a first match, a match anchored at an offset, a whole-input
 * match and a limited split. Serialization goes through a SerializedPattern proxy holding the
 * pattern source and flags, and direct deserialization is refused.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlListSplitter implements Serializable {

    public final Pattern pattern;

    // splits on commas that are followed by an http(s) URL
    public UrlListSplitter() {
        Pattern compile = Pattern.compile(",(?=\\s*https?://)", 66);
        this.pattern = compile;
    }

    public UrlListSplitter(Pattern pattern) {
        this.pattern = pattern;
    }

    public UrlListSplitter(String str) {
        Pattern compile = Pattern.compile(str);
        this.pattern = compile;
    }

    public static RegexMatchResult firstMatch(UrlListSplitter urlListSplitter, CharSequence charSequence) {
        Matcher matcher = urlListSplitter.pattern.matcher(charSequence);
        matcher.getClass();
        // find(0) resets the matcher and searches from the start; null means no match.
        if (!matcher.find(0)) {
            return null;
        }
        return new RegexMatchResult(matcher, charSequence);
    }

    private final void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }

    private final Object writeReplace() {
        Pattern pattern = this.pattern;
        return new SerializedPattern((String) Objects.requireNonNull(pattern.pattern()), pattern.flags());
    }

    public final RegexMatchResult matchPrefix(int i, String str) {
        Pattern pattern = this.pattern;
        // Transparent bounds let lookarounds see text before i, non-anchoring bounds stop ^ from
        // matching at i, and lookingAt requires the match to begin exactly at i.
        Matcher region = pattern.matcher(str).useAnchoringBounds(false).useTransparentBounds(true).region(i, str.length());
        if (!region.lookingAt()) {
            return null;
        }
        return new RegexMatchResult(region, str);
    }

    public final boolean matchesAll(CharSequence charSequence) {
        charSequence.getClass();
        return this.pattern.matcher(charSequence).matches();
    }

    public final List split(int i, String str) {
        str.getClass();
        CheckUtils.checkLimit(i);
        Matcher matcher = this.pattern.matcher(str);
        // A limit of 1, or no separator at all, yields the whole string as the only element.
        if (i == 1 || !matcher.find()) {
            return AdExtrasBuilder.singletonList(str.toString());
        }
        ArrayList arrayList = new ArrayList(i > 0 && i <= 10 ? i : 10);
        int i3 = i - 1;
        int i4 = 0;
        do {
            arrayList.add(str.subSequence(i4, matcher.start()).toString());
            i4 = matcher.end();
            if (i3 >= 0 && arrayList.size() == i3) {
                break;
            }
        } while (matcher.find());
        arrayList.add(str.subSequence(i4, str.length()).toString());
        return arrayList;
    }

    @Override
    public final String toString() {
        String pattern = this.pattern.toString();
        pattern.getClass();
        return pattern;
    }
}
