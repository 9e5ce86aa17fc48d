package unnamed;

import androidx.lifecycle.ViewModelStore;

/** Interface for a component that owns a {@link ViewModelStore}. */
public interface ViewModelStoreOwner {

  /** Returns the owned {@link ViewModelStore}. */
  public ViewModelStore getViewModelStore();

}
