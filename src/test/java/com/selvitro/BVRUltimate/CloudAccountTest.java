package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.dropbox.core.android.AuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DropboxAuthHelper;

/**
 * Dropbox sign-in of the Cloud settings (job 54): it starts only with an app key and completes
 * only once after it was started.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAccountTest {

    private static SharedPreferences dropboxState(Context context) {
        return context.getSharedPreferences("bvr_dropbox_private", Context.MODE_PRIVATE);
    }

    @Test
    public void dropboxSignInDoesNotStartWithoutAnAppKey() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        assertThrows(IllegalStateException.class, () -> DropboxAuthHelper.startSignIn(activity));
        assertFalse(dropboxState(activity).getBoolean("pending_dropbox_signin", false));
    }

    @Test
    public void dropboxSignInCompletesOnlyAfterItWasStarted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AuthActivity.result = null;
        assertFalse(DropboxAuthHelper.completePendingSignIn(context));

        // A started sign-in that came back without a credential is dropped, and only once.
        dropboxState(context).edit().putBoolean("pending_dropbox_signin", true).commit();
        assertFalse(DropboxAuthHelper.completePendingSignIn(context));
        assertFalse(dropboxState(context).contains("pending_dropbox_signin"));
        assertTrue(DropboxAuthHelper.loadCredential(context) == null);
    }
}
