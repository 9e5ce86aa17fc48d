/*
 * Value object that groups a camera session's output configuration: the full outputs list, the
 * deferred outputs map, an optional postview output and the output-to-surface map. Equality and
 * hashing cover all four fields, with a null postview allowed, so two sets built from equal
 * collections count as equal.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class OutputConfigurationSet {
    public final LinkedHashMap deferredOutputs;
    public final OutputConfig postviewOutput;
    public final LinkedHashMap outputSurfaceMap;
    public final ArrayList outputs;

    public OutputConfigurationSet(ArrayList outputs, LinkedHashMap deferredOutputs, OutputConfig postviewOutput, LinkedHashMap linkedHashMap) {
        this.outputs = outputs;
        this.deferredOutputs = deferredOutputs;
        this.postviewOutput = postviewOutput;
        this.outputSurfaceMap = linkedHashMap;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OutputConfigurationSet) {
                OutputConfigurationSet outputConfigurationSet = (OutputConfigurationSet) obj;
                // The postview comparison goes through ObjectEquality.areEqual because
                // postviewOutput may be null.
                if (this.outputs.equals(outputConfigurationSet.outputs) && this.deferredOutputs.equals(outputConfigurationSet.deferredOutputs) && ObjectEquality.areEqual(this.postviewOutput, outputConfigurationSet.postviewOutput) && this.outputSurfaceMap.equals(outputConfigurationSet.outputSurfaceMap)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the order outputs, deferred, postview, map with multiplier 31:
        // ((outputs*31 + deferred)*31 + postview)*31 + map, where a null postview counts as 0.
        int iHashCode = (this.deferredOutputs.hashCode() + (this.outputs.hashCode() * 31)) * 31;
        OutputConfig postview = this.postviewOutput;
        return this.outputSurfaceMap.hashCode() + ((iHashCode + (postview == null ? 0 : postview.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "OutputConfigurations(all=" + this.outputs + ", deferred=" + this.deferredOutputs + ", postviewOutput=" + this.postviewOutput + ", outputSurfaceMap=" + this.outputSurfaceMap + ")";
    }
}
