/*
 * Connects an activity to Hilt's activity component. A context-available listener added in the
 * constructor runs inject() once, pulling members from a component manager that is created lazily
 * and cached. After super.onCreate, the manager's SavedStateHandleHolder receives this activity's
 * default creation extras when it is invalid, and it is cleared after super.onDestroy. View models
 * from the default factory go through Hilt's activity factory.
 */
package ch.linia.liniaair.settings.debug;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class for DebugActivity.
 * Injects it once a context is available (inside super.onCreate, before fragments are restored)
 * and gives its view models the Hilt factory.
 */
public abstract class Hilt_DebugActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Null until onCreate assigns it, which is why onDestroy checks it.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Created once, by the first componentManager() call.
   */
  private ActivityComponentManager componentManager;

  private boolean injected = false;

  Hilt_DebugActivity() {
    super();
    // The listener fires inside super.onCreate, so members are set when the subclass's onCreate
    // continues.
    addOnContextAvailableListener(context -> inject());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The retained component's SavedStateHandle is read from this activity's creation extras.
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // Fills the holder only when it reports invalid, and leaves existing extras in place.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Covers an activity destroyed before onCreate assigned the holder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    // Override hook, called at most once per instance.
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so repeated context callbacks do nothing.
      injected = true;
      ((DebugActivity_GeneratedInjector) generatedComponent()).injectDebugActivity(UnsafeCasts.<DebugActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory wraps the platform default, which it takes as fallback.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
