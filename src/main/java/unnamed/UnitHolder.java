/*
 * Holds one reference to a StoryGalleryFragment and has no behavior.
 */
package unnamed;

public final class UnitHolder {

    public final StoryGalleryFragment source;

    public UnitHolder(StoryGalleryFragment source) {
        this.source = source;
    }

}
