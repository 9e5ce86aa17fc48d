package unnamed;

import java.util.Set;

public final class TrackKeyMap {
   public final StringArrayConsumer source;
   public final int[] ids;
   public final String[] names;
   public final Set supportedTypes;

   public TrackKeyMap(StringArrayConsumer source, int[] ids, String[] names) {
      super();
      this.source = source;
      this.ids = ids;
      this.names = names;
      // ids and names are parallel arrays and must have equal length.
      if (ids.length != names.length) {
         CheckErrors.fail("Check failed.");
         throw null;
      } else {
         byte isEmpty;
         if (names.length == 0) {
            isEmpty = 1;
         } else {
            isEmpty = 0;
         }

         Set types;
         if (isEmpty != 0) {
            types = EmptyObject.INSTANCE;
         } else {
            // supportedTypes holds only names[0]; empty arrays give the shared empty set.
            types = ImmutableSets.of(names[0]);
         }

         this.supportedTypes = types;
      }
   }
}
