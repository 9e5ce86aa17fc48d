package unnamed;

/** A listener that logs errors with {@link MediaLog}. */
public final class DebugErrorListener implements ErrorListener {

  @Override
  public final void onError(FrameProcessingException e) {
    MediaLog.e("DebugViewShaderProgram", "Exception caught by errorListener.", e);
  }
}
