package unnamed;

import java.io.Serializable;

/**
 * One detected camera: its numeric id and the name shown for it in the camera list.
 */
public class CameraChoice implements Serializable {
    public int id;
    public String name;

    public CameraChoice(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
