package unnamed;

public final class CloneableWrapper6 extends AbstractMessage2 implements SessionFactory {

  @Override
  public final GeneratedMessage4 createSession() {
    return defaultInstance;
  }

  @Override
  public final Object clone() {
    return copy();
  }

  public CloneableWrapper6(GeneratedMessage4 defaultInstanceForType) {
    super(defaultInstanceForType);
  }

}
