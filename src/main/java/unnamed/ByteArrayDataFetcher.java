/*
 * Supplies an InputStream decoded from the stored source string and reports either that stream or
 * the decode error to the fetch callback.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ByteArrayDataFetcher implements StreamFetcher
{
	public final String source;
	/**
	 * Kept so cleanup can close the stream that was handed to the callback.
	 */
	public ByteArrayInputStream stream;

	/**
	 * The decoder argument is not kept; decoding goes through the static DataUriDecoder.decode.
	 */
	public ByteArrayDataFetcher(String source, DataUriDecoder dataSource)
	{
		this.source = source;
	}

	@Override
	public final Class dataClass()
	{
		return InputStream.class;
	}

	@Override
	public final void cleanup()
	{
		try
		{
			this.stream.close();
		}
		catch (IOException exception)
		{
			// failures while closing are ignored
		}
	}

	@Override
	public final void cancel()
	{
	}

	@Override
	public final void loadData(LoadPriority priority, FetchCallback callback)
	{
		try
		{
			// The stream is stored before being passed on; an IllegalArgumentException from
			// decoding goes to onLoadFailed instead.
			callback.onDataReady(this.stream = DataUriDecoder.decode(this.source));
		}
		catch (IllegalArgumentException e)
		{
			callback.onLoadFailed(e);
		}
	}

	@Override
	public final int dataSource()
	{
		return 1;
	}
}
