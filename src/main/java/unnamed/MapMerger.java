package unnamed;

import java.util.AbstractMap;

/** Merges the entries of one map into another, copying the target first if it is not mutable. */
public final class MapMerger {
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static final LiteMap merge(Object upstreamInputs, Object inputs) {
    LiteMap upstreamDesugaredInputs = (LiteMap) upstreamInputs;
    AbstractMap desugaredInputs = (LiteMap) inputs;
    if (!desugaredInputs.isEmpty()) {
      if (!upstreamDesugaredInputs.isMutable) {
        upstreamDesugaredInputs = upstreamDesugaredInputs.mutableCopy();
      }
      upstreamDesugaredInputs.ensureMutable();
      if (!desugaredInputs.isEmpty()) {
        upstreamDesugaredInputs.putAll(desugaredInputs);
      }
    }
    return upstreamDesugaredInputs;
  }
}
