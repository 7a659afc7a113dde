/*
 * Registers MissionStopButtonViewModel in two maps under the same lazy class key. BindsModule maps
 * the key to the view model's binding as a ViewModel, and KeyModule maps it to true, marking the
 * class as present.
 */
package ch.linia.liniaair.ui.components.mission_control.stop_button;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MissionStopButtonViewModel_HiltModules {
  private MissionStopButtonViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body: it only declares that the ViewModel map entry for this key is satisfied by the
     * MissionStopButtonViewModel binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MissionStopButtonViewModel.class)
    public abstract ViewModel binds(MissionStopButtonViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MissionStopButtonViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
