/*
 * Parcelable wrapper around one COSE algorithm, looked up by integer code first in the standard
 * enum and then in the extended enum. Equality compares only the integer algorithm values, and
 * parcelling writes just that integer.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class CoseAlgorithm implements Parcelable {
    public static final Parcelable.Creator<CoseAlgorithm> CREATOR = new CoseAlgorithmCreator();

    public final CoseAlgorithmBase algorithm;

    public CoseAlgorithm(CoseAlgorithmBase coseAlgorithmBase) {
        this.algorithm = coseAlgorithmBase;
    }

    /**
     * Value -262 maps straight to RS1 before any search. Otherwise standard values are scanned in
     * declaration order, then extended ones; the first whose value equals i wins, so a code
     * present in both resolves to the standard entry. No match throws CoseException.
     */
    public static CoseAlgorithm forCoseValue(int i) {
        try {
            if (i == -262) {
                return new CoseAlgorithm(CoseStandardAlgorithm.RS1);
            }
            CoseStandardAlgorithm[] values = CoseStandardAlgorithm.values();
            int length = values.length;
            int i2 = 0;
            int i3 = 0;
            CoseAlgorithmBase cosestandardalgorithm = null;
            while (true) {
                if (i3 >= length) {
                    CoseExtendedAlgorithm[] coseextendedalgorithmArr = CoseExtendedAlgorithm.values();
                    int length2 = coseextendedalgorithmArr.length;
                    while (true) {
                        if (i2 >= length2) {
                            break;
                        }
                        CoseExtendedAlgorithm coseExtendedAlgorithm = coseextendedalgorithmArr[i2];
                        if (coseExtendedAlgorithm.value == i) {
                            cosestandardalgorithm = coseExtendedAlgorithm;
                            break;
                        }
                        i2++;
                    }
                    if (cosestandardalgorithm != null) {
                        return new CoseAlgorithm(cosestandardalgorithm);
                    }
                    throw new CoseException(StringFormatUtils.format(i, "Algorithm with COSE value ", " not supported"));
                }
                CoseStandardAlgorithm coseStandardAlgorithm = values[i3];
                if (coseStandardAlgorithm.value == i) {
                    cosestandardalgorithm = coseStandardAlgorithm;
                    break;
                }
                i3++;
            }
            return new CoseAlgorithm(cosestandardalgorithm);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CoseAlgorithm) {
            CoseAlgorithm coseAlgorithm = (CoseAlgorithm) obj;
            if (this.algorithm.getAlgoValue() == coseAlgorithm.algorithm.getAlgoValue()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.algorithm});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.algorithm.getAlgoValue());
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the unchecked cast is erased, so
        // the original throwable leaves as is; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
