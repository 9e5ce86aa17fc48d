package unnamed;

import java.util.ArrayList;

/**
 * The built-in YouTube webcams, read once from the app's assets; null until then.
 */
public abstract class BundledWebcamCache {
    public static volatile ArrayList<WebcamEntry> cameras;
}
