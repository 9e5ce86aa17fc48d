package unnamed;

/** Stops listening and frees the recogniser on the wrapper's handler. */
public final class ReleaseWrapperTask implements Runnable {
    public final AndroidSpeechWrapper wrapper;

    public ReleaseWrapperTask(AndroidSpeechWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        wrapper.release();
    }
}
