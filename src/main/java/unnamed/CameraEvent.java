/*
 * Immutable value holder for one event: a timestamp, identifiers, an EventSource2 type, a URL, a
 * token, a flags byte, a numeric code and three text fields, all set once in the constructor.
 */
package unnamed;

public final class CameraEvent {
    public final long timestampMillis;
    public final String deviceId;
    public final String name;
    public final EventSource2 type;
    public final String url;
    public final String token;

    public final byte flags;
    public final int code;

    public final String message;
    public final String label;
    public final String detail;

    public CameraEvent(
              long timestampMillis,
              String deviceId,
              String name,
              EventSource2 type,
              String url,
              String token,
              int flags,
              int code,
              String message,
              String label,
              String detail
    ) {
        this.timestampMillis = timestampMillis;
        this.deviceId = deviceId;
        this.name = name;
        this.type = type;
        this.url = url;
        this.token = token;
        // Narrowed to a byte, so values outside -128 to 127 wrap; for example, 200 is stored as
        // -56.
        this.flags = (byte) flags;
        this.code = code;
        this.message = message;
        this.label = label;
        this.detail = detail;
    }
}
