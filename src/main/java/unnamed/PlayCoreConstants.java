/*
 * Static holder whose class initialiser creates the shared entries map, empty at start, when the
 * class is first loaded.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public abstract class PlayCoreConstants {
    public static final HashMap entries;

    static {
        new HashSet<>(Arrays.asList(new String[]{"native", "unity"}));
        entries = new HashMap<>();
        IntConcat.join("UID: [", android.os.Process.myUid(), "]  PID: [", android.os.Process.myPid(), "] ")
                .concat("PlayCoreVersion");
    }
}
