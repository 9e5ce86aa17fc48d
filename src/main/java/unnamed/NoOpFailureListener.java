/*
 * Task failure listener whose callback ignores the exception it receives.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public final class NoOpFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception exc) {
    }
}
