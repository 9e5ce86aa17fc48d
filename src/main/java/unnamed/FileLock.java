package unnamed;

/**
 * A pair of values kept together. classId tells the uses apart: 8 is a MainService state
 * snapshot (lockFilename the overlay text, lockChannel the MainServiceState), 11 the QR code
 * dialog of the baby monitor (lockFilename its SharedPreferences, lockChannel the ImageView that
 * shows the code), 4 a product entry of a billing flow (lockChannel the ProductDetails,
 * lockFilename the offer token).
 */
public final class FileLock {
    public final int classId;
    public Object lockFilename;
    public Object lockChannel;

    public FileLock(int classId, String lockFilename, Object lockChannel) {
        this.classId = classId;
        this.lockFilename = lockFilename;
        this.lockChannel = lockChannel;
    }

    /** Both values start unset; the flag only tells this form apart from the other. */
    public FileLock(int classId, boolean unused) {
        this.classId = classId;
    }
}
