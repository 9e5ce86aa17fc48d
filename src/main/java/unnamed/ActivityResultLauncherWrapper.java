/*
 * Launches an activity-result request through a shared registry and unregisters its key on reset.
 * The request code is looked up by key. The key is added to the registry's launched list before
 * onLaunch runs and removed again if onLaunch throws, so a failed launch leaves no launched entry
 * behind.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ActivityResultLauncherWrapper extends EventSink {

   public final ActivityResultRegistry registry;
   public final String key;
   public final ActivityResultContract contract;

   public ActivityResultLauncherWrapper(
      ActivityResultRegistry registry, String key, ActivityResultContract contract
   ) {
      this.registry = registry;
      this.key = key;
      this.contract = contract;
   }

   @Override
   public void writeTo(Object input, ActivityOptions options) {
      ActivityResultRegistry registry = this.registry;
      ArrayList launchedKeys = registry.launchedKeys;
      String key = this.key;
      LinkedHashMap keyToRequestCode = registry.keyToRequestCode;
      Object requestCode = keyToRequestCode.get(key);
      ActivityResultContract contract = this.contract;
      // A key with no request code was never registered or has been reset; the launch is then
      // reported through Errors.fail with the contract and input.
      if (requestCode != null) {
         int code = ((Number) requestCode).intValue();
         launchedKeys.add(key);

         try {
            registry.onLaunch(code, contract, input, options);
         } catch (Exception e) {
            launchedKeys.remove(key);
            throw e;
         }
      } else {
         Errors.fail("Attempting to launch an unregistered ActivityResultLauncher with contract ", contract,
               " and input ", input,
               ". You must ensure the ActivityResultLauncher is registered before calling launch().");
      }
   }

   @Override
   public void reset() {
      this.registry.unregister(this.key);
   }
}
