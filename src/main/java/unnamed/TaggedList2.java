/*
 * Holds a BillingResult together with an ArrayList of items in two final fields, storing the list
 * reference as given.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import java.util.ArrayList;

public final class TaggedList2 {
    public final ArrayList items;
    public final BillingResult owner;

    public TaggedList2(BillingResult owner, ArrayList items) {
        this.items = items;
        this.owner = owner;
    }
}
