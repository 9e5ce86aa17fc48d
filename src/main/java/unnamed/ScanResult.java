package unnamed;

import java.util.ArrayList;

/**
 * What Mp4Recovery2.scanRecoverable found, by kind: pending MediaStore rows of this app that can be
 * published (verified, a subset of ownedPending), finished files whose tail is damaged (retained)
 * and readable files that only need listing again (recoverable).
 */
public final class ScanResult {
    public final ArrayList<FileEntry> verified = new ArrayList<>();
    public final ArrayList<FileEntry> ownedPending = new ArrayList<>();
    public final ArrayList<FileEntry> retained = new ArrayList<>();
    public final ArrayList<FileEntry> recoverable = new ArrayList<>();
}
