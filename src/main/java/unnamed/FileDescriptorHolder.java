/*
 * Wraps a FileDescriptor given at construction and returns that same instance through the
 * FileDescriptorProvider interface.
 */
package unnamed;

import java.io.FileDescriptor;

public final class FileDescriptorHolder implements FileDescriptorProvider {

    public final FileDescriptor fileDescriptor;

    public FileDescriptorHolder(FileDescriptor fileDescriptor) {
        this.fileDescriptor = fileDescriptor;
    }

    @Override
    public final FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }
}
