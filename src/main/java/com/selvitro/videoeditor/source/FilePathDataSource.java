package com.selvitro.videoeditor.source;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/** A video file opened by its path; the file stays open while the source is used. */
public class FilePathDataSource implements DataSource {
    private final String filePath;
    private final FileInputStream inputStream;

    public FilePathDataSource(String filePath) throws IOException {
        this.filePath = filePath;
        this.inputStream = new FileInputStream(filePath);
    }

    @Override
    public FileDescriptor getFileDescriptor() {
        try {
            return inputStream.getFD();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + filePath, e);
        }
    }

    @Override
    public String toString() {
        return filePath;
    }
}
