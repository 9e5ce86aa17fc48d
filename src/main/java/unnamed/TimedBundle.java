/*
 * Holds a header, payload and footer, each with a Long time.
 */
package unnamed;

public final class TimedBundle {
	public Long footerTime;
	public HeaderRecord header;
	public Long headerTime;
	public ErrorCode payload;
	public Long payloadTime;
	public ModelState footer;
}
