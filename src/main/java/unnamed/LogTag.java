/*
 * Holds a log tag, an optional bracketed prefix built from extra tags, and the lowest Android log
 * level that is enabled for the tag.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.internal.GmsLogger;

public final class LogTag
{
	public final String tag;
	public final String tagPrefix;
	public final int minLevel;

	public LogTag(String tag, String... tags)
	{
		int len = tags.length;
		String tagPrefix;

		if (len == 0)
		{
			tagPrefix = "";
		}
		else
		{
			StringBuilder builder = new StringBuilder();
			builder.append('[');

			for (int i = 0; i < len; ++i)
			{
				String part = tags[i];

				// The builder holds only '[' until the first part is added, so tags a and b give
				// "[a,b] ".
				if (builder.length() > 1)
				{
					builder.append(",");
				}

				builder.append(part);
			}

			builder.append("] ");
			tagPrefix = builder.toString();
		}

		this.tagPrefix = tagPrefix;
		this.tag = tag;
		// The GmsLogger instance is not kept.
		new GmsLogger(tag, (String)null);
		int level = 2;

		// Scans VERBOSE (2) up to ASSERT (7); if no level is loggable, minLevel ends at 8.
		while (level <= 7)
		{
			boolean loggable = Log.isLoggable(this.tag, level);

			if (loggable)
			{
				break;
			}

			++level;
		}

		this.minLevel = level;
	}
}
