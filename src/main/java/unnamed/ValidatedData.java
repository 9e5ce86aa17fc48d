package unnamed;

import java.util.Map;
import java.util.Set;

public final class ValidatedData {
    public final Set dynamicRanges;
    public final Map qualityToSizeMap;

    public ValidatedData() {
        this(EmptyObject.INSTANCE, EmptyMapObject.INSTANCE);
    }

    public ValidatedData(Set set, Map map) {
        this.dynamicRanges = set;
        this.qualityToSizeMap = map;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValidatedData)) {
            return false;
        }
        ValidatedData validatedData = (ValidatedData) obj;
        if (!EqualityChecks.objectsEqual(this.dynamicRanges, validatedData.dynamicRanges) || !EqualityChecks.objectsEqual(this.qualityToSizeMap, validatedData.qualityToSizeMap)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.qualityToSizeMap.hashCode() + (this.dynamicRanges.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ValidatedData(dynamicRanges=" + this.dynamicRanges + ", qualityToSizeMap=" + this.qualityToSizeMap + ")";
    }
}
