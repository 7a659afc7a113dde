/*
 * Registers MavlinkSafetyParametersViewModel with Hilt's view-model maps, keyed lazily by its
 * class.
 */
package ch.linia.liniaair.settings.droneParameters;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MavlinkSafetyParametersViewModel_HiltModules {
  private MavlinkSafetyParametersViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Adds the view model to the ViewModel map, keyed by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MavlinkSafetyParametersViewModel.class)
    public abstract ViewModel binds(MavlinkSafetyParametersViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Puts the class key into a second map; the value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MavlinkSafetyParametersViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
