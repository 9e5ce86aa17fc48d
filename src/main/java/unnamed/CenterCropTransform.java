/*
 * Image transform that leaves the decoded resource as it is: transform returns its input for any
 * target size, and updateKey adds nothing to the digest.
 */
package unnamed;

import android.content.Context;

import java.security.MessageDigest;

public final class CenterCropTransform implements ImageTransform {
	public static final CenterCropTransform INSTANCE = new CenterCropTransform();

	@Override
	public DecodeResult2 transform(Context context, DecodeResult2 resource, int outWidth, int outHeight) {
		return resource;
	}

	@Override
	public void updateKey(MessageDigest digest) {
	}
}
