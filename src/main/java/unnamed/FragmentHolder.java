package unnamed;

/**
 * What the CameraX service keeps of the bound CameraX screen: its connection, through which it
 * reaches the screen while the screen is resumed.
 */
public final class FragmentHolder {
    public final PreviewConnection owner;

    public FragmentHolder(PreviewConnection owner) {
        this.owner = owner;
    }
}
