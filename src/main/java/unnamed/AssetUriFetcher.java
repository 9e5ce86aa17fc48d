/*
 * Opens a content URI as an AssetFileDescriptor and hands it to a DataCallback. loadData opens the
 * descriptor, keeps it in data and reports it, or reports a FileNotFoundException as a load
 * failure. cleanup later closes whatever loadData stored.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class AssetUriFetcher implements DataSource4 {
   public Object data;
   public final ContentResolver resolver;
   public final Uri uri;
   public final boolean allowMediaStore;

   public AssetUriFetcher(ContentResolver contentResolver, Uri uri, boolean allowMediaStoreParam) {
       this.resolver = contentResolver;
       this.uri = uri;
       this.allowMediaStore = allowMediaStoreParam;
   }

   @Override
   public final void cleanup() {
       // data is null until a load succeeds, so cleanup does nothing before then.
       Object obj = this.data;
       if (obj != null) {
           try {
               // A failure while closing is swallowed, so cleanup never throws.
               this.closeData(obj);
           } catch (IOException e) {
           }
       }
   }

   /**
    * Assumes data is an AssetFileDescriptor; subclasses can override this to close other kinds of
    * data.
    */
   public void closeData(Object data) throws IOException {
       ((AssetFileDescriptor) data).close();
   }

   @Override
   public final void cancel() {
   }

   @Override
   public final void loadData(LoadPriority loadPriority, DataCallback dataCallback) {
       try {
           Object opened = this.openDescriptor(this.resolver, this.uri);
           // Stored before the callback runs, so cleanup can close it even if the callback throws.
           this.data = opened;
           dataCallback.onDataReady(opened);
       } catch (FileNotFoundException e) {
           Log.isLoggable("LocalUriFetcher", 3);
           dataCallback.onLoadFailed(e);
       }
   }

   @Override
   public final int getDataSource() {
       return 1;
   }

   // Always opens through the fetcher's own resolver; the resolver argument is not used.
   public Object openDescriptor(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
       AssetFileDescriptor afd = null;
       // The MediaStore path is used only when the flag allows it, the URI qualifies and access is
       // available; every other case opens the URI read-only ("r").
       if (this.allowMediaStore && MediaStoreAccess.isMediaStoreUri(uri) && MediaStoreAccess.isAvailable()) {
           afd = MediaStoreAccess.openMediaStoreDescriptor(this.resolver, uri);
       } else {
           afd = this.resolver.openAssetFileDescriptor(uri, "r");
       }
       if (afd != null) {
           return afd;
       }
       // The null return below is reached only if this call returns.
       FetchErrors.fail(TextJoin.prefixed(uri, "FileDescriptor is null for: "));
       return null;
   }
}
