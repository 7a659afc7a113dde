/*
 * Registers the beacon button view model in two maps keyed by its class. One map binds the class
 * itself as a ViewModel, and the other maps the same class to a constant true flag.
 */
package ch.linia.liniaair.ui.components.mission_control.beacon_button;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BeaconButtonViewModel_HiltModules {
  /**
   * Holds only the nested modules and is never instantiated.
   */
  private BeaconButtonViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(BeaconButtonViewModel.class)
    public abstract ViewModel binds(BeaconButtonViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(BeaconButtonViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
