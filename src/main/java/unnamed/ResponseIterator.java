/*
 * Drives connection attempts from an AttemptPlanner until one yields an EstablishedConnection, and
 * retries after an IOException while the planner has more attempts. Each pass checks for
 * cancellation, asks the planner for the next attempt and runs up to two connect steps. The pass
 * then returns a connection, queues a follow-up attempt or records the error. The first
 * IOException is the one finally thrown, with later ones attached to it as suppressed.
 */
package unnamed;

import java.io.IOException;

public final class ResponseIterator
        implements ConnectionFinder
{

    public final AttemptPlanner source;

    public ResponseIterator(AttemptPlanner source)
    {
        this.source = source;
    }

    @Override
    public final EstablishedConnection next()
    {
        IOException firstError = null;

        while (true)
        {
            // Cancellation is checked at the top of every pass, so a canceled call stops before
            // another attempt is planned.
            if (source.call.canceled)
            {
                ExceptionThrower.throwIoException("Canceled");
                return null;
            }

            try
            {
                ConnectionAttempt response = source.planNext();

                if (response.isReady())
                {
                    return response.complete();
                }

                AttemptResult result = response.connectFirstStep();

                // A second step runs only when the first produced neither a follow-up attempt nor
                // a failure.
                if (result.nextAttempt == null && result.failure == null)
                {
                    result = response.connectNextStep();
                }

                PlannedAttempt frame = result.nextAttempt;

                Throwable error = result.failure;

                if (error != null)
                {
                    // Rethrown as is; an IOException is handled by the catch below
                    throw ResponseIterator.<IOException>throwUnchecked(error);
                }

                if (frame != null)
                {
                    // The follow-up goes to the front of the planner's deferred deque, and the
                    // loop plans again instead of returning.
                    source.deferredAttempts.addFirst(frame);
                    continue;
                }

                return response.complete();
            }

            catch (IOException error)
            {
                if (firstError == null)
                {
                    firstError = error;
                }
                else
                {
                    ExceptionUtils.addSuppressed(firstError, error);
                }

                // Retrying stops on an UnrecoverableIOException or when the planner reports no
                // further attempt; otherwise the loop starts another pass.
                boolean cannotRetry =
                        error instanceof UnrecoverableIOException
                                || !source.hasNextAttempt(null);

                if (cannotRetry)
                {
                    throw ResponseIterator.<RuntimeException>throwUnchecked(firstError);
                }
            }
        }
    }

    @Override
    public final AttemptPlanner getSource()
    {
        return source;
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T
    {
        // Because T is erased, this cast does nothing at runtime. The RuntimeException return type
        // only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
