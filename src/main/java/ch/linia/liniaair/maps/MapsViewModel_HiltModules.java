/*
 * Registers MapsViewModel twice under the same lazy class key. BindsModule puts the view model
 * itself into a map of ViewModel, and KeyModule puts the constant true into a map of Boolean.
 */
package ch.linia.liniaair.maps;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MapsViewModel_HiltModules {
  private MapsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MapsViewModel.class)
    public abstract ViewModel binds(MapsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MapsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
