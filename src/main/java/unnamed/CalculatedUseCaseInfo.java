/*
 * Value holder for one computed use-case arrangement: the app's requested use cases, the
 * camera-side list and its split into attach, keep and detach lists, an optional stream-sharing
 * use case and extensions placeholder, per-use-case configs and two stream spec results. Equality,
 * hashing and the string form all cover the same ten fields in declaration order, so two instances
 * built from equal collections compare equal. The primary stream spec result must be non-null,
 * while the stream sharing, placeholder and secondary result may be null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

public final class CalculatedUseCaseInfo {
   public final LinkedHashSet appUseCases;
   public final ArrayList cameraUseCases;
   public final ArrayList cameraUseCasesToAttach;
   public final ArrayList cameraUseCasesToKeep;
   public final ArrayList cameraUseCasesToDetach;
   /**
    * May be null; equals uses Equality.areEqual and hashCode counts null as 0.
    */
   public final StreamSharingUseCase streamSharing;
   public final Item placeholderForExtensions;
   public final HashMap useCaseConfigs;
   public final StreamSpecResult primaryStreamSpecResult;
   public final StreamSpecResult secondaryStreamSpecResult;

   public CalculatedUseCaseInfo(LinkedHashSet appUseCases, ArrayList cameraUseCases, ArrayList cameraUseCasesToAttach, ArrayList cameraUseCasesToKeep, ArrayList cameraUseCasesToDetach, StreamSharingUseCase streamSharing, Item placeholderForExtensions, HashMap useCaseConfigs, StreamSpecResult primaryStreamSpecResult, StreamSpecResult secondaryStreamSpecResult) {
      // Fails fast with a NullPointerException on a null primary result, which hashCode later
      // hashes without a null check.
      primaryStreamSpecResult.getClass();
      this.appUseCases = appUseCases;
      this.cameraUseCases = cameraUseCases;
      this.cameraUseCasesToAttach = cameraUseCasesToAttach;
      this.cameraUseCasesToKeep = cameraUseCasesToKeep;
      this.cameraUseCasesToDetach = cameraUseCasesToDetach;
      this.streamSharing = streamSharing;
      this.placeholderForExtensions = placeholderForExtensions;
      this.useCaseConfigs = useCaseConfigs;
      this.primaryStreamSpecResult = primaryStreamSpecResult;
      this.secondaryStreamSpecResult = secondaryStreamSpecResult;
   }

   /**
    * Collections are compared with their own equals, so element order matters for the ArrayLists
    * but not for the LinkedHashSet or the HashMap; the four nullable object fields go through
    * Equality.areEqual.
    */
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof CalculatedUseCaseInfo) {
            CalculatedUseCaseInfo info = (CalculatedUseCaseInfo)other;
            if (this.appUseCases.equals(info.appUseCases) && this.cameraUseCases.equals(info.cameraUseCases) && this.cameraUseCasesToAttach.equals(info.cameraUseCasesToAttach) && this.cameraUseCasesToKeep.equals(info.cameraUseCasesToKeep) && this.cameraUseCasesToDetach.equals(info.cameraUseCasesToDetach) && Equality.areEqual(this.streamSharing, info.streamSharing) && Equality.areEqual(this.placeholderForExtensions, info.placeholderForExtensions) && this.useCaseConfigs.equals(info.useCaseConfigs) && Equality.areEqual(this.primaryStreamSpecResult, info.primaryStreamSpecResult) && Equality.areEqual(this.secondaryStreamSpecResult, info.secondaryStreamSpecResult)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   /**
    * Runs a multiply-by-31 chain over the fields in the same order as equals, so equal instances
    * give equal hashes; each list is folded in by ListHasher.combine with the running result and
    * factor 31.
    */
   public final int hashCode() {
      int start = this.appUseCases.hashCode() * 31;
      int result = ListHasher.combine(this.cameraUseCases, start, 31);
      result = ListHasher.combine(this.cameraUseCasesToAttach, result, 31);
      result = ListHasher.combine(this.cameraUseCasesToKeep, result, 31);
      result = ListHasher.combine(this.cameraUseCasesToDetach, result, 31);
      StreamSharingUseCase streamSharing = this.streamSharing;
      // start is reused as the placeholder's hash, staying 0 when the placeholder is null.
      start = 0;
      int hash;
      if (streamSharing == null) {
         hash = 0;
      } else {
         hash = streamSharing.hashCode();
      }

      result = (result + hash) * 31;
      Item placeholder = this.placeholderForExtensions;
      if (placeholder != null) {
         start = placeholder.hashCode();
      }

      result = (result + start) * 31 + this.useCaseConfigs.hashCode();
      // The primary result is hashed directly, relying on the constructor's null check.
      result = (result * 31 + this.primaryStreamSpecResult.hashCode()) * 31;
      StreamSpecResult secondary = this.secondaryStreamSpecResult;
      if (secondary == null) {
         hash = 0;
      } else {
         hash = secondary.hashCode();
      }

      return result + hash;
   }

   /**
    * Renders as CalculatedUseCaseInfo(name=value, ...) in declaration order; null fields print as
    * null.
    */
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("CalculatedUseCaseInfo(appUseCases=");
      builder.append(this.appUseCases);
      builder.append(", cameraUseCases=");
      builder.append(this.cameraUseCases);
      builder.append(", cameraUseCasesToAttach=");
      builder.append(this.cameraUseCasesToAttach);
      builder.append(", cameraUseCasesToKeep=");
      builder.append(this.cameraUseCasesToKeep);
      builder.append(", cameraUseCasesToDetach=");
      builder.append(this.cameraUseCasesToDetach);
      builder.append(", streamSharing=");
      builder.append(this.streamSharing);
      builder.append(", placeholderForExtensions=");
      builder.append(this.placeholderForExtensions);
      builder.append(", useCaseConfigs=");
      builder.append(this.useCaseConfigs);
      builder.append(", primaryStreamSpecResult=");
      builder.append(this.primaryStreamSpecResult);
      builder.append(", secondaryStreamSpecResult=");
      builder.append(this.secondaryStreamSpecResult);
      builder.append(")");
      return builder.toString();
   }
}
