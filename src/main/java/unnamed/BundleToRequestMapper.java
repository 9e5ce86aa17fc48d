/*
 * Rebuilds a MediaRequest from a Bundle by reading each field under MediaRequest's keys into a
 * MediaRequestBuilder and constructing the request from it.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public final class BundleToRequestMapper implements ValueMapper
{
	@Override
	public final Object apply(Object object)
	{
		Bundle bundle = (Bundle)object;

		Uri mediaUri = (Uri) bundle.getParcelable(MediaRequest.FIELD_URI);
		// A missing URI throws NullPointerException here; every other field may be absent.
		mediaUri.getClass();

		String displayName = bundle.getString(MediaRequest.FIELD_DISPLAY_NAME);
		String mimeType =  bundle.getString(MediaRequest.FIELD_MIME_TYPE);
		// Width and height fall back to 0 when absent, while absent string fields come back null.
		int width = bundle.getInt(MediaRequest.FIELD_WIDTH, 0);
		int height = bundle.getInt(MediaRequest.FIELD_HEIGHT, 0);
		String placeholderMimeType =  bundle.getString(MediaRequest.FIELD_PLACEHOLDER_MIME_TYPE);
		String tags =  bundle.getString(MediaRequest.FIELD_TAGS);

		MediaRequestBuilder builder = new MediaRequestBuilder();
		builder.uri = mediaUri;
		// Only the display name passes through TextNormalizer; the other strings are copied as
		// read.
		builder.displayName = TextNormalizer.normalize(displayName);
		builder.mimeType = mimeType;
		builder.width = width;
		builder.height = height;
		builder.placeholderMimeType = placeholderMimeType;
		builder.tags = tags;

		return new MediaRequest(builder);
	}
}
