/*
 * Pairs a RenderingHost with the DngCreatorSizeMismatchQuirk that the current quirk registry holds
 * at construction; the lookup runs once, into a final field.
 */
package unnamed;

import androidx.camera.camera2.compat.quirk.DngCreatorSizeMismatchQuirk;

public final class CameraQuirkHolder {
  public final RenderingHost characteristics;
  public final DngCreatorSizeMismatchQuirk sizeMismatchQuirk;

  public CameraQuirkHolder(RenderingHost characteristics) {
    this.characteristics = characteristics;
    this.sizeMismatchQuirk = (DngCreatorSizeMismatchQuirk) QuirkRegistry.current().find(DngCreatorSizeMismatchQuirk.class);
  }
}
