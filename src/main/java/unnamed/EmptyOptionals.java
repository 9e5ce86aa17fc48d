/*
 * Holds one shared constant built from an empty Optional.
 */
package unnamed;

import java.util.Optional;

public abstract class EmptyOptionals {
    public static final ads_mobile_sdk.ok1 EMPTY = ads_mobile_sdk.ok1.a(Optional.empty());
}
