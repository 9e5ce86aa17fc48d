/*
 * Wraps a cache editor (bj4) so that it can be aborted once. The constructor takes the sink from
 * editor.d(1) and wraps it in a dh1 together with the cache and this object. abort() passes that
 * sink to fof.b and then calls the editor's a(), ignoring any IOException.
 */
package unnamed;

import java.io.IOException;

public final class CacheEditor {
    public final gh1 cache;
    public final dh1 faultHidingSink;
    public boolean done;
    public final bj4 snapshot;
    public final ntc sink;

    public CacheEditor(gh1 cache, bj4 editor) {
        this.cache = cache;
        this.snapshot = editor;
        ntc sink = editor.d(1);
        this.sink = sink;
        this.faultHidingSink = new dh1(cache, this, sink);
    }

    public void abort() {
        // The done flag is tested and set while holding the cache's monitor, so only the first
        // abort() call goes on to the cleanup below; any later call returns at once.
        synchronized(this.cache) {
            if (this.done) {
                return;
            }
            this.done = true;
        }

        fof.b(this.sink);

        try {
            // keeps the IOException handler legal for a call that declares no checked exception
            if (false) {
                throw (IOException) null;
            }
            this.snapshot.a();
        } catch (IOException e) {
        }
    }
}
