/*
 * Value object pairing a byte array with a list, compared by content. equals uses Arrays.equals on
 * the bytes and list equality on the list. hashCode combines the two the same way, and toString
 * prints both.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class ExperimentIds extends Identifiers {
    public final byte[] clearBlob;
    public final ArrayList encryptedBlob;

    public ExperimentIds(byte[] bArr, ArrayList arrayList) {
        this.clearBlob = bArr;
        this.encryptedBlob = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        ArrayList arrayList;
        if (obj == this) {
            return true;
        }
        if (obj instanceof Identifiers) {
            Identifiers identifiers = (Identifiers) obj;
            ExperimentIds experimentIds = (ExperimentIds) identifiers;
            if (Arrays.equals(this.clearBlob, experimentIds.clearBlob) && ((arrayList = this.encryptedBlob) != null ? arrayList.equals(experimentIds.encryptedBlob) : experimentIds.encryptedBlob == null)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each part is mixed with the 1000003 multiplier. A null list contributes 0, which matches
        // equals treating two null lists as equal.
        int iHashCode = (Arrays.hashCode(this.clearBlob) ^ 1000003) * 1000003;
        ArrayList arrayList = this.encryptedBlob;
        return iHashCode ^ (arrayList == null ? 0 : arrayList.hashCode());
    }

    @Override
    public final String toString() {
        return "ExperimentIds{clearBlob=" + Arrays.toString(this.clearBlob) + ", encryptedBlob=" + this.encryptedBlob + "}";
    }
}
