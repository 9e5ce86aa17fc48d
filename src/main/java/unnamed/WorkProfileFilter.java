/*
 * Predicate that casts each value to ResolveInfo and returns WorkProfileUtil.a's answer for it;
 * other types throw ClassCastException.
 */
package unnamed;

import android.content.pm.ResolveInfo;

import com.microsoft.identity.common.internal.util.WorkProfileUtil;

import java.util.function.Predicate;

public final class WorkProfileFilter implements Predicate {
    @Override
    public final boolean test(Object value) {
        return WorkProfileUtil.a((ResolveInfo) value);
    }
}
