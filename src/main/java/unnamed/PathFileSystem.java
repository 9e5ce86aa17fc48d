/*
 * Base file system that answers existence, metadata and read requests through java.io.File and
 * RandomAccessFile. The first static block chooses SYSTEM by probing for java.nio.file.Files,
 * using NioFileSystem when that class loads and BaseFileSystem otherwise. exists is defined
 * through metadata, so a subclass that overrides metadata changes both.
 */
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Objects;

/**
 * 文件系统抽象。java.nio.file 可用时使用基于 NIO 的实现，否则使用基础实现。
 */
abstract public class PathFileSystem implements Closeable{

    public static final BaseFileSystem SYSTEM;
    static {
        BaseFileSystem nioFileSystem;
        try {
            Class.forName("java.nio.file.Files");
            nioFileSystem = new NioFileSystem();
        } catch (ClassNotFoundException e) {
            nioFileSystem = new BaseFileSystem();
        }
        SYSTEM = nioFileSystem;
    }

    static {
        String separator = CleanFile.SEPARATOR;
        String tmpProp = System.getProperty("java.io.tmpdir");
        CleanFiles.of(tmpProp);
        new ClassLoaderFileSystem(Objects.requireNonNull(ClassLoaderFileSystem.class.getClassLoader()));
    }

    public boolean exists(CleanFile it) {
        return metadata(it) != null;
    }

    public PathMetadata metadata(CleanFile it) {
        File file = it.toFile();
        boolean isRegularFile = file.isFile();
        boolean isDirectory = file.isDirectory();
        long lastModifiedAtMillis = file.lastModified();
        long size = file.length();

        // File reports not-a-file, not-a-directory, 0 and 0 for a missing path, but also for some
        // entries that do exist. Only that combination pays for the extra exists() call, and a
        // missing path yields null.
        if (!isRegularFile && !isDirectory && (lastModifiedAtMillis == 0) && (size == 0)) {
            if (!file.exists()) {
                return null;
            }
        }

        return new PathMetadata(
                isRegularFile, isDirectory, null,
                size,
                null,
                lastModifiedAtMillis,
                null);
    }

    public FileReaderHandle openReader(CleanFile it) {
        try {
            return new FileReaderHandle(new RandomAccessFile(it.toFile(), "r"));
        } catch (Throwable thrown) {
            // Any failure, including FileNotFoundException, is rethrown as is without being
            // declared, so callers see the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void close() {
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
