/*
 * Registers FlightViewModelMavlink under its class key in two maps, once as a ViewModel binding
 * and once as a boolean marker entry.
 */
package ch.linia.liniaair.flight.flightFragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FlightViewModelMavlink_HiltModules {
  private FlightViewModelMavlink_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FlightViewModelMavlink.class)
    public abstract ViewModel binds(
        FlightViewModelMavlink viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FlightViewModelMavlink.class)
    public static boolean provide() {
      // The value is constant; what matters is that an entry exists under the view model's class
      // key.
      return true;
    }
  }
}
