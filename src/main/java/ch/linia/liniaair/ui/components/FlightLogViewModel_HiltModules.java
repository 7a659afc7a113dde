/*
 * Adds FlightLogViewModel to two Dagger maps keyed by its class name: BindsModule binds it as a
 * ViewModel, and KeyModule enters a constant true under the same key.
 */
package ch.linia.liniaair.ui.components;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FlightLogViewModel_HiltModules {
  private FlightLogViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body is needed, because Dagger uses the injected FlightLogViewModel itself as the map
     * value.
     */
    @Binds
    @IntoMap
    @LazyClassKey(FlightLogViewModel.class)
    public abstract ViewModel binds(FlightLogViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FlightLogViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
