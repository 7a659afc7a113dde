/*
 * Registers ProgressViewModel twice under the same lazy class key. BindsModule maps the key to the
 * view model itself in a map of ViewModel, and KeyModule maps it to the constant true in a map of
 * Boolean.
 */
package ch.linia.liniaair.progress;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProgressViewModel_HiltModules {
  private ProgressViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProgressViewModel.class)
    public abstract ViewModel binds(ProgressViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProgressViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
