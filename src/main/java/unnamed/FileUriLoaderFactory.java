/*
 * Abstract factory that builds a media URI loader for one model class. It takes a File-based
 * loader and a Uri-based loader for that class from the registry and passes both, with the
 * context, to the new loader.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public abstract class FileUriLoaderFactory implements ProviderFactory2 {
   public final Context context;
   public final Class modelClass;

   public FileUriLoaderFactory(Context context, Class modelClass) {
      this.context = context;
      this.modelClass = modelClass;
   }

   @Override
   public final ResourceDecoder create(LoaderRegistry registry) {
      Class modelClass = this.modelClass;
      return new MediaUriModelLoader(this.context, registry.getLoader(File.class, modelClass), registry.getLoader(Uri.class, modelClass), modelClass);
   }
}
