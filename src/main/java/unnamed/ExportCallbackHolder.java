/*
 * Carries an AudioGalleryFragment. TrimDialogConfirmListener hands one to AudioTrimExporter.
 */
package unnamed;

public final class ExportCallbackHolder {
   public final AudioGalleryFragment owner;

   public ExportCallbackHolder(AudioGalleryFragment owner) {
      this.owner = owner;
   }

}
