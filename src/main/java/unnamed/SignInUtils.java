/*
 * Reads the SignInAccount parcelable stored under the signInAccount extra of an intent, returning
 * null when it is absent.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.SignInAccount;

public abstract class SignInUtils {
   public static Object getSignInAccount(Intent intent) {
      return intent.getParcelableExtra("signInAccount", SignInAccount.class);
   }
}
