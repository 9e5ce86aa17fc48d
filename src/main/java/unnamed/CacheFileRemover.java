/*
 * Removes this file's absolute path from ResourceHolder.registry when invoked, then returns
 * UnitObject.INSTANCE.
 */
package unnamed;

import java.io.File;

public final class CacheFileRemover extends LambdaBase implements Supplier {
    public final File file;

    public CacheFileRemover(File file) {
        super(0);
        this.file = file;
    }

    @Override // unnamed.Supplier
    public final Object invoke() {
        Object obj = ResourceHolder.lock;
        File file = this.file;
        synchronized (obj) {
            // The removal runs while holding ResourceHolder.lock, so it cannot interleave with
            // other code synchronized on that shared lock.
            ResourceHolder.registry.remove(file.getAbsolutePath());
        }
        return UnitObject.INSTANCE;
    }
}
