package com.selvitro.videoeditor.source;

import java.io.FileDescriptor;

/** Where the video to compose is read from. */
public interface DataSource {
    FileDescriptor getFileDescriptor();
}
