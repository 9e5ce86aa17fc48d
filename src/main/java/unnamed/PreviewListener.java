package unnamed;

/** Told by the filter camera's preview session once its repeating request runs. */
public interface PreviewListener {
    void onReady();
}
