/*
 * Visitor that, for each zip file it is handed, asks the loader to load its entry spec with the
 * given set and a ZipScanCallback. That callback is built around this scanner, which carries the
 * seen set and the found flag.
 */
package unnamed;

import java.io.IOException;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipFile;

public final class ZipEntryScanner implements ZipEntryVisitor {
    public final HashSet seen;
    public final ZipEntryLoader loader;
    public final ZipEntrySpec entry;
    public final AtomicBoolean found;

    public ZipEntryScanner(final ZipEntryLoader loader, final ZipEntrySpec entry, final HashSet seen, final AtomicBoolean found) {
        this.loader = loader;
        this.entry = entry;
        this.seen = seen;
        this.found = found;
    }

    @Override
    public final void visit(final ZipFile zipFile, final HashSet set) throws IOException {
        final ZipScanCallback callback = new ZipScanCallback(this);
        loader.load(entry, set, callback);
    }
}
