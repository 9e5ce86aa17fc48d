/*
 * Callback that receives one download task at a time.
 */
package unnamed;

public interface ItemCallback {
    void onItem(DownloadTask downloadTask);
}
