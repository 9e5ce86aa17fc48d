/*
 * Contract for reading objects of one type from a file and writing them back.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public interface FileSerializer {
    Class getType();

    Object read(File file) throws FileNotFoundException;

    void write(Object obj) throws IOException;
}
