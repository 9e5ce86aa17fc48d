/*
 * Immutable value holding optional caller and target app contexts, with null-aware equality and
 * hashing. It can be compared with any DeepLinkContext by going through that type's accessor
 * methods, and toString prints both parts.
 */
package unnamed;

import com.google.android.play.core.hsdp.model.CallerAppContext;
import com.google.android.play.core.hsdp.model.DeepLinkContext;
import com.google.android.play.core.hsdp.model.TargetAppContext;

public final class DeepLinkContextValue extends DeepLinkContext {
    public final CallerAppContext callerAppContext;
    public final TargetAppContext targetAppContext;

    public DeepLinkContextValue(CallerAppContext callerAppContext, TargetAppContext targetAppContext) {
        this.callerAppContext = callerAppContext;
        this.targetAppContext = targetAppContext;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Any DeepLinkContext counts, not just this class, since comparison goes through the
        // accessors.
        if (!(object instanceof DeepLinkContext)) {
            return false;
        }
        DeepLinkContext deepLinkContext = (DeepLinkContext) object;
        CallerAppContext caller = this.callerAppContext;
        // Two null callers are equal, but a null caller never equals a non-null one.
        if (caller == null) {
            if (deepLinkContext.callerAppContext() != null) {
                return false;
            }
        } else if (!caller.equals(deepLinkContext.callerAppContext())) {
            return false;
        }
        // The same null rule as for the caller is applied to the target.
        return this.targetAppContext == null ? deepLinkContext.targetAppContext() == null : this.targetAppContext.equals(deepLinkContext.targetAppContext());
    }

    @Override
    public final int hashCode() {
        int callerHash;
        CallerAppContext caller = this.callerAppContext;
        int targetHash = 0;
        if (caller == null) {
            callerHash = 0;
        } else {
            callerHash = caller.hashCode();
        }
        TargetAppContext target = this.targetAppContext;
        if (target != null) {
            targetHash = target.hashCode();
        }
        // A null part contributes 0, so two nulls give 1000003 squared, wrapped to int. Equal
        // values always hash alike because equals compares the same two parts.
        return ((callerHash ^ 1000003) * 1000003) ^ targetHash;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.callerAppContext);
        String valueOf2 = String.valueOf(this.targetAppContext);
        StringBuilder sb = new StringBuilder("DeepLinkContext{callerAppContext=");
        sb.append(valueOf);
        sb.append(", targetAppContext=");
        sb.append(valueOf2);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final CallerAppContext callerAppContext() {
        return this.callerAppContext;
    }

    @Override
    public final TargetAppContext targetAppContext() {
        return this.targetAppContext;
    }
}
