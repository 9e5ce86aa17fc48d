package unnamed;

/**
 * Exception that keeps a reference to the {@link ParentHolder} it was created from.
 */
public final class ParentTrackedException extends TrackedException {

  private static final long serialVersionUID = 0;

  /** The holder whose detail was passed to the superclass. */
  public final ParentHolder parent;

  public ParentTrackedException(ParentHolder parent) {
    super(parent.detail);
    this.parent = parent;
  }

}
