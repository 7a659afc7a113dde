/*
 * Adds GimbalDebugViewModel to two Dagger maps keyed by its class name: BindsModule binds it as a
 * ViewModel, and KeyModule enters a constant true under the same key.
 */
package ch.linia.liniaair.ui.components.debug;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GimbalDebugViewModel_HiltModules {
  private GimbalDebugViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body is needed, because the bound view model itself becomes the map value.
     */
    @Binds
    @IntoMap
    @LazyClassKey(GimbalDebugViewModel.class)
    public abstract ViewModel binds(GimbalDebugViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GimbalDebugViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
