/*
 * Routes a task success result to one of several targets, chosen by the caseId given at
 * construction. The cases store a scanned barcode value for the baby monitor, pass the result to a
 * function, set up Drive access after a Google sign-in on the Drive settings screen, record a
 * sign-in on the TV Wi-Fi Direct fragment, or keep a location. The target must have the type that
 * its case casts to, otherwise the cast throws.
 */
package com.selvitro.BVRUltimate;

import android.location.Location;
import android.util.Log;

import androidx.preference.SwitchPreferenceCompat;
import kotlin.jvm.functions.Function1;

import unnamed.SharedSteps;
import com.selvitro.BVRUltimate.Settings.DrivePreferencesFragment;
import com.selvitro.BVRUltimate.utils.BVRLocationManager;
import com.selvitro.BVRUltimate.utils.DriveServiceHelper;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.Collections;

/**
 * caseId picks the branch and sets the type that target must have: BabyMonitorFragment for 0,
 * Function1 for 1 to 3, DrivePreferencesFragment for 4, TvWifiDirectFragment for 5, and
 * BVRLocationManager for any other value.
 */
public final class BabyMonitorFragmentResultListener implements OnSuccessListener {private final int caseId;
    private final Object target;

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
      switch (this.caseId) {
        case 0:
          BabyMonitorFragment tTT = (BabyMonitorFragment) this.target;
          String rawValue = ((Barcode) obj).getRawValue();

          // Stored under "QRCode", the same key that the baby monitor's QR dialog reads to draw
          // its code.
          SharedSteps.putPreference(tTT.mSharedPreferences, "QRCode", rawValue);
          break;
        case 1:
          ((Function1) this.target).invoke(obj);
          break;
        case 2:
          ((Function1) this.target).invoke(obj);
          break;
        case 3:
          ((Function1) this.target).invoke(obj);
          break;
        case 4:
          DrivePreferencesFragment EW2 = (DrivePreferencesFragment) this.target;
          GoogleSignInAccount ewfc = (GoogleSignInAccount) obj;
          try
          {
            ewfc.getEmail();
            EW2.account = ewfc;
            // The credential is limited to the drive.file scope and tied to the signed-in account.
            // The Drive client built from it backs the helper, which then looks up the folder ID
            // asynchronously.
            GoogleAccountCredential credential =
                    GoogleAccountCredential.usingOAuth2(EW2.mContext, Collections.singleton("https://www.googleapis.com/auth/drive.file"));


            credential.setSelectedAccount(EW2.account.getAccount());
            Drive googleDriveService =
                    new Drive.Builder(
                            new NetHttpTransport(),
                            new GsonFactory(),
                            credential)
                            .setApplicationName(EW2.mContext.getString(R.string.app_name_google_drive))
                            .build();
            EW2.mDriveServiceHelper = new DriveServiceHelper(googleDriveService);

            EW2.mDriveServiceHelper.GetFolderIdFromDrive()
                    .addOnSuccessListener(new MainActivity$$ExternalSyntheticLambda4(EW2))
                    .addOnFailureListener(new TaskFailureLogger(8));

            if (EW2.account != null)
            {
              String email = EW2.account.getEmail();
              // Either a fixed test address or any address in the cloud test lab domain gets the
              // "WearOSStuff" value. Every other account gets the normal sign-in message.
              if(email.equals("wear.tester@mail.example") == true || email.endsWith("@cloudtestlabaccounts.com"))
              {
                // test accounts get the WearOS test flag
                EW2.ToastMe$29("Welcome WearOS Test Account");

                EW2.mSharedPreferences.edit().putInt("WearOSStuff", 111).commit();
              }
              else {
                EW2.ToastMe$29(EW2.getString(R.string.pref_drive_message_signin));
              }
            }

            // Turns on image backup and updates the summary. If anything above throws, it is
            // logged and these steps are skipped.
            SwitchPreferenceCompat btnBackupRef = EW2.findPreference("checkBoxBackupGoogleDriveImages");
            btnBackupRef.setChecked(true);

            EW2.accountName = EW2.account.getEmail();
            EW2.UpdateSummary$9();
          }
          catch (Exception h)
          {
            Log.e("BVRUltimateTAG", h.toString());
          }

          break;
        case 5:
          TvWifiDirectFragment tTTs = (TvWifiDirectFragment) this.target;
          GoogleSignInAccount ewfc2 = (GoogleSignInAccount) obj;

          try {
            // Shows the signed-in email and stores the account on the fragment. Errors are logged.
            tTTs.ToastMe$5(tTTs.getString(R.string.tvfragment_signedin_as) + ewfc2.getEmail());
            tTTs.account = ewfc2;
            GoogleAccountCredential cred =
                    GoogleAccountCredential.usingOAuth2(tTTs.mContext, Collections.singleton("https://www.googleapis.com/auth/drive.file"));
            cred.setSelectedAccount(tTTs.account.getAccount());
            tTTs.ToastMe$5(tTTs.getString(R.string.pref_drive_message_signin));
            tTTs.account.getEmail();
          } catch (Exception h) {
            Log.e("BVRUltimateTAG", h.toString());
          }
          break;
        default:
          BVRLocationManager x = (BVRLocationManager) this.target;
          Location location = (Location) obj;
          // A null location keeps the previous staticLocation.
          if (location != null) {
            x.staticLocation = location;
          }
      }
    }

    public BabyMonitorFragmentResultListener(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

}
