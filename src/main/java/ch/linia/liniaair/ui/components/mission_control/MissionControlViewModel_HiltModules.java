/*
 * Registers the mission control view model in two maps keyed by its class. One map binds the class
 * itself as a ViewModel, and the other maps the same class to a constant true flag.
 */
package ch.linia.liniaair.ui.components.mission_control;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MissionControlViewModel_HiltModules {
  /**
   * Holds only the nested modules and is never instantiated.
   */
  private MissionControlViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(MissionControlViewModel.class)
    public abstract ViewModel binds(MissionControlViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(MissionControlViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
