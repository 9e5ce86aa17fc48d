/*
 * Callback that receives a share target and a boolean flag.
 */
package unnamed;

public interface ResultCallback7 {
    void onResult(ShareTarget target, boolean isExternal);
}
