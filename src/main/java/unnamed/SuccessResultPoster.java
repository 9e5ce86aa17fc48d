package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Moves the task's result onto the session's handler instead of handling it on the callback
 * thread.
 */
public final class SuccessResultPoster implements OnSuccessListener {
    public final GenAiSession session;

    public SuccessResultPoster(final GenAiSession genAiSession) {
        this.session = genAiSession;
    }

    @Override
    public final void onSuccess(
            Object obj) {
        // A non-Integer result throws ClassCastException here.
        final Integer value = (Integer) obj;
        final GenAiSession session = this.session;
        session.handler.post(new IntegerResultTask(session, value));
    }
}
