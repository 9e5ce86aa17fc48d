package unnamed;

/**
 * The presentation time base shared by the drain threads of one recording; below 0 until the
 * first frame sets it under lock.
 */
public final class SyncClock {
    public final Object lock = new Object();
    public long basePtsUs = -1L;
}
