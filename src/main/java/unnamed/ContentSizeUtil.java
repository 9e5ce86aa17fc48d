/*
 * Two static checks used when loading content: whether the options carry a positive size limit,
 * and whether a file descriptor's size is accepted on the current device.
 */
package unnamed;

import android.os.Build;
import android.os.ParcelFileDescriptor;

public abstract class ContentSizeUtil
{
	public static boolean hasKnownSize(LoadOptions request)
	{
		// A missing limit or one of 0 or below gives false.
		Long MaxSize = (Long)request.get(LoadOptionKeys.SIZE_LIMIT);

		if (MaxSize != null)
		{
			if (MaxSize > 0)
			{
				return true;
			}
		}

		return false;
	}

	public static boolean isSizeSupported(ParcelFileDescriptor pfd)
	{
		String manufacturer = Build.MANUFACTURER;

		// Only HUAWEI and HONOR devices, matched case-insensitively, are limited; all others pass.
		if (!"HUAWEI".equalsIgnoreCase(manufacturer) && !"HONOR".equalsIgnoreCase(manufacturer))
		{
			return true;
		}

		// 536870912 bytes is 512 MiB; larger files are rejected on those devices.
		if (pfd.getStatSize() <= 536870912)
		{
			return true;
		}

		return false;
	}
}
