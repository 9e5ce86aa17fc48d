package unnamed;

import java.io.Serializable;

/**
 * One stored picture size of a camera, with the quality id it was taken from and its display name.
 * Height comes before width, as in the CamcorderProfile it is built from.
 */
public class PhotoProfile implements Serializable {
    public String name;
    public int id;
    public int height;
    public int width;

    public PhotoProfile(String name, int id, int height, int width) {
        this.name = name;
        this.id = id;
        this.height = height;
        this.width = width;
    }
}
