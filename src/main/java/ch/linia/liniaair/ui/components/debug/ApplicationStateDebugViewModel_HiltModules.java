/*
 * Registers ApplicationStateDebugViewModel in two Dagger multibinding maps under one lazy class
 * key: BindsModule maps it to the ViewModel type, and KeyModule puts a fixed true beside it.
 */
package ch.linia.liniaair.ui.components.debug;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ApplicationStateDebugViewModel_HiltModules {
  /**
   * The private constructor means the class only groups the two modules and is never instantiated.
   */
  private ApplicationStateDebugViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ApplicationStateDebugViewModel.class)
    public abstract ViewModel binds(ApplicationStateDebugViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ApplicationStateDebugViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
