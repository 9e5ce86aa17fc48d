/*
 * Wraps a message instance by passing it to ObservableWrapperBase and adds nothing else.
 */
package unnamed;

public final class ProtoBuilderWrapper extends ObservableWrapperBase {
  public ProtoBuilderWrapper(GeneratedMessageLite2 dataFile) {
    super(dataFile);
  }
}
