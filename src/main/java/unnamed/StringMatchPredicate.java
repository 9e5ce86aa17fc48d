/*
 * Predicate that matches NamedEntry objects whose name equals the stored string. Other types fail
 * the cast with ClassCastException.
 */
package unnamed;

import java.util.function.Predicate;

public final class StringMatchPredicate implements Predicate {
    public final String value;

    public StringMatchPredicate(String value) {
        this.value = value;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return ((NamedEntry) obj).name.equals(this.value);
    }
}
