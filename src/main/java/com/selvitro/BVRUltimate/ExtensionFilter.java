/*
 * Accepts a file name when it ends with a dot plus the configured extension. Mode 0 also rejects
 * names that begin with a dot; every other mode, including the default 1, accepts them.
 */
package com.selvitro.BVRUltimate;

import java.io.File;
import java.io.FilenameFilter;

public final class ExtensionFilter implements FilenameFilter{
    private final int classId;
    private final String type;
    public ExtensionFilter(String type) {
        this(type, 1);
    }

    public ExtensionFilter(String type, int classId) {
        this.classId = classId;
        this.type = type;
    }

    @Override
    public final boolean accept(File dir, String name) {
        switch (this.classId) {
            case 0:
                // With "mp4", "a.mp4" passes and ".a.mp4" fails.
                return name.endsWith("." + this.type) && !name.startsWith(".");
            default:
                return (name.endsWith("." + this.type));
        }
    }
}
