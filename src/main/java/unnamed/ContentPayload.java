package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Implementation of {@link InputContentInfoWrapper} that holds the content URI,
 * clip description and link URI of an input content item.
 */
public final class ContentPayload implements InputContentInfoWrapper {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public ContentPayload(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }

    @Override public Object getData() { return null; }
    @Override public Uri getContentUri() { return contentUri; }
    @Override public void release() { }
    @Override public Uri getLinkUri() { return linkUri; }
    @Override public ClipDescription getDescription() { return description; }
}
