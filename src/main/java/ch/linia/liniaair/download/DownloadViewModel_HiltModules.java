/*
 * Holds two Dagger modules that register DownloadViewModel under a class-name key: KeyModule puts
 * true into a Boolean map to mark that key as present, and BindsModule maps the same key to the
 * view model instance as a ViewModel.
 */
package ch.linia.liniaair.download;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DownloadViewModel_HiltModules {
  private DownloadViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @LazyClassKey(DownloadViewModel.class)
    @IntoMap
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @LazyClassKey(DownloadViewModel.class)
    @IntoMap
    public abstract ViewModel binds(DownloadViewModel downloadViewModel);
  }
}
