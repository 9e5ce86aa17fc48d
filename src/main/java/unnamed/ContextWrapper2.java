/*
 * Exposes one fixed FrameMetadata as a FrameMetadataSource.
 */
package unnamed;

public final class ContextWrapper2 implements FrameMetadataSource {
   public final FrameMetadata metadata;

   public ContextWrapper2(FrameMetadata metadata) {
      this.metadata = metadata;
      metadata.result.getFrameNumber();
      MetadataKey key = MetadataKeys.DEFAULT;
   }

   @Override
   public final FrameMetadata getMetadata() {
      return this.metadata;
   }

   @Override
   public final Object getMetadataOfType(Class type) {
      // Returns null for every type, so callers never get typed metadata from this source.
      return null;
   }
}
