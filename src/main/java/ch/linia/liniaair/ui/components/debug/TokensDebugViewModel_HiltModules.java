/*
 * Registers the tokens debug view model in two maps keyed by its class. One map binds the class
 * itself as a ViewModel, and the other maps the same class to a constant true flag.
 */
package ch.linia.liniaair.ui.components.debug;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TokensDebugViewModel_HiltModules {
  /**
   * Holds only the nested modules and is never instantiated.
   */
  private TokensDebugViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(TokensDebugViewModel.class)
    public abstract ViewModel binds(TokensDebugViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(TokensDebugViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
