/*
 * Declares a byte input with a position and a mark: it can fill and read into arrays, skip,
 * advance, reset the mark, and report its position, length and mark position. Most operations
 * share one list of checked exceptions covering interruption, container, format, HTTP data source,
 * track, coded and status failures, so callers must handle or declare all of them.
 */
package unnamed;

import java.io.InterruptedIOException;

public interface PacketWriter extends DataReader {
	/**
	 * Takes the offset and length before the buffer, the reverse of the order used by tryReadFully
	 * and readFully.
	 */
	void fillFully(int offset, int length, byte[] buffer) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException;

	int fill(int offset, int length, byte[] buffer) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException;

	boolean advance(int length, boolean allowEnd) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException;

	/**
	 * Adds an allowEnd flag and returns a boolean, while readFully returns nothing.
	 */
	boolean tryReadFully(byte[] buffer, int offset, int length, boolean allowEnd) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException;

	/**
	 * Declares no checked exceptions, and neither do the three position and length getters.
	 */
	void resetMark();

	boolean tryFillFully(byte[] buffer, int offset, int length, boolean allowEnd) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException;

	long getMarkPosition();

	long getLength();

	long getPosition();

	void advanceFully(int length) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException;

	/**
	 * Returns an int, while skipFully returns nothing and trySkipFully returns a boolean.
	 */
	int skip(int length) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException;

	void skipFully(int length) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException;

	boolean trySkipFully(int length, boolean allowEnd) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException;

	void readFully(byte[] buffer, int offset, int length) throws InterruptedIOException, InvalidContainerException, FormatException, HttpDataSourceException, TrackException, CodedException, StatusException;
}
