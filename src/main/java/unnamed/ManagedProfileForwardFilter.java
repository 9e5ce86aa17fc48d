package unnamed;

import android.content.pm.ResolveInfo;

import java.util.function.Predicate;

// Matches the system activity that forwards intents to the managed profile
public final class ManagedProfileForwardFilter implements Predicate {
    @Override
    public final boolean test(Object firstObjectArg) {
        // A non-ResolveInfo argument throws ClassCastException; a null activityInfo or name throws
        // NullPointerException.
        return ((ResolveInfo)firstObjectArg)
                .activityInfo.name.equals("com.android.internal.app.ForwardIntentToManagedProfile");
    }
}
