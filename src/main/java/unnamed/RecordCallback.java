package unnamed;

/**
 * What a ProjectionRecorder tells the screen that started it, through RecorderResultReceiver: a
 * recording failed, a recording finished (the start label comes back), or the recorder's controls
 * asked to bring the app up.
 */
public interface RecordCallback {

    void onErrorMessage(String message);

    void openGallery();

    void setStartLabel();
}
