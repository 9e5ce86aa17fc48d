/*
 * Abstract SafeParcelable base whose final describeContents always reports no special contents
 * (0).
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public abstract class BaseParcelable implements SafeParcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
