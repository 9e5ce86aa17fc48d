package unnamed;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator2 implements Comparator<Scope> {

    public static final ScopeComparator2 INSTANCE = new ScopeComparator2();

    @Override
    public final int compare(Scope first, Scope second) {
        // Compares each scope URI with String.compareTo, which is case-sensitive and throws on
        // null.
        String name1 = first.getScopeUri();
        String name2 = second.getScopeUri();
        return name1.compareTo(name2);
    }
}
