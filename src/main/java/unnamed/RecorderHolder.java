/*
 * Mutable holder for one MediaRecorder reference, which starts as null.
 */
package unnamed;

import android.media.MediaRecorder;

public final class RecorderHolder {
    public MediaRecorder recorder;
}
