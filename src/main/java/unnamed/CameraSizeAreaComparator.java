/*
 * Orders Camera.Size values by pixel area, largest first, because the operands are swapped;
 * 1920x1080 sorts before 1280x720.
 */
package unnamed;

import android.hardware.Camera;

import java.util.Comparator;

public final class CameraSizeAreaComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Camera.Size size = (Camera.Size) first;
        Camera.Size otherSize = (Camera.Size) second;
        return Integer.compare(otherSize.height * otherSize.width, size.height * size.width);
    }
}
