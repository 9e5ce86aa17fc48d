/*
 * Runnable that runs a loader call on a request, times it and passes the elapsed milliseconds to a
 * reporter, then stores a version string on the owner. Success reports code 3000; a failure of
 * type r84 is reported with a value taken from it, and any other exception with code 4010. Both
 * failure paths end in VersionCheckException(2), so the owner's value is then left unset.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class VersionCheckTask implements Runnable {
   public final ads_mobile_sdk.on3 owner;
   public final ads_mobile_sdk.ez2 request;

   public VersionCheckTask(ads_mobile_sdk.on3 owner, ads_mobile_sdk.ez2 request) {
      this.owner = owner;
      this.request = request;
   }

   public final void run() {
      ads_mobile_sdk.ez2 request = this.request;
      ads_mobile_sdk.on3 owner = this.owner;
      ads_mobile_sdk.t84 loader = owner.a;
      loader.getClass();
      ads_mobile_sdk.la reporter = loader.c;
      // Start time for the elapsed time reported on success and on failure.
      long startMillis = System.currentTimeMillis();

      try {
         loader.a(loader.a(request));
         long elapsed = System.currentTimeMillis() - startMillis;
         reporter.a.a(3000, elapsed, null, null);
         TaskCompletionSource source = new TaskCompletionSource();
         source.setResult(true);
         source.getTask();
      } catch (ads_mobile_sdk.r84 failure) {
         long elapsed = System.currentTimeMillis() - startMillis;
         reporter.a(failure.a, elapsed, failure);
         throw new VersionCheckException(2);
      } catch (Exception e) {
         reporter.a(4010, System.currentTimeMillis() - startMillis, e);
         throw new VersionCheckException(2);
      }

      // Reached only on success; the stored string is a fixed prefix followed by the request's
      // value.
      owner.h.set("2.1009080615." + request.a.y());
   }
}
