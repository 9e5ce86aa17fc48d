/*
 * Base delegate that holds a version number and two hash strings. Every SqlDatabase callback
 * rejects use: each first calls db.getClass(), so a null db throws NullPointerException, and
 * otherwise it throws IllegalStateException.
 */
package unnamed;

/** Lightweight delegate */
public abstract class NoOpDelegateBase {
    public final String identityHash;
    public final int version;
    public final String legacyHash;

    /**
     * Stores the arguments as given: i is the version, str the identity hash and str2 the legacy
     * hash.
     */
    public NoOpDelegateBase(int i, String str, String str2) {
        this.version = i;
        identityHash = str;
        legacyHash = str2;
    }

    /**
     * A subclass must override each callback it relies on, since every base version throws.
     */
    public void onCreate(SqlDatabase db) {
        db.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public void onStart(SqlDatabase db) {
        db.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public void onResume(SqlDatabase db) {
        db.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public void onPause(SqlDatabase db) {
        db.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public void onStop(SqlDatabase db) {
        db.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public void onDestroy(SqlDatabase db) {
        db.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    /**
     * onBuild throws as well, so the base class never returns a DelegateResult.
     */
    public DelegateResult onBuild(SqlDatabase db) {
        db.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }
}
