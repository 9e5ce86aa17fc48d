/*
 * Adapts java.nio.file to the BaseFileSystem interface for CleanFile paths. stat reads basic
 * attributes without following symbolic links and turns them into a FileStat, giving null for a
 * path it cannot stat. move renames atomically and replaces any existing target. Checked
 * exceptions from NIO escape through sneakyThrow, so neither method needs a throws clause.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;

public final class NioFileSystem extends BaseFileSystem {
    /**
     * A zero time is treated as unknown and returned as null; any other value is returned as epoch
     * milliseconds.
     */
    public static Long toEpochMillisOrNull(FileTime fileTime) {
        Long l = fileTime.toMillis();
        if (l != 0L) {
            return l;
        }
        return null;
    }

    @Override
    public final FileStat stat(CleanFile cleanFile) {
        try {
            Path path;
            String string = cleanFile.value.asString();
            cleanFile.getClass();
            Path path2 = Paths.get(string, new String[0]);
            path2.getClass();
            BasicFileAttributes basicFileAttributes;
            try {
                // NOFOLLOW_LINKS stats the link itself; a missing or unreadable path raises a
                // FileSystemException subclass, and stat returns null.
                basicFileAttributes = Files.readAttributes(path2, BasicFileAttributes.class, new LinkOption[]{LinkOption.NOFOLLOW_LINKS});
            } catch (FileSystemException unused) {
                return null;
            }
            if (basicFileAttributes.isSymbolicLink()) {
                // The link target is read as stored, so it may be relative to the link's
                // directory.
                path = Files.readSymbolicLink(path2);
            } else {
                path = null;
            }

            boolean isRegularFile = basicFileAttributes.isRegularFile();
            boolean isDirectory = basicFileAttributes.isDirectory();
            CleanFile link;
            if (path != null) {
                String separator = CleanFile.SEPARATOR;
                // The target text is turned back into a CleanFile so callers get the same path
                // type as the input.
                link = CleanFileFactory.fromString(path.toString());
            } else {
                link = null;
            }
            // Size is always filled; the three times below are null when absent or zero.
            Long valueOf = basicFileAttributes.size();
            FileTime creationTime = basicFileAttributes.creationTime();
            Long epochMillisOrNull = creationTime != null ? toEpochMillisOrNull(creationTime) : null;
            FileTime lastModifiedTime = basicFileAttributes.lastModifiedTime();
            Long epochMillisOrNull2 = lastModifiedTime != null ? toEpochMillisOrNull(lastModifiedTime) : null;
            FileTime lastAccessTime = basicFileAttributes.lastAccessTime();
            Long epochMillisOrNull3 = lastAccessTime != null ? toEpochMillisOrNull(lastAccessTime) : null;

            return new FileStat(isRegularFile, isDirectory, link,
                    valueOf, epochMillisOrNull, epochMillisOrNull2, epochMillisOrNull3);
        } catch (Throwable t) {
            // IOException from the symlink read and other errors are rethrown unchanged, without
            // wrapping.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void move(CleanFile cf1, CleanFile cf2) {
        try {
            cf1.getClass();
            cf2.getClass();
            try {
                String s1 = cf1.value.asString();
                Path p1 = Paths.get(s1, new String[0]);
                p1.getClass();
                String s2 = cf2.value.asString();
                Path p2 = Paths.get(s2, new String[0]);
                p2.getClass();
                // With ATOMIC_MOVE the rename either finishes fully or not at all, and
                // REPLACE_EXISTING lets it overwrite the target.
                Files.move(p1, p2, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
            } catch (NoSuchFileException e) {
                // A missing source fails the move with a FileNotFoundException.
                throw new FileNotFoundException(e.getMessage());
            } catch (UnsupportedOperationException e) {
                // The message text is passed to ExceptionThrower.throwIoException, and the failure
                // surfaces as an I/O problem rather than as a runtime exception.
                ExceptionThrower.throwIoException("atomic move not supported");
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final String toString() {
        return "NioSystemFileSystem";
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes the cast unchecked, so any Throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
