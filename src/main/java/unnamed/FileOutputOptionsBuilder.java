/*
 * Collects output options for a file descriptor in an OutputOptionsState and builds
 * DescriptorOutputOptions once the file size limit, the duration limit and the descriptor are all
 * set. The superclass is given the same state object that build reads. The constructor rejects a
 * null descriptor.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

public final class FileOutputOptionsBuilder extends DurationLimitedController {
   public final OutputOptionsState builder;

   public FileOutputOptionsBuilder(ParcelFileDescriptor descriptor) {
      this(new OutputOptionsState(), descriptor);
   }

   private FileOutputOptionsBuilder(OutputOptionsState state, ParcelFileDescriptor descriptor) {
      super(state);
      Preconditions7.checkNotNull(descriptor, "File descriptor can't be null.");
      this.builder = state;
      state.parcelFileDescriptor = descriptor;
   }

   public final DescriptorOutputOptions build() {
      OutputOptionsState state = this.builder;
      // Each unset property name is appended with a leading space. For example, with both limits
      // unset this becomes " fileSizeLimit durationLimitMillis", and build logs an error and
      // returns null.
      String missing = "";
      if (state.fileSizeLimit == null) {
         missing = " fileSizeLimit";
      }

      String partial = missing;
      if (state.durationLimitMillis == null) {
         partial = missing.concat(" durationLimitMillis");
      }

      missing = partial;
      if (state.parcelFileDescriptor == null) {
         missing = partial.concat(" parcelFileDescriptor");
      }

      if (missing.isEmpty()) {
         return new DescriptorOutputOptions(new OutputOptionsInternal(state.fileSizeLimit, state.durationLimitMillis, state.parcelFileDescriptor));
      } else {
         Logger6.error("Missing required properties:".concat(missing));
         return null;
      }
   }
}
