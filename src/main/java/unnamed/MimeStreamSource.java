/*
 * Base for content with a MIME type whose bytes come from a stream that subclasses open in
 * openStream; writeTo copies that stream to the output and then flushes it.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class MimeStreamSource implements MimeContent
{
	public String mimeType;
	public boolean closeAfterWrite;

	public MimeStreamSource(String mimeType)
	{
		// Defaults to true and is passed to StreamCopier.copy on every write.
		this.closeAfterWrite = true;

		// The overridable setter runs from the constructor, so a subclass override runs before the
		// subclass's own field initializers.
		setMimeType(mimeType);
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException
	{
		// Each call opens a fresh stream.
		StreamCopier.copy(this.openStream(), out, this.closeAfterWrite);
		out.flush();
	}

	public void setMimeType(String mimeType)
	{
		this.mimeType = mimeType;
	}

	@Override
	public final String getType()
	{
		return this.mimeType;
	}

	public abstract InputStream openStream() throws FileNotFoundException;
}
