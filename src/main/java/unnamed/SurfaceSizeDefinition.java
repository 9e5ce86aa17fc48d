/*
 * Value holder for camera surface sizes: three Size fields and six maps. equals, hashCode and
 * toString all walk the same nine fields in the same order. Only analysisSize is null-checked, but
 * equals and hashCode dereference every field, so all nine must be non-null for those calls to
 * work.
 */
package unnamed;

import android.util.Size;

import java.util.LinkedHashMap;

public final class SurfaceSizeDefinition {
    public final Size analysisSize;
    public final LinkedHashMap s720pSizeMap;
    public final Size previewSize;
    public final LinkedHashMap s1440pSizeMap;
    public final Size recordSize;
    public final LinkedHashMap maximumSizeMap;
    public final LinkedHashMap maximum4x3SizeMap;
    public final LinkedHashMap maximum16x9SizeMap;
    public final LinkedHashMap ultraMaximumSizeMap;

    public SurfaceSizeDefinition(Size size, LinkedHashMap linkedHashMap, Size size2, LinkedHashMap linkedHashMap2, Size size3, LinkedHashMap linkedHashMap3, LinkedHashMap linkedHashMap4, LinkedHashMap linkedHashMap5, LinkedHashMap linkedHashMap6) {
        // A null analysisSize is rejected at once with the message "Null analysisSize".
        if (size == null) {
            NullPointerThrower.throwNullPointer("Null analysisSize");
            throw null;
        }
        this.analysisSize = size;
        // The maps are stored by reference, so changing one after construction also changes equals
        // and hashCode.
        this.s720pSizeMap = linkedHashMap;
        this.previewSize = size2;
        this.s1440pSizeMap = linkedHashMap2;
        this.recordSize = size3;
        this.maximumSizeMap = linkedHashMap3;
        this.maximum4x3SizeMap = linkedHashMap4;
        this.maximum16x9SizeMap = linkedHashMap5;
        this.ultraMaximumSizeMap = linkedHashMap6;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // The same object is equal at once. Otherwise the other object must be a
        // SurfaceSizeDefinition with all nine fields equal, and the check stops at the first
        // mismatch.
        if (obj != this) {
            if (!(obj instanceof SurfaceSizeDefinition)) {
                return false;
            }
            SurfaceSizeDefinition surfaceSizeDefinition = (SurfaceSizeDefinition) obj;
            // Map comparison follows Map.equals, so the insertion order of the LinkedHashMaps does
            // not affect equality.
            if (this.analysisSize.equals(surfaceSizeDefinition.analysisSize) && this.s720pSizeMap.equals(surfaceSizeDefinition.s720pSizeMap) && this.previewSize.equals(surfaceSizeDefinition.previewSize) && this.s1440pSizeMap.equals(surfaceSizeDefinition.s1440pSizeMap) && this.recordSize.equals(surfaceSizeDefinition.recordSize) && this.maximumSizeMap.equals(surfaceSizeDefinition.maximumSizeMap) && this.maximum4x3SizeMap.equals(surfaceSizeDefinition.maximum4x3SizeMap) && this.maximum16x9SizeMap.equals(surfaceSizeDefinition.maximum16x9SizeMap) && this.ultraMaximumSizeMap.equals(surfaceSizeDefinition.ultraMaximumSizeMap)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Starts from analysisSize, then for each later field multiplies by 1000003 and XORs in
        // that field's hash. Int overflow wraps: if analysisSize hashes to 0, the first product
        // 1000003 × 1000003 wraps to -721379959.
        return ((((((((((((((((this.analysisSize.hashCode() ^ 1000003) * 1000003) ^ this.s720pSizeMap.hashCode()) * 1000003) ^ this.previewSize.hashCode()) * 1000003) ^ this.s1440pSizeMap.hashCode()) * 1000003) ^ this.recordSize.hashCode()) * 1000003) ^ this.maximumSizeMap.hashCode()) * 1000003) ^ this.maximum4x3SizeMap.hashCode()) * 1000003) ^ this.maximum16x9SizeMap.hashCode()) * 1000003) ^ this.ultraMaximumSizeMap.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        // Maps print in their insertion order, through LinkedHashMap's own toString.
        return "SurfaceSizeDefinition{analysisSize=" + this.analysisSize + ", s720pSizeMap=" + this.s720pSizeMap + ", previewSize=" + this.previewSize + ", s1440pSizeMap=" + this.s1440pSizeMap + ", recordSize=" + this.recordSize + ", maximumSizeMap=" + this.maximumSizeMap + ", maximum4x3SizeMap=" + this.maximum4x3SizeMap + ", maximum16x9SizeMap=" + this.maximum16x9SizeMap + ", ultraMaximumSizeMap=" + this.ultraMaximumSizeMap + "}";
    }
}
