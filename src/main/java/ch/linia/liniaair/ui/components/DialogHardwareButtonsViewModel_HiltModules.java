/*
 * Registers DialogHardwareButtonsViewModel in two Dagger multibinding maps under the same lazy
 * class key: BindsModule maps it to the ViewModel type, and KeyModule puts a constant true beside
 * it.
 */
package ch.linia.liniaair.ui.components;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DialogHardwareButtonsViewModel_HiltModules {
  private DialogHardwareButtonsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DialogHardwareButtonsViewModel.class)
    public abstract ViewModel binds(DialogHardwareButtonsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is fixed at true, so the entries in this map differ only by their key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DialogHardwareButtonsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
