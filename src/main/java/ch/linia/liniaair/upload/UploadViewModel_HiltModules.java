/*
 * Registers UploadViewModel in two maps under one lazy class key. BindsModule maps the key to the
 * view model's binding as a ViewModel, and KeyModule maps the same key to true, marking the class
 * as present.
 */
package ch.linia.liniaair.upload;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UploadViewModel_HiltModules {
  private UploadViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UploadViewModel.class)
    public abstract ViewModel binds(UploadViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UploadViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
