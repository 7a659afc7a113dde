/*
 * Registers DJIWpmlActionTestViewModel in two Dagger multibinding maps under one lazy class key:
 * BindsModule maps it to the ViewModel type, and KeyModule puts a fixed true beside it.
 */
package ch.linia.liniaair.ui.components.debug;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DJIWpmlActionTestViewModel_HiltModules {
  private DJIWpmlActionTestViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DJIWpmlActionTestViewModel.class)
    public abstract ViewModel binds(DJIWpmlActionTestViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * This returns a constant, so the map entry's value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DJIWpmlActionTestViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
