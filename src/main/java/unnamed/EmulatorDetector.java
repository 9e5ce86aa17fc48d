/*
 * Device detector with fixed answers: brand id 6, always supported, never needs manual setup and
 * never available. Only matchesDevice inspects the device.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public final class EmulatorDetector extends DeviceDetector {
   @Override
   public final int getBrandId() {
      return 6;
   }

   @Override
   public final boolean isSupported() {
      return true;
   }

   @Override
   public final boolean needsManualSetup() {
      return false;
   }

   @Override
   public final boolean isAvailable(Context context) {
      return false;
   }

   @Override
   public final boolean matchesDevice() {
      // Brand and manufacturer are compared ignoring case. The fingerprint is lowercased before
      // the substring test, so that test matches only if the pooled string is lowercase.
      return Build.BRAND.equalsIgnoreCase(StringPool.get(6))
         || Build.MANUFACTURER.equalsIgnoreCase(StringPool.get(6))
         || Build.FINGERPRINT.toLowerCase().contains(StringPool.get(6));
   }
}
