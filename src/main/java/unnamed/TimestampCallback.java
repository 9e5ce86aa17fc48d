package unnamed;

public interface TimestampCallback {
    void onTimestamp(long timestamp);
}
