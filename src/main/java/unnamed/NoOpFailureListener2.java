/*
 * A task failure listener that discards the exception it receives.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public final class NoOpFailureListener2 implements OnFailureListener {
    @Override
    public final void onFailure(Exception e) {}
}
