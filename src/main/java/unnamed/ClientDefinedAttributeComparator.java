/*
 * Comparator that casts both arguments to HlsMediaPlaylist.ClientDefinedAttribute and leaves the
 * ordering to HlsMediaPlaylist.Interstitial.a; an argument of any other type raises
 * ClassCastException.
 */
package unnamed;

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;

import java.util.Comparator;

public final class ClientDefinedAttributeComparator implements Comparator {

  @Override
  public final int compare(Object obj, Object obj2) {
    return HlsMediaPlaylist.Interstitial.a(
        (HlsMediaPlaylist.ClientDefinedAttribute) obj,
        (HlsMediaPlaylist.ClientDefinedAttribute) obj2);
  }
}
