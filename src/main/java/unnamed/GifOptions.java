/*
 * Holds two static Option constants for GIF decoding, each built from a default value,
 * Boolean.FALSE or DecodeFormat.DEFAULT, and a string key.
 */
package unnamed;

import com.bumptech.glide.load.DecodeFormat;

/** Option keys for GIF decoding. */
public abstract class GifOptions
{
	public static final Option<Boolean> DISABLE_ANIMATION = Option.a(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");

	public static final Option<DecodeFormat> DECODE_FORMAT = Option.a(DecodeFormat.DEFAULT, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
}
