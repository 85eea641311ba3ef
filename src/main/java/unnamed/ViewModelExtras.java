/*
 * Always returns the shared empty creation extras and ignores the factory holder it is given.
 */
package unnamed;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

public abstract class ViewModelExtras {
  public static CreationExtras getCreationExtras(HasDefaultViewModelProviderFactory hasFactory) {
    return CreationExtras.Empty.INSTANCE;
  }

}
