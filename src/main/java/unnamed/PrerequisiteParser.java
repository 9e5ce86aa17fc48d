/*
 * Reads the impression and click prerequisites and the notification flag from a JsonConfig into a
 * ze2. On any exception, the message is added to the error log and null is returned.
 */
package unnamed;

import ads_mobile_sdk.pv1;
import ads_mobile_sdk.ze2;

import java.util.ArrayList;

public abstract class PrerequisiteParser
{
	public static ze2 parseConfig(JsonConfig config)
	{
		try
		{
			// 0 is the fallback passed to the reader, and a value of 0 maps to 1.
			int impressionValue = pv1.a(config, "impression_prerequisite", 0);
			int impression;

			// stored values 1 and 2 become 2 and 3, anything else becomes 1
			if (impressionValue == 1)
			{
				impression = 2;
			}
			else if (impressionValue == 2)
			{
				impression = 3;
			}
			else
			{
				impression = 1;
			}

			int clickValue = pv1.a(config, "click_prerequisite", 0);
			int click;

			// Same mapping as for impression: 2 gives 3 and 7 gives 1.
			if (clickValue == 1)
			{
				click = 2;
			}
			else if (clickValue == 2)
			{
				click = 3;
			}
			else
			{
				click = 1;
			}

			boolean enabled = pv1.a(config, "notification_flow_enabled", false);

			return new ze2(impression, click, enabled);
		}
		catch (Exception e)
		{
			ArrayList messages = ErrorLog.forThrowable(e).messages;
			String message = e.getMessage();

			// The exception's class name is used when it has no message.
			messages.add(message != null ? message : e.getClass().getName());
			return null;
		}
	}
}
