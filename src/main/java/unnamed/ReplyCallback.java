package unnamed;

/**
 * Where the outcome of a remote (watch) command is reported: STARTED, STOPPING, SAVED, FAILED,
 * REJECTED or ALREADY_STOPPED.
 */
public interface ReplyCallback {
    void send(String status);
}
