/*
 * Registers FlightViewModelDJI twice under the same lazy class key: BindsModule puts the view
 * model into a ViewModel map, and KeyModule puts the constant true into a boolean map.
 */
package ch.linia.liniaair.flight.flightFragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FlightViewModelDJI_HiltModules {
  /**
   * Private so the outer holder class is never instantiated.
   */
  private FlightViewModelDJI_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FlightViewModelDJI.class)
    public abstract ViewModel binds(FlightViewModelDJI vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FlightViewModelDJI.class)
    public static boolean provide() {
      return true;
    }
  }
}
