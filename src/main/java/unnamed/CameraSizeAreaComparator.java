package unnamed;

import android.hardware.Camera;

import java.util.Comparator;

public final class CameraSizeAreaComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Camera.Size size = (Camera.Size) obj;
        Camera.Size size2 = (Camera.Size) obj2;
        // Arguments are swapped, so the larger area sorts first: 1920x1080 comes before 1280x720.
        return Integer.compare(size2.height * size2.width, size.height * size.width);
    }
}
