package unnamed;

public abstract class NullGuard
{
    /**
     * Calls the release helper when {@code guard} is non-null; a null value is ignored.
     *
     * @param guard the value to check.
     */
    public static void check(final Object guard)
    {
        // Only whether the guard is null matters; its value is not otherwise used.
        if (null == guard)
        {
            return;
        }

        ReleaseHelper.release();
    }
}
